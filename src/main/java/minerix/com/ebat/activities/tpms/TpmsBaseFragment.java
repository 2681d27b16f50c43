/*
 * Base fragment for the tyre pressure screens. onCreateView asks the subclass for its layout and
 * keeps it as the root. It then binds the shared tyre, unit and description views from that root
 * and lets the subclass finish setup in initViews. All lookups go through findView, which searches
 * either a given view or the stored root, so the root has to be stored before binding.
 */
package minerix.com.ebat.activities.tpms;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.fragment.app.Fragment;

import minerix.com.ebat.R;

/**
 * 胎压测量Base
 */

public abstract class TpmsBaseFragment extends Fragment {
    /**
     * Per-tyre tip views, filled by bindViews; each is null when the subclass layout lacks its id.
     */
    protected View leftBackTyreTip, leftFrontTyreTip, rightBackTyreTip, rightFrontTyreTip;
    /**
     * Two value text views per tyre corner, all resolved from the root layout.
     */
    protected TextView leftFrontApValue, leftFrontTpValue;
    protected TextView leftBackApValue, leftBackTpValue;
    protected TextView rightBackApValue, rightBackTpValue;
    protected TextView rightFrontApValue, rightFrontTpValue;
    protected RadioGroup carConditionGroup;
    protected View leftFrontTyreView, rightFrontTyreView, leftBackTyreView, rightBackTyreView;
    protected ImageView carImageView;
    protected RadioGroup radioGroupBottom;
    /**
     * Unit choice buttons, cast to AppCompatRadioButton, so the layout must use that type or the
     * cast in bindViews throws.
     */
    protected AppCompatRadioButton unitPsiButton, unitKpaButton, unitBarButton;
    protected TextView bottomTextView, topDescriptionView, bottomDescriptionView;
    /**
     * Set once in onCreateView and used by findView as the fallback search root.
     */
    private View rootView;

    // Looks the views up in the stored root view.
    private void bindViews(View view) {
        carConditionGroup = (RadioGroup) findView(null, R.id.carCondition_rg);
        leftFrontTyreView = findView(null, R.id.leftFrontTyre);
        rightFrontTyreView = findView(null, R.id.rightFrontTyre);
        leftBackTyreView = findView(null, R.id.leftBackTyre);
        rightBackTyreView = findView(null, R.id.rightBackTyre);
        leftFrontTyreTip = findView(null, R.id.leftFrontTyreTip);
        rightFrontTyreTip = findView(null, R.id.rightFrontTyreTip);
        leftBackTyreTip = findView(null, R.id.leftBackTyreTip);
        rightBackTyreTip = findView(null, R.id.rightBackTyreTip);

        leftFrontApValue = (TextView) findView(null, R.id.leftFrontTyreApValue);
        leftFrontTpValue = (TextView) findView(null, R.id.leftFrontTyreTpValue);

        leftBackApValue = (TextView) findView(null, R.id.leftBackTyreApValue);
        leftBackTpValue = (TextView) findView(null, R.id.leftBackTyreTpValue);

        rightBackApValue = (TextView) findView(null, R.id.rightBackTyreApValue);
        rightBackTpValue = (TextView) findView(null, R.id.rightBackTyreTpValue);

        rightFrontApValue = (TextView) findView(null, R.id.rightFrontTyreApValue);
        rightFrontTpValue = (TextView) findView(null, R.id.rightFrontTyreTpValue);

        topDescriptionView = (TextView) findView(null, R.id.topTpmsDescri);
        bottomDescriptionView = (TextView) findView(null, R.id.bottomTpmsDescri);

        radioGroupBottom = (RadioGroup) findView(null, R.id.radioGroupBottom);
        unitPsiButton = (AppCompatRadioButton) findView(null, R.id.unitPsi);
        unitKpaButton = (AppCompatRadioButton) findView(null, R.id.unitKpa);
        unitBarButton = (AppCompatRadioButton) findView(null, R.id.unitBar);
        bottomTextView = (TextView) findView(null, R.id.textViewBottom);
        carImageView = (ImageView) findView(null, R.id.imageViewCar);
        // The layout must contain textViewBottom because this call is unconditional; the scrolling
        // movement method lets long text scroll inside the view.
        bottomTextView.setMovementMethod(new ScrollingMovementMethod());
    }

    /**
     * Searches v when given, otherwise the stored root view. It returns null when both are absent,
     * so calls made before onCreateView yield null.
     */
    protected View findView(View v, int i) {
        if (null != v) {
            return v.findViewById(i);
        }
        return null != this.rootView ? this.rootView.findViewById(i) : null;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        rootView = createContentView(bundle, layoutInflater, viewGroup);
        bindViews(rootView);
        initViews(rootView);
        return rootView;
    }

    /**
     * Must return the inflated layout; it becomes the root for all lookups.
     */
    public abstract View createContentView(Bundle bundle, LayoutInflater layoutInflater, ViewGroup viewGroup);

    protected abstract void initViews(View view);
}
