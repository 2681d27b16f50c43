package common.core.http.client;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs request tasks off the main thread, on a small pool, so a task may block (for the server
 * time) before it sends.
 */
public class HttpClient {
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3, task -> {
        Thread thread = new Thread(task, "HttpClient");
        thread.setDaemon(true);
        return thread;
    });

    public static void execute(Runnable task) {
        EXECUTOR.execute(task);
    }
}
