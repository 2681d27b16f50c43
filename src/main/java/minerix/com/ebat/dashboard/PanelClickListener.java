/*
 * One click handler for the personal-center panels; most ids just open an activity. The OBD, TPMS
 * and PM2.5 panels ask the device to refresh. First the if-chain picks the hint template that
 * CountdownTask later fills with the remaining seconds. Then the switch checks the service and
 * hardware state before posting RefreshTask 800 ms later.
 */
package minerix.com.ebat.dashboard;

import android.content.Intent;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;

import minerix.com.ebat.R;
import minerix.com.ebat.activities.about_app.AboutAppActivity;
import minerix.com.ebat.activities.about_app.HelpAppActivity;
import minerix.com.ebat.activities.ble.BleManagerActivity;
import minerix.com.ebat.activities.suggest.SuggestActivity;
import minerix.com.ebat.activities.user_info.SettingActivity;
import minerix.com.ebat.activities.user_info.edit_userinfo.UserInfoActivity;
import minerix.com.ebat.application.MyApplication;
import minerix.com.ebat.service.FirmwareUpgradeManager;

class PanelClickListener implements View.OnClickListener {
   final PersonCenterFragment fragment;

   PanelClickListener(PersonCenterFragment personCenterFragment) {
      this.fragment = personCenterFragment;
   }

   @Override
   public void onClick(View v) {
      // The template is stored on every press of these three panels, even when the checks below
      // refuse the refresh. Other ids leave it unchanged.
      if (v.getId() == R.id.obdPanalPersionCenter) {
         this.fragment.refreshHintTemplate = this.fragment.getString(R.string.pairLoadDescriOBD);
      } else if (v.getId() == R.id.tpmsPanalPersionCenter) {
         this.fragment.refreshHintTemplate = this.fragment.getString(R.string.pairLoadDescriTpms);
      } else if (v.getId() == R.id.pm25PanalPersionCenter) {
         this.fragment.refreshHintTemplate = this.fragment.getString(R.string.pairLoadDescriAir);
      }
      switch (v.getId()) {
      case R.id.aboutPanal:
         this.fragment.startActivity(new Intent(this.fragment.getActivity(), AboutAppActivity.class));
         break;
      case R.id.bleBtn:
         this.fragment.startActivity(new Intent(this.fragment.getContext(), BleManagerActivity.class));
         break;
      case R.id.helpPanal:
         this.fragment.startActivity(new Intent(this.fragment.getActivity(), HelpAppActivity.class));
         break;
      case R.id.obdPanalPersionCenter:
      case R.id.pm25PanalPersionCenter:
      case R.id.tpmsPanalPersionCenter:
         // Checks run in order: a service that is not ready gives the "unopen" toast. Otherwise,
         // no hardware connection or a disabled upgrade flag gives the "unconnect" toast. Only
         // when both pass is the refresh posted.
         if (!MyApplication.getInstance().isServiceReady()) {
            ToastUtils.showShort(R.string.ble_descri_unopen);
         } else if (!MyApplication.getInstance().isHardwareConnected() || !FirmwareUpgradeManager.getInstance().isUpgradeEnabled()) {
            ToastUtils.showShort(R.string.ble_unconnect_descri);
         } else {
            // Each accepted press posts its own RefreshTask on the fragment's handler.
            this.fragment.handler.postDelayed(new RefreshTask(this), 800);
         }
         break;
      case R.id.settingPanal:
         this.fragment.startActivity(new Intent(this.fragment.getContext(), SettingActivity.class));
         break;
      case R.id.suggestPanal:
         this.fragment.startActivity(new Intent(this.fragment.getActivity(), SuggestActivity.class));
         break;
      case R.id.userInfoBtn:
         this.fragment.startActivity(new Intent(this.fragment.getContext(), UserInfoActivity.class));
      }

   }
}
