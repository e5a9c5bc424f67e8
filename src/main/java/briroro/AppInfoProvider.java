/*
 * Supplies the activity class that shows ads, plus external version code and name.
 */
package briroro;

public interface AppInfoProvider {

    Class getMNetActivity();

    int externalVerCode();

    String externalVerName();
}
