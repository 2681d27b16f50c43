/*
 * Diagnosis entry that also supplies an array of key-value detail pairs.
 */
package minerix.com.ebat.interfaces;

import android.content.Context;

import minerix.com.ebat.bean.KeyValueBean;

public interface I_DiagnoseChildExtraDes extends I_DiagnoseChild {
    KeyValueBean<String, String>[] getChildDetail(Context context);
}
