/*
 * Shared base for the four-wheel tyre screens. It binds the panels, icons and temperature/pressure
 * texts of one layout, then draws a map of tyre readings onto them. bindViews looks up every view,
 * runs the onInitViews hook and the font setup, and only then marks the views ready. loadContent
 * registers a state listener with ModeSwitcher, and onDestroyView removes it again. updateTyres
 * splits the map into four wheels and sends each through updateTyre to bindTyreView, which shows
 * live values, hidden values or placeholders and picks icons and colours. Subclasses decide
 * through isTyreMode whether abnormal readings are highlighted, and they receive the overall
 * abnormal flag through onAbnormalStateChanged.
 */
package minerix.com.ebat.setting;

import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;

import java.util.HashMap;

import minerix.com.commonmodule.ui.view.MyTopBar;
import minerix.com.commonmodule.e.a.TopBarBinder;
import minerix.com.ebat.R;
import minerix.com.ebat.application.MyApplication;
import minerix.com.ebat.bean.TyreInfoBean;
import minerix.com.ebat.fragment.BaseFragment;
import minerix.com.ebat.interfaces.Location;
import minerix.com.ebat.interfaces.ModeSwitcher;
import minerix.com.ebat.service.FirmwareUpgradeManager;
import minerix.com.ebat.utils.FontUtils;
import minerix.com.ebat.utils.TyreDisplayUtils;

public abstract class AbstractTyreFragment extends BaseFragment {

    protected MyTopBar topBar;

    protected TextView pageTitle;
    protected TextView tyreUnitText;
    protected ImageView settingsIcon;
    protected View lfPanel;
    protected ImageView lfTyreIcon;
    protected ImageView lfStateIcon;
    protected TextView lfTempText;
    protected TextView lfPressureText;
    protected View rfPanel;
    protected ImageView rfTyreIcon;
    protected ImageView rfStateIcon;
    protected TextView rfTempText;
    protected TextView rfPressureText;
    protected View lrPanel;
    protected ImageView lrTyreIcon;
    protected ImageView lrStateIcon;
    protected TextView lrTempText;
    protected TextView lrPressureText;
    protected View rrPanel;
    protected ImageView rrTyreIcon;
    protected ImageView rrStateIcon;
    protected TextView rrTempText;
    protected View rootView;
    protected TextView rrPressureText;

    /**
     * True only from the end of bindViews until onDestroyView. updateTyres returns at once outside
     * that window, so data that arrives before the views exist or after teardown touches no view.
     */
    private boolean viewReady = false;
    /**
     * Each icon array uses the same index layout: 0 is the normal tyre, 1 the abnormal tyre, 2 the
     * normal state icon and 3 the abnormal state icon. The left array serves LF and LR, and the
     * right array serves RF and RR.
     */
    protected int[] leftIcons = {R.drawable.chelun, R.drawable.chelun_red, R.drawable.lvgunag_left, R.drawable.hongguang_left};
    protected int[] rightIcons = {R.drawable.chelun, R.drawable.luntai_red_right, R.drawable.lvguang_right, R.drawable.hongguang_right};
    /**
     * One instance is created with this fragment as its owner, and that same instance is both
     * added in loadContent and removed in onDestroyView.
     */
    private ModeSwitcher.StateListener dataListener = new PressureChangeForwarder(this);

    @Override
    protected final int getLayoutId() {
        return R.layout.new_tpms_layout;
    }

