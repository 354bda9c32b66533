/*
 * Handles the user-info reply that follows a shop purchase. On success it hides the loading
 * screen, confirms the update, stores the new user globally and reloads the prop list, scoped to
 * the current room if there is one. Error 1006 resends the fetch, counting resends in the
 * activity's shared retryCount; other failures hide the loading screen and report that the update
 * failed.
 */
package cn.v6.sixrooms.ui.phone;

import cn.v6.sixrooms.bean.UserBean;
import cn.v6.sixrooms.bean.WrapRoomInfo;
import cn.v6.sixrooms.engine.UserInfoEngine;
import cn.v6.sixrooms.presenter.InroomPresenter;
import cn.v6.sixrooms.presenter.PropListPresenter;
import cn.v6.sixrooms.utils.DialogUtils;
import cn.v6.sixrooms.utils.GlobleValue;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;
import cn.v6.zpxcbvn.R;

final class ShopUserInfoCallback implements UserInfoEngine.CallBack {
   final ShopActivity shopActivity;

   ShopUserInfoCallback(ShopActivity activity) {
      this.shopActivity = activity;
   }

   public final void handleInfo(UserBean userBean) {
      this.shopActivity.hideLoadingScreen();
      (new DialogUtils(this.shopActivity)).createDiaglog(this.shopActivity.getResources().getString(R.string.shop_buy_succeed_updateInfoSucceed)).show();
      GlobleValue.setUserBean(userBean);
      // With no local room info the prop list is requested with an empty room id.
      WrapRoomInfo roomInfo = InroomPresenter.getInstance().getLocalRoomInfo();
      if(roomInfo != null) {
         PropListPresenter.getInstance().getNetData(GlobleValue.getUserBean().getId(), SaveUserInfoUtils.getEncpass(this.shopActivity), roomInfo.getRoominfoBean().getId());
      } else {
         PropListPresenter.getInstance().getNetData(GlobleValue.getUserBean().getId(), SaveUserInfoUtils.getEncpass(this.shopActivity), "");
      }
   }

   public final void error(int errorCode) {
      switch(errorCode) {
      case 1006:
         // retry fetching the user info up to three times
         if(this.shopActivity.retryCount < 3) {
            this.shopActivity.userInfoEngine.getUserInfo(SaveUserInfoUtils.getEncpass(this.shopActivity), "");
            // The count rises after each resend, so if retryCount starts at 0 there are three
            // resends (at 0, 1 and 2) and the fourth 1006 shows the failure dialog.
            this.shopActivity.retryCount++;
         } else {
            this.shopActivity.hideLoadingScreen();
            (new DialogUtils(this.shopActivity)).createDiaglog(this.shopActivity.getResources().getString(R.string.shop_buy_succeed_updateInfoFailed)).show();
            ShopActivity.onUserInfoUpdateFailed(this.shopActivity);
         }
         break;
      default:
         this.shopActivity.hideLoadingScreen();
         (new DialogUtils(this.shopActivity)).createDiaglog(this.shopActivity.getResources().getString(R.string.shop_buy_succeed_updateInfoFailed)).show();
      }

   }

   /**
    * Server error replies hide the loading screen and go to the activity's generic handler without
    * any retry.
    */
   public final void handleErrorInfo(String errorCode, String errorMessage) {
      this.shopActivity.hideLoadingScreen();
      this.shopActivity.handleErrorResult(errorCode, errorMessage, this.shopActivity);
   }
}
