package briroro;

public final class NetworkHolder {
    private WebClientFactory network;
    private static NetworkHolder instance;

    /**
     * One factory instance is created on first use and reused.
     */
    private NetworkHolder(){
        network=new WebClientFactoryImpl();
    }

    public static WebClientFactory getNetwork(){
        if(instance==null){
            instance=new NetworkHolder();
        }
        return instance.network;
    }
}
