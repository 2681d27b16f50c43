/*
 * Keeps CarStatusFragment's background and tabs in step with the pager. While swiping,
 * onPageScrolled compares the offset with the last one to tell the direction. It picks left and
 * right colors from the fragment's normal and selected colors by page position, and has rootLayout
 * paint a split background. onPageSelected checks the matching radio button and sets the
 * background and title colors for the new page.
 */
package minerix.com.ebat.dashboard;

import android.graphics.Color;
import android.util.Log;

import androidx.viewpager.widget.ViewPager;

import minerix.com.ebat.R;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {
   final CarStatusFragment  fragment;
   private float  lastOffset;
   private int  leftColor;
   private int  rightColor;
   TabPageChangeListener(CarStatusFragment  carStatusFragment) {
      this.fragment = carStatusFragment ;
      // -1 marks that no offset has been seen yet. Real offsets lie from 0 up to 1, so it cannot
      // clash with one.
      this.lastOffset = -1.0f;
      this.leftColor = -1;
      this.rightColor = -1;
   }

   @Override
   public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      Log.d("AAAAAAA", "position = " + position + " ,positionOffset = " + positionOffset + " ,positionOffsetPixels = " + positionOffsetPixels);
      if (this.lastOffset == -1.0f) {
         this.lastOffset = positionOffset;
      }

      // A growing offset means swiping toward the next page. For example, at position 0 going from
      // 0.2 to 0.3 gives normal on the left and selected on the right. An unchanged offset keeps
      // the previous colors.
      if (positionOffset - this.lastOffset > 0.0f) {
         if (position == 0) {
            this.leftColor = this.fragment.normalColor;
            this.rightColor = this.fragment.selectedColor;
         } else if (position == 1) {
            this.leftColor = this.fragment.selectedColor;
            this.rightColor = this.fragment.normalColor;
         } else {
            this.leftColor = this.fragment.normalColor;
            this.rightColor = this.fragment.normalColor;
         }
      } else if (positionOffset - this.lastOffset < 0.0f) {
         if (position == 1) {
            this.leftColor = this.fragment.selectedColor;
            this.rightColor = this.fragment.normalColor;
         } else if (position == 2) {
            this.leftColor = this.fragment.normalColor;
            this.rightColor = this.fragment.normalColor;
         } else {
            this.leftColor = this.fragment.normalColor;
            this.rightColor = this.fragment.selectedColor;
         }
      }

      // The third argument is the layout width minus the scrolled pixels, e.g. 1080 - 300 = 780.
      this.fragment.rootLayout.setDivideBg(this.leftColor, this.rightColor, this.fragment.rootLayout.getWidth() - positionOffsetPixels);
      this.lastOffset = positionOffset;
   }

   @Override
   public void onPageScrollStateChanged(int state) {
   }

   @Override
   public void onPageSelected(int position) {
      Log.d("AAAAAAA", "onPageSelected");
      // The tab is only checked when it differs, so an already matching tab does not fire
      // TabCheckedChangeListener again.
      if (this.fragment.tabGroup.getCheckedRadioButtonId() != this.fragment.tabIds[position]) {
         this.fragment.tabGroup.check(this.fragment.tabIds[position]);
      }

      // Per page, the background and title colors are set; detection and instrument share the dark
      // title color.
      switch(this.fragment.tabIds[position]) {
      case R.id.detectionRadioBtn:
         this.fragment.rootLayout.setBackgroundColor(this.fragment.normalColor);
         this.fragment.topBar.setTitleTextColor(Color.parseColor("#222222"));
         break;
      case R.id.gradeRadioBtn:
         this.fragment.rootLayout.setBackgroundColor(this.fragment.normalColor);
         this.fragment.topBar.setTitleTextColor(Color.parseColor("#A2A19F"));
         break;
      case R.id.instrumentRadioBtn:
         this.fragment.rootLayout.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
         this.fragment.topBar.setTitleTextColor(Color.parseColor("#222222"));

      }

   }
}
