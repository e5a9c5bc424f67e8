/*
 * Runnable whose run calls execute and logs any Exception from it; Errors still propagate.
 */
package briroro;

public abstract class SafeRunnable implements Runnable{
    @Override
    public void run() {
        try{
            execute();
        }catch(Exception e){
            Logger2.error("##MNetRunnable",e.getMessage(),e);
        }
    }

    public abstract void execute();
}
