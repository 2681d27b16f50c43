/*
 * Body of the thread each DelayedTaskRunner starts. It gives the thread a looper, stores a Handler
 * bound to that looper in the owner's handler field, and runs the loop so that posted tasks
 * execute on this thread.
 */
package minerix.com.ebat.service.firmware;

import android.os.Handler;
import android.os.Looper;

class LooperThread implements Runnable {

    final DelayedTaskRunner owner;

    LooperThread(DelayedTaskRunner owner) {
        this.owner=owner;
    }

    @Override
    public void run() {
        Looper.prepare();  //为本线程准备一个Looper对象
        owner.handler = new Handler();  //创建的时候自动与当前线程的Looper对象关联
        Looper.loop();  //使得Looper对象真正起作用
    }
}
