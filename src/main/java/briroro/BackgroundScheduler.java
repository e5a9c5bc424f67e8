/*
 * Runs background work on a one-thread scheduled executor, and holds plain Runnables in a queue
 * until startAndFlush marks the scheduler ready. Before that call, submitRunnable only queues the
 * task and returns null. After it, the task is submitted directly. submitCallable and
 * scheduleRepeating skip the ready check and reach the executor at once.
 */
package briroro;

import android.os.Build;

import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public final class BackgroundScheduler {
    private static final int poolSize=(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR1?Runtime.getRuntime().availableProcessors():DeviceUtil.getCpuCoreCount())*2;
    private static BackgroundScheduler instance=new BackgroundScheduler();
    /**
     * There is one thread, so submitted and scheduled tasks run one after another.
     */
    private ScheduledExecutorService executor= Executors.newScheduledThreadPool(1);
    private ConcurrentLinkedQueue<Runnable> pendingTasks;
    private static AtomicBoolean ready=new AtomicBoolean(false);

    private BackgroundScheduler(){
        pendingTasks=new ConcurrentLinkedQueue<Runnable>();
    }

    /**
     * The initial delay is zero, so the first run starts at once, and the delay argument is the
     * period between starts; for example, 5 SECONDS starts runs at 0, 5 and 10 s.
     */
    public static ScheduledFuture scheduleRepeating(Runnable task, long delay, TimeUnit unit){
        return instance.executor.scheduleAtFixedRate(task,0,delay,unit);
    }

    /**
     * Uses the same monitor as startAndFlush, so a task is either queued before the flush or
     * submitted after it.
     */
    private synchronized Future submitOrQueue(Runnable task){
        if(!ready.get()){
            pendingTasks.add(task);
            return null;
        }
        else{
            return executor.submit(task);
        }
    }

    public static Future submitRunnable(Runnable task){
        return instance.submitOrQueue(task);
    }

    public static Future submitCallable(Callable callable){
        return instance.executor.submit(callable);
    }

    public static void  startAndFlush(){
        // Set ready first so the resubmitted tasks go to the executor rather than back into the
        // queue; the lock keeps another thread from queueing a task while they are flushed.
        synchronized(instance){
            ready.set(true);
            for(Runnable task:instance.pendingTasks){
                instance.submitOrQueue(task);
            }
            instance.pendingTasks.clear();
        }
    }


}