    @Override
    protected final void bindViews(View root) {
        // findView reads rootView, so this assignment must come before every lookup below.
        this.rootView = root;
        this.topBar = TopBarBinder.setupTopBar(this, rootView, R.id.topBar, "");
        this.pageTitle = (TextView) findView(R.id.pageTitle);
        this.tyreUnitText = (TextView) findView(R.id.tv_TyreUnit);
        this.settingsIcon = (ImageView) findView(R.id.GameSetIv);
        this.lfPanel = findView(R.id.lf_Panel);
        this.lfTyreIcon = (ImageView) findView(R.id.lf_Tyre);
        this.lfStateIcon = (ImageView) findView(R.id.lf_State);
        this.lfTempText = (TextView) findView(R.id.lf_TpValue);
        this.lfPressureText = (TextView) findView(R.id.lf_ApValue);
        this.rfPanel = findView(R.id.rf_Panel);
        this.rfTyreIcon = (ImageView) findView(R.id.rf_Tyre);
        this.rfStateIcon = (ImageView) findView(R.id.rf_State);
        this.rfTempText = (TextView) findView(R.id.rf_TpValue);
        this.rfPressureText = (TextView) findView(R.id.rf_ApValue);
        this.lrPanel = findView(R.id.lr_Panel);
        this.lrTyreIcon = (ImageView) findView(R.id.lr_Tyre);
        this.lrStateIcon = (ImageView) findView(R.id.lr_State);
        this.lrTempText = (TextView) findView(R.id.lr_TpValue);
        this.lrPressureText = (TextView) findView(R.id.lr_ApValue);
        this.rrPanel = findView(R.id.rr_Panel);
        this.rrTyreIcon = (ImageView) findView(R.id.rr_Tyre);
        this.rrStateIcon = (ImageView) findView(R.id.rr_State);
        this.rrTempText = (TextView) findView(R.id.rr_TpValue);
        this.rrPressureText = (TextView) findView(R.id.rr_ApValue);

        // The hook runs after every view field is bound, so subclasses may use any of them.
        // viewReady is still false here, so an updateTyres call made from inside the hook draws
        // nothing.
        onInitViews();
        resetValueViews();
        viewReady = true;
    }

    private void resetValueViews() {
        FontUtils.setNexaBoldFont(lfTempText);
        FontUtils.setNexaBoldFont(lfPressureText);
        FontUtils.setNexaBoldFont(rfTempText);
        FontUtils.setNexaBoldFont(rfPressureText);
        FontUtils.setNexaBoldFont(lrTempText);
        FontUtils.setNexaBoldFont(lrPressureText);
        FontUtils.setNexaBoldFont(rrTempText);
        FontUtils.setNexaBoldFont(rrPressureText);
    }

    protected void onInitViews() {
    }

    @Override
    protected void loadContent() {
        ModeSwitcher.getInstance().addListener(dataListener);
    }

    protected abstract boolean isTyreMode();

    protected abstract void onTyreSettingChanged(int tyreSetting, int tyrePressureUnit);

    /**
     * The checks run in order, and the first failure shows its own toast and returns false. First
     * the service must be ready, then the hardware must be connected with upgrades enabled, and
     * then OBD status code B must equal 0x01. True means all three passed.
     */
    protected final boolean isBleReady() {
        if (!MyApplication.getInstance().isServiceReady()) {
            ToastUtils.showShort(R.string.ble_descri_unopen);
            return false;
        }
        if (!MyApplication.getInstance().isHardwareConnected() || !FirmwareUpgradeManager.getInstance().isUpgradeEnabled()) {
            ToastUtils.showShort(R.string.ble_unconnect_descri);
            return false;
        }
        if (FirmwareUpgradeManager.getInstance().getObdStatusCodeB() != 0x01) {
            ToastUtils.showShort(getString(R.string.ble_connected_descri) + "," + getString(R.string.tpms_mode_unconnected_descri));
            return false;
        }
        return true;
    }

    private View findView(int id) {
        return rootView.findViewById(id);
    }

    protected void onAbnormalStateChanged(HashMap<Integer, TyreInfoBean> data, boolean abnormal) {
    }

