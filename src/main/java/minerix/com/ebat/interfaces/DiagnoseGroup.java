/*
 * A diagnosis category with title, icon and indexed children, flagged when abnormal.
 */
package minerix.com.ebat.interfaces;

import android.content.Context;

public interface DiagnoseGroup {
    boolean isAbnomal();

    int getTitleId();

    String getTitle(Context context);

    int getIconId();

    int getChildCount();

    I_DiagnoseChild getDiagnoseChild(int index);
}
