/*
 * Records uncaught exceptions as a stack trace with every cause appended, storing it in a
 * preference and appending it to a log file. The singleton is created at class load, and its
 * constructor posts LooperRunnable to the main looper, so later main-thread exceptions are caught
 * there and message handling resumes. init must be called to install it as the default handler.
 * init keeps the previous default handler so it can be delegated to.
 */
package minerix.com.ebat.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import minerix.com.commonmodule.c.PrefsUtil;
import minerix.com.commonmodule.utils.LogUtils;
import minerix.com.ebat.application.MyApplication;

public class CrashHandler implements Thread.UncaughtExceptionHandler{
    //系统默认的UncaughtException处理类
    private Thread.UncaughtExceptionHandler defaultHandler;
    //CrashHandler实例
    private static CrashHandler instance = new CrashHandler();
    //程序的Context对象
    private Context context;
    private Map<String, String> extraInfo = new HashMap<>();

    /**
     * Field initializers run before the constructor body even when declared below it, so handler
     * is already bound to the main looper here.
     */
    private CrashHandler() {
        //在主线程中反复进入Looper循环，主线程抛出的异常被捕获后继续处理消息
        handler.post(new LooperRunnable(this));
    }

    public static CrashHandler getInstance() {

        return instance;
    }

    public void init(Context ctx) {
        context = ctx;//获取系统默认的UncaughtException处理器
        // The old default is read before it is replaced. Otherwise it would be lost and could not
        // be called on a null thread.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();//设置该CrashHandler为程序的默认处理器
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");

    private void saveCrashInfo(Throwable ex) {
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        ex.printStackTrace(printWriter);
        Throwable cause = ex.getCause();
        // Each cause in the chain is printed into the same writer in turn until getCause returns
        // null.
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();
        String result = writer.toString();

        try {
            // The stored value is the current time string, the device model and the trace joined
            // with no separator. A storage failure is caught so the log file append below still
            // runs.
            PrefsUtil.commitString("crash_2300",
                    com.blankj.utilcode.util.TimeUtils.getNowString() + com.blankj.utilcode.util.DeviceUtils.getModel() + result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtils.appendToFile(result);
    }

    private Handler handler = new Handler(Looper.getMainLooper());
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        handleException(ex);
        // With a known thread the crash is only recorded. A background thread is interrupted and
        // the method returns without calling the old handler or exiting, so the process keeps
        // running. Only a null thread reaches delegation and exitApp.
        if(thread != null) {
            if (!Looper.getMainLooper().getThread().equals(thread)) {
                thread.interrupt();
            }
            return;
        }
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
        MyApplication.exitApp();
    }

    /**
     * A null throwable is skipped, so nothing is saved.
     */
    private boolean handleException(Throwable ex) {
        if (ex == null) {
            return false;
        }
        saveCrashInfo(ex);
        return true;
    }
}
