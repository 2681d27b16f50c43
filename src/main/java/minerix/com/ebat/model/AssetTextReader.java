/*
 * Reads a whole text asset through the context's AssetManager and returns its lines joined with no
 * separators between them.
 */
package minerix.com.ebat.model;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class AssetTextReader {
    public static String readAssetText(Context context, String fileName) {
        StringBuilder jsonBuilder = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                assetManager.open(fileName)))) {
            String line;
            while ((line = bf.readLine()) != null) {
                jsonBuilder.append(line);
            }
        } catch (IOException e) {
            // On an IOException the trace is printed and whatever was read before the failure is
            // returned, so an asset that cannot be opened yields an empty string.
            e.printStackTrace();
        }
        return jsonBuilder.toString();
    }
}