    /**
     * A null map draws nothing and skips the abnormal hook. A missing key yields a null bean,
     * which falls into the placeholder branch of bindTyreView. The abnormal flag becomes true if
     * any present bean reports isAbnormal. Once it is true the remaining beans are not checked,
     * but every wheel is still redrawn.
     */
    protected final void updateTyres(HashMap<Integer, TyreInfoBean> tyreInfoList, boolean forceAnimate) {
        if (!viewReady) {
            return;
        }
        if (tyreInfoList != null) {
            // keys: 1 = right front, 2 = left front, 3 = right rear, 4 = left rear
            boolean abnormal = false;
            TyreInfoBean lfBean = tyreInfoList.get(2);
            if (null != lfBean) {
                abnormal = lfBean.isAbnormal();
            }
            updateTyre(lfBean, Location.LF, forceAnimate, TyreDisplayUtils.isTyreDisconnected(lfBean));
            TyreInfoBean rfBean = tyreInfoList.get(1);
            if (!abnormal && null != rfBean) {
                abnormal = rfBean.isAbnormal();
            }
            updateTyre(rfBean, Location.RF, forceAnimate, TyreDisplayUtils.isTyreDisconnected(rfBean));
            TyreInfoBean lrBean = tyreInfoList.get(4);
            if (!abnormal && null != lrBean) {
                abnormal = lrBean.isAbnormal();
            }
            updateTyre(lrBean, Location.LR, forceAnimate, TyreDisplayUtils.isTyreDisconnected(lrBean));
            TyreInfoBean rrBean = tyreInfoList.get(3);
            if (!abnormal && null != rrBean) {
                abnormal = rrBean.isAbnormal();
            }
            updateTyre(rrBean, Location.RR, forceAnimate, TyreDisplayUtils.isTyreDisconnected(rrBean));
            onAbnormalStateChanged(tyreInfoList, abnormal);
        }
    }

    /**
     * Picks the view set that matches the location. A location other than the four corners draws
     * nothing. isTyreMode is asked on every call, so the subclass answer decides highlighting each
     * time.
     */
    protected void updateTyre(TyreInfoBean bean, Location location, boolean forceAnimate, boolean isTyreDisconnected) {
        if (location == Location.LF) {
            bindTyreView(lfTyreIcon, lfStateIcon, lfTempText, lfPressureText, bean, location,
                    forceAnimate, isTyreDisconnected, isTyreMode());
        } else if (location == Location.LR) {
            bindTyreView(lrTyreIcon, lrStateIcon, lrTempText, lrPressureText, bean, location,
                    forceAnimate, isTyreDisconnected, isTyreMode());
        } else if (location == Location.RF) {
            bindTyreView(rfTyreIcon, rfStateIcon, rfTempText, rfPressureText, bean, location,
                    forceAnimate, isTyreDisconnected, isTyreMode());
        } else if (location == Location.RR) {
            bindTyreView(rrTyreIcon, rrStateIcon, rrTempText, rrPressureText, bean, location,
                    forceAnimate, isTyreDisconnected, isTyreMode());
        }
    }

