/*
 * Applies fixed transition pairs through overridePendingTransition: anim_enter with anim_no,
 * anim_no with anim_exit, or 0 and 0 for no animation. Each pair acts on the activity switch that
 * was just started or finished.
 */
package minerix.com.ebat;

import android.app.Activity;

public class ActivityAnimator {

    /**
     * 新页面进入的动画
     */
    public static void playEnterAnimation(Activity activity) {
        activity.overridePendingTransition(R.anim.anim_enter, R.anim.anim_no);
    }
    /**
     * 旧页面退出的动画
     */
    public static void playExitAnimation(Activity activity) {
        activity.overridePendingTransition(R.anim.anim_no, R.anim.anim_exit);
    }
    /**
     * 消除默认动画，新页面直接显示
     */
    public static void clearTransition(Activity activity) {
        activity.overridePendingTransition(0, 0);
    }
}
