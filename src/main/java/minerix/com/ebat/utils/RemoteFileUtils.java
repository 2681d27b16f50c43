/*
 * Reads a remote file's Last-Modified time with an HttpURLConnection. ImageFetchTask uses this
 * value as the Glide cache signature, so a changed image on the server gets reloaded.
 */
package minerix.com.ebat.utils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import minerix.com.commonmodule.utils.LogUtils;

/**
 * Description : 远程文件（图片）辅助类
 */

public class RemoteFileUtils {

    public static long getLastModified(String url) {
        // Stays 0 when the URL is malformed, the request throws, the status is not 200, or the
        // response has no Last-Modified header.
        long last = 0;
        URL uri = null;
        HttpURLConnection uc = null;
        try {
            uri = new URL(url);
            uc = (HttpURLConnection) uri.openConnection();
            int code = uc.getResponseCode();
            if (code == 200) {
                last = uc.getLastModified();
                //根据URL获取图片的最后修改时长，进而判断服务器上是否更新了图片
                LogUtils.debug(url + "图片最后修改时间---------------------》" + last);
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (uc != null) {
                // The connection is released in every case once it has been opened.
                uc.disconnect();
            }
        }
        return last;
    }
}
