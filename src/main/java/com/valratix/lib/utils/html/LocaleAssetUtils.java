package com.valratix.lib.utils.html;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.text.TextUtils;

import androidx.core.os.ConfigurationCompat;
import androidx.core.os.LocaleListCompat;

import com.valratix.lib.utils.DevUtils;

import java.io.IOException;
import java.util.Locale;

public class LocaleAssetUtils
{

    /**
     * Get best localized file URL from asset folders.
     * <p>
     * Same as {@link LocaleAssetUtils#resolveLocalizedAsset(Locale, String, String)} except using
     * current locale.
     *
     * @param context        Context
     * @param folder         Asset directory containing values-lang-country subfolders
     * @param requestedAsset Requested asset file name
     * @return File best file:/// URL path for given locale, {@code null} otherwise
     */
    public static String getLocalizedAsset(Context context, String folder,
                                           String requestedAsset)
    {
        // Only the first, highest-priority locale of the configuration is used.
        Configuration config = context.getResources().getConfiguration();
        LocaleListCompat localeLC = ConfigurationCompat.getLocales(config);
        Locale loc = localeLC.get(0);
        return resolveLocalizedAsset(loc, folder, requestedAsset);
    }

    public static String resolveLocalizedAsset(Locale locale, String folder,
                                               String requestedAsset)
    {
        if (requestedAsset == null)
        {
            return null;
        }
        String lang = locale.getLanguage();
        String country = locale.getCountry();

        String foundedAsset = null;
        // Reads assets through DevUtils.getContext() rather than through a context passed in by
        // the caller.
        AssetManager am = DevUtils.getContext().getAssets();
        try
        {
            // With a null or empty folder the search is rooted at plain values.
            String dir = TextUtils.isEmpty(folder) ? "values" : folder + "/values";
            String content = TextUtils.isEmpty(lang) ? null : dir + "-" + lang;
            String lang_COUNTRY = null;
            String lang_country = null;
            // Without a country, both country variants stay null, and findAssetFile skips null
            // directories.
            if (!TextUtils.isEmpty(country))
            {
                lang_COUNTRY = content + "-" + country;
                lang_country = content + "-" + country.toLowerCase();
            }
            // check if there is a country specific content (ie: en-US)
            foundedAsset = findAssetFile(am, lang_COUNTRY, requestedAsset);
            if (foundedAsset != null)
            {
                return foundedAsset;
            }
            foundedAsset = findAssetFile(am, lang_country, requestedAsset);
            if (foundedAsset != null)
            {
                return foundedAsset;
            }
            foundedAsset = findAssetFile(am, content, requestedAsset);
            if (foundedAsset != null)
            {
                return foundedAsset;
            }
            foundedAsset = findAssetFile(am, dir, requestedAsset);
            if (foundedAsset != null)
            {
                return foundedAsset;
            }
            foundedAsset = findAssetFile(am, folder, requestedAsset);
            if (foundedAsset != null)
            {
                return foundedAsset;
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

    private static String findAssetFile(AssetManager assetManager, String dir, String file)
    {
        if (dir != null)
        {
            try
            {
                // list returns only direct entries, so a file inside a subdirectory of dir is not
                // found; names must match exactly, including case.
                String[] list = assetManager.list(dir);
                if (list != null)
                {
                    for (String asset : list)
                    {
                        if (asset.equals(file))
                        {
                            return "file:///android_asset/" + dir + "/" + file;
                        }
                    }
                }
            } catch (IOException e)
            {
                e.printStackTrace();
            }
        }
        return null;
    }

}
