/*
 * Runs a subclass's runTask on its own looper thread after a delay, and the run can be cancelled
 * before it fires. The constructor starts that thread, which sets handler once its looper is
 * ready. Until then, schedule and cancel return without doing anything.
 */
package minerix.com.ebat.service.firmware;

import android.os.Handler;

/**
 * 延时类
 */

public abstract class DelayedTaskRunner {

    Handler handler;

    //定制某个动作处理函数，runTask供外部实现
    private Runnable task=new TaskRunnable(this);

    public DelayedTaskRunner(){
        Thread thread=new Thread(new LooperThread(this));
        thread.start();
    }

    public void cancel()
    {
        if(handler==null){
            return;
        }
        //取消task动作的执行
        handler.removeCallbacks(task);
    }

    public void schedule(long delay)
    {
        if(handler==null){
            return;
        }
        //设定task延时delay后执行
        handler.postDelayed(task, delay);
    }

    protected abstract void runTask();
}
