/*
 * Test screen that runs the score animations directly from onCreate. bindViews looks up the views,
 * hides the right tree and the score panel, and builds the left and right tree animators with
 * offsets 0 and 1000. startAnimations then starts both tree animators, makes the hidden views
 * visible, and runs a ProgressIndicator on the score panel. It also runs scale-translate
 * animations on both weiqi images.
 */
package minerix.com.ebat.test;

import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import minerix.com.commonmodule.utils.LogUtils;
import minerix.com.ebat.R;
import minerix.com.ebat.activities.BaseActivity;
import minerix.com.ebat.application.MyApplication;
import minerix.com.ebat.ui.animation.ProgressIndicator;
import minerix.com.ebat.ui.animation.RepeatTouchBase;
import minerix.com.ebat.ui.animation.ScaleTranslateAnimator;

/**
 * It registers itself as OnGlobalLayoutListener on the left tree in bindViews.
 */
public class TestCarAnimateActivity extends BaseActivity implements ViewTreeObserver.OnGlobalLayoutListener {

    private RepeatTouchBase leftAnimator;
    private RepeatTouchBase rightAnimator;
    private ImageView weiqiLeftImage;
    private ImageView weiqiRightImage;
    private View jiafenView;
    private ImageView treeLeftImage;
    private ImageView treeRightImage;

    /**
     * Needs bindViews to have run first; otherwise the animator fields are null and start() throws
     * NullPointerException.
     */
    private void startAnimations() {
        rightAnimator.start();
        treeRightImage.setVisibility(View.VISIBLE);
        leftAnimator.start();
        jiafenView.setVisibility(View.VISIBLE);
        ProgressIndicator pi = new ProgressIndicator();

        pi.start(jiafenView);

        ScaleTranslateAnimator weiqiLeftAnimator = new ScaleTranslateAnimator(weiqiLeftImage);
        weiqiLeftAnimator.start();
        ScaleTranslateAnimator weiqiRightAnimator = new ScaleTranslateAnimator(weiqiRightImage);
        weiqiRightAnimator.start();
    }

    private void startAllAnimations() {
        startAnimations();
    }

    /**
     * Must follow setContentView, since every findViewById here depends on the inflated layout.
     */
    private void bindViews() {
        treeLeftImage = findViewById(R.id.tree_iv_left);
        treeLeftImage.getViewTreeObserver().addOnGlobalLayoutListener(this);
        treeRightImage = findViewById(R.id.tree_iv_right);
        treeRightImage.setVisibility(View.GONE);
        weiqiLeftImage = findViewById(R.id.iv_weiqi_left);
        weiqiRightImage = findViewById(R.id.iv_weiqi_right);

        jiafenView = findViewById(R.id.rl_jiafen);
        jiafenView.setVisibility(View.GONE);
        TextView score = findViewById(R.id.game_landscape_tv_score);

        leftAnimator = new LeftTreeAnimator(this, treeLeftImage, 0);
        rightAnimator = new RightTreeAnimator(this, treeRightImage, 1000);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_car_animate);
        bindViews();
        startAllAnimations();
        String dst = MyApplication.getInstance().getCacheDir() + "/woFuUpdateFile/";

        LogUtils.debug("");
    }

    @Override
    public void onGlobalLayout() {
        // Removes itself on the first layout pass, so this callback runs once and does nothing
        // else.
        treeLeftImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
