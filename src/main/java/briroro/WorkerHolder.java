/*
 * Each construction creates a new OkHttpWorker from the application context. The static instance
 * slot is assigned by callers.
 */
package briroro;

import net.almenex.android.base.network.okhttp.OkHttpWorker;

public final class WorkerHolder {
    public HttpWorker worker;
    public static WorkerHolder instance;

    public WorkerHolder(){
        worker=new OkHttpWorker(AppContext.getContext());
    }
}
