/*
 * A FrameLayout that inflates a title bar holding a back icon, a title, setting, centre and right
 * icons, and right text. It exposes setters for their text, images, tints, visibility and click
 * listeners. Only the two-argument constructor, the one used when the bar is inflated from XML,
 * inflates the children and sets the padding. The other two constructors leave every child field
 * null, so the accessors need a bar built from XML. Callers such as TopBarBinder replace the back
 * icon's default no-op listener with real back handling.
 */
package minerix.com.commonmodule.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.blankj.utilcode.util.ConvertUtils;

import minerix.com.commonmodule.R;

/**
 * @Description 页面顶部标题
 */

public class MyTopBar extends FrameLayout{

    private AppCompatImageView backIcon;
    private TextView titleView;
    private ImageView settingIcon;
    private ImageView centerIcon;
    private TextView rightText;
    private ImageView rightIcon;

    /**
     * Builds no children, so every child field stays null and each accessor below needs the
     * XML-inflating constructor.
     */
    public MyTopBar(Context context) {
        super(context);
    }

    public void hideBackIcon(){
        backIcon.setVisibility(View.GONE);
    }

    public void hideSettingIcon(){
        settingIcon.setVisibility(View.GONE);
    }

    public void showBackIcon(){
        backIcon.setVisibility(View.VISIBLE);
    }

    public void showRightText() {
        rightText.setVisibility(View.VISIBLE);
    }

    public ImageView getIv_back() {
        return backIcon;
    }

    public TextView getTv_title() {
        return titleView;
    }

    public void setBackSrc(int src){
        backIcon.setImageResource(src);;
    }

    public void setBackTint(int colorInt){

        // With a single int, setColorFilter uses SRC_ATOP, so every opaque pixel of the icon is
        // painted that colour.
        backIcon.setColorFilter(colorInt);
    }

    public void setCenterIimage(int src) {
        centerIcon.setImageResource(src);
    }

    /**
     * Takes View.VISIBLE, View.INVISIBLE or View.GONE.
     */
    public void setCenterIimageViewVisibility(int visibility) {

        centerIcon.setVisibility(visibility);
    }

    public void setOnBackClickListener(OnClickListener listener){
        backIcon.setOnClickListener(listener);
    }

    public void setOnRightImageClickListener(OnClickListener listener){
        rightIcon.setOnClickListener(listener);
    }

    public void setOnRightTextClickListener(OnClickListener listener){
        rightText.setOnClickListener(listener);
    }

    public void setOnSettingClickListener(OnClickListener listener){
        settingIcon.setOnClickListener(listener);
    }

    public void setRightImageRes(int res) {
        rightIcon.setImageResource(res);
    }

    public void setRightImageVisibility(int visiable) {
        rightIcon.setVisibility(visiable);
    }

    public void setRightText(String rightText) {
        this.rightText.setText(rightText);
    }

    public void setSettingSrc(int src){
        settingIcon.setImageResource(src);
    }

    public void setSettingVisibility(int visibility){
        settingIcon.setVisibility(visibility);
    }

    public void setTitle(String title){

        titleView.setText(title);
    }

    public void setTitleSize(float size) {
        // With one argument, setTextSize takes the size in scaled pixels (sp).
        titleView.setTextSize(size);
    }

    public void setTitleTextColor(int color) {

        titleView.setTextColor(color);
    }

    /**
     * Light-on-dark look: white title and back icon over the page's own header background.
     */
    public void apply() {
        setBackgroundColor(Color.TRANSPARENT);
        setTitleTextColor(Color.WHITE);
        setBackTint(Color.WHITE);
    }

    public MyTopBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        // attachToRoot true adds the inflated children straight into this FrameLayout, which the
        // findViewById calls that follow rely on.
        LayoutInflater.from(context).inflate(R.layout.layout_topbar,this,true);
        backIcon = findViewById(R.id.top_iv_back);
        titleView = findViewById(R.id.top_tv_title);
        settingIcon = findViewById(R.id.top_iv_setting);
        centerIcon = findViewById(R.id.top_iv_center);
        // A do-nothing default, so the back icon is clickable before a caller supplies a real
        // listener through setOnBackClickListener.
        backIcon.setOnClickListener(new TopBarNoOpClickListener(this));
        rightText = findViewById(R.id.top_tv_right);
        rightIcon = findViewById(R.id.top_iv_right);

        // 全局添加padding
        setPadding(ConvertUtils.dp2px(10), ConvertUtils.dp2px(10), ConvertUtils.dp2px(10), ConvertUtils.dp2px(10));
    }

    /**
     * Like the one-argument constructor, this inflates nothing, so the child fields stay null.
     */
    public MyTopBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
