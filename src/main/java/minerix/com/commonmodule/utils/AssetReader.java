/*
 * Reads a text asset line by line and joins the lines with no separator, so line breaks are lost.
 * On an IOException, such as a missing asset, it prints the trace and returns whatever was read so
 * far, which may be an empty string.
 */
package minerix.com.commonmodule.utils;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class AssetReader {

    public String readAsset(Context context, String filename) {
        StringBuilder buf = new StringBuilder();
        try {
            AssetManager assetManager = context.getAssets();
            BufferedReader in
                = new BufferedReader(new InputStreamReader(assetManager.open(filename)));

            try {
                String str;
                while ((str = in.readLine()) != null) {
                    buf.append(str);
                }
            } finally {
                // Closing in finally releases the asset stream even when readLine throws.
                in.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return buf.toString();
    }

}
