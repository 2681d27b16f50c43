/*
 * Slider listener that sets the LED preview image to levelDrawables[rangeIndex]; the slider's
 * range count equals that array's length, so the index stays in range.
 */
package minerix.com.ebat.setting;

import minerix.com.ebat.ui.seekbar.RangeSliderBar;

/**
 * LED 亮度范围滑块监听器。
 * 当用户拖动滑块切换亮度档位时更新对应的图标背景。
 */
record BrightnessRangeListener(LedBrightnessFragment owner) implements RangeSliderBar.OnSelectRangeListener {
    @Override
    public void onRangeSelected(int rangeIndex) {
        owner.ledImage.setBackgroundResource(owner.levelDrawables[rangeIndex]);
    }
}
