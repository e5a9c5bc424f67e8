/*
 * Creates one holder on the first getFactory call, then returns its WebClientFactoryImpl on that
 * and every later call.
 */
package briroro;

public final class WebClientFactoryHolder {
    private WebClientFactory factory;
    private static WebClientFactoryHolder instance;

    private WebClientFactoryHolder(){
        factory=new WebClientFactoryImpl();
    }

    public static WebClientFactory getFactory(){
        if(instance==null){
            instance=new WebClientFactoryHolder();
        }
        return instance.factory;
    }
}
