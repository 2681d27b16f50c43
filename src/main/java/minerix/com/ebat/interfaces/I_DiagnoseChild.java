/*
 * One diagnosis entry whose content, range and title texts depend on a Context; Serializable for
 * Java serialization.
 */
package minerix.com.ebat.interfaces;

import android.content.Context;

import java.io.Serializable;

public interface I_DiagnoseChild extends Serializable {
    boolean isAbnomal();

    CharSequence getContent(Context context);

    CharSequence getRangeContent(Context context);

    CharSequence getTitle(Context context);
}
