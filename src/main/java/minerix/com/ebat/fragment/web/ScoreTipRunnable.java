/*
 * Shows one summary line in the fragment's score tip view and starts its fade-and-slide animation;
 * the instrument fragment posts one task per line at staggered delays.
 */
package minerix.com.ebat.fragment.web;

import android.view.ViewGroup;

import minerix.com.ebat.ui.helper.ViewFadeAnimator;

class ScoreTipRunnable implements Runnable {
    private final InstrumentFragment fragment;
    private final String text;

    ScoreTipRunnable(InstrumentFragment fragment, String text) {
        this.fragment = fragment;
        this.text = text;
    }

    @Override
    public void run() {
        fragment.scoreTipView.setText(text);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) fragment.scoreTipView.getLayoutParams();
        // The negated top margin is the slide offset; for example, a 24 px margin gives -24. The
        // cast requires the view's params to be MarginLayoutParams.
        ViewFadeAnimator.fadeOutAndSlide(fragment.scoreTipView, -params.topMargin);
    }
}