    private final void bindTyreView(ImageView tyreIcon, ImageView stateIcon,
                                    TextView valueView, TextView tvPressure,
                                    TyreInfoBean tyreInfoBean, Location location,
                                    boolean forceAnimate, boolean isTyreDisconnected, boolean isTyreMode) {
        // A running pressure animation from an earlier call is kept in the tag. Cancelling it
        // stops two animators from writing the same text.
        if (null != tvPressure) {
            Object valueAnimator = tvPressure.getTag();
            if (valueAnimator instanceof ObjectAnimator) {
                ((ObjectAnimator) valueAnimator).cancel();
            }
        }
        int normalColor = Color.parseColor("#99ff00");
        int errorColor = Color.parseColor("#ff0000");
        int[] iconGroup = (location == Location.LF || location == Location.LR) ? leftIcons : rightIcons;
        // Live values are shown only when a bean exists, its sensor id differs from the string
        // "0x000000", and the tyre is not disconnected.
        if (tyreInfoBean != null && !"0x000000".equals(tyreInfoBean.getTyreSensorId()) && !isTyreDisconnected) {
            tvPressure.setVisibility(View.VISIBLE);
            valueView.setVisibility(View.VISIBLE);
            // The same unit type drives both the conversion and whether the text is an integer or
            // a decimal.
            final int unitType = ModeSwitcher.getInstance().getState();
            float oldPressure = 0;
            if (tvPressure.getText() != null) {
                try {
                    // Placeholder text such as "-.-" does not parse. The exception is swallowed
                    // and oldPressure stays 0, so the animation then starts from 0.
                    oldPressure = Float.parseFloat(tvPressure.getText().toString());
                } catch (Exception e) {
                }
            }
            float value = TyreDisplayUtils.convertPressure(unitType, tyreInfoBean.getTyreAirPressure());
            // When forceAnimate is true the text is set at once. Otherwise an 800 ms animator runs
            // from the old value to the new one and TyreValueAnimatorListener writes each frame.
            // For example, a converted value of 32.7 shows as "32" for any unit other than
            // STATE_IDLE, because the int cast truncates, and as "32.7" for STATE_IDLE.
            if (forceAnimate) {
                tvPressure.setText((unitType != ModeSwitcher.STATE_IDLE ? ((int) value + "") : (value + "")));
            } else {
                ObjectAnimator valueAnimator = ObjectAnimator.ofFloat(tvPressure, "adfd", oldPressure, value).setDuration(800);
                valueAnimator.addUpdateListener(new TyreValueAnimatorListener(this, unitType, tvPressure));
                // The tag keeps the animator so the next call can cancel it at the top of this
                // method.
                tvPressure.setTag(valueAnimator);
                valueAnimator.start();
            }
            valueView.setText(tyreInfoBean.getTyreTem() + "º");
            applyTyreColors(tyreInfoBean, tyreIcon, stateIcon, valueView, tvPressure, iconGroup, normalColor, errorColor,
                    isTyreMode);
        } else {
            // A known but disconnected tyre hides both texts and returns before the icons are
            // touched, so its icons keep whatever they showed last.
            if (tyreInfoBean != null && isTyreDisconnected) {
                tvPressure.setVisibility(View.INVISIBLE);
                valueView.setVisibility(View.INVISIBLE);
                tvPressure.setText("-.-");
                valueView.setText("--");
                return;
            }
            // Reached when there is no bean or the sensor id is "0x000000". Both texts show
            // placeholders, and the icons and colours are reset to their normal state.
            tvPressure.setVisibility(View.VISIBLE);
            valueView.setVisibility(View.VISIBLE);
            tvPressure.setText("-.-");
            valueView.setText("--");
            tyreIcon.setImageResource(iconGroup[0]);
            stateIcon.setImageResource(iconGroup[2]);
            tvPressure.setTextColor(normalColor);
            valueView.setTextColor(normalColor);
        }
    }

    /**
     * Three flags each decide one thing, and each takes effect only when highlightAbnormal is
     * true: isAbnormal picks the icons, isTyreAbnormal colours the pressure text, and isTpAbnormal
     * colours the temperature text. For example, a bean with only isTpAbnormal set, with
     * highlighting on, gets icons 0 and 2, normal pressure colour and c1 on the temperature text.
     */
    private void applyTyreColors(TyreInfoBean bean, ImageView tyreIcon, ImageView stateIcon, final TextView value, final TextView pressure,
                                 int[] coords, int c0, int c1, boolean highlightAbnormal) {
        if (bean.isAbnormal() && highlightAbnormal) {
            tyreIcon.setImageResource(coords[1]);
            stateIcon.setImageResource(coords[3]);
        } else {
            tyreIcon.setImageResource(coords[0]);
            stateIcon.setImageResource(coords[2]);
        }
        if (bean.isTyreAbnormal() && highlightAbnormal) {
            pressure.setTextColor(c1);
        } else {
            pressure.setTextColor(c0);
        }
        if (bean.isTpAbnormal() && highlightAbnormal) {
            value.setTextColor(c1);
        } else {
            value.setTextColor(c0);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The flag is cleared before the listener is removed, so any update that still arrives is
        // ignored.
        viewReady = false;
        ModeSwitcher.getInstance().removeListener(dataListener);
    }
}
