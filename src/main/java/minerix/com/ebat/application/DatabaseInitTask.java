/*
 * Runnable that MyApplication.onCreate starts on a new thread to run init2 of the break-code
 * database manager with the application.
 */
package minerix.com.ebat.application;

import minerix.com.ebat.greendao.BreakCodeDbManager;

class DatabaseInitTask implements Runnable {
    final MyApplication application;

    DatabaseInitTask(MyApplication application) {
        this.application = application;
    }

    @Override
    public void run() {
        BreakCodeDbManager.getInstance().init2(application);
    }
}
