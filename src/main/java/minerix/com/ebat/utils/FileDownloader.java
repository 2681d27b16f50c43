/*
 * Singleton holding one OkHttpClient shared by all downloads. download builds a GET request,
 * enqueues it and returns immediately, leaving FileDownloadCallback to write the file and notify
 * the listener passed in.
 */
package minerix.com.ebat.utils;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * 下载文件的工具类
 */
public class FileDownloader {
    private static FileDownloader instance;  // 静态私有成员变量
    private final OkHttpClient okHttpClient=new OkHttpClient();

    // 私有化构造方法，使该类无法在外部通过new 进行实例化
    private FileDownloader(){}

    // 定义公有的方法，提供一个全局访问点,同时返回一个唯一实例
    public static FileDownloader getInstance(){
        if (instance ==null){
            instance =new FileDownloader();
        }
        return instance;
    }

    DownloadListener listener;

    public void download(String url,  final String savePath,DownloadListener callback) {
        // Each call overwrites this field, but the callback receives the listener directly, so
        // earlier downloads still report to their own listener.
        listener = callback;
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        Request request = builder.build();
        okHttpClient.newCall(request).enqueue(new FileDownloadCallback(this, callback, savePath));
    }

    public interface DownloadListener {
        void onFailure();
        void onSuccess(String filePath);
    }
}
