/*
 * Base receiver that passes each broadcast to a subclass's handleIntent and logs any Exception it
 * throws, so the Exception does not escape onReceive.
 */
package briroro;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class BroadcastHandler extends BroadcastReceiver{

    @Override
    public void onReceive(final Context context, final Intent intent) {
        try{
            handleIntent(context,intent);
        }
        catch(Exception e){
            Logger2.error("##MnetReceiver",e.getMessage(),e.getCause());
        }
    }

    public abstract void handleIntent(Context context,Intent intent);
}
