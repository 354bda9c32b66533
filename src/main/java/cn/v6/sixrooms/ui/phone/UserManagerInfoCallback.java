/*
 * Finishes UserManagerActivity from the user-info reply. A non-null user is stored globally, its
 * id written through Provider, a user-info broadcast sent and, if an update URL was given, an
 * update request made; the activity then dismisses and finishes. Either error path shows or routes
 * the error, dismisses and logs out instead.
 */
package cn.v6.sixrooms.ui.phone;

import android.text.TextUtils;

import cn.v6.sixrooms.bean.UserBean;
import cn.v6.sixrooms.engine.AppUpdateEngine;
import cn.v6.sixrooms.engine.UserInfoEngine;
import cn.v6.sixrooms.provider.Provider;
import cn.v6.sixrooms.utils.GlobleValue;
import cn.v6.sixrooms.utils.SendBroadcastUtils;

final class UserManagerInfoCallback implements UserInfoEngine.CallBack {
   final UserManagerActivity userManagerActivity;
   final String updateUrl;

   UserManagerInfoCallback(UserManagerActivity activity, String url) {
      this.userManagerActivity = activity;
      this.updateUrl = url;
   }

   public final void handleInfo(UserBean userBean) {
      // A null userBean skips storing, broadcasting and the update request but still dismisses and
      // finishes the activity.
      if(userBean != null) {
         GlobleValue.setUserBean(userBean);
         Provider.writeId(this.userManagerActivity, userBean.getId());
         SendBroadcastUtils.sendUserInfoBroadcast(this.userManagerActivity);
         AppUpdateEngine updateEngine = new AppUpdateEngine(null);
         if(!TextUtils.isEmpty(this.updateUrl)) {
            updateEngine.update(this.updateUrl, "3");
         }
      }

      this.userManagerActivity.dismiss();
      this.userManagerActivity.finish();
   }

   public final void error(int errorCode) {
      this.userManagerActivity.showErrorToast(errorCode);
      this.userManagerActivity.dismiss();
      this.userManagerActivity.logout();
   }

   public final void handleErrorInfo(String errorCode, String errorMessage) {
      // Error info goes to the handler with the parent activity rather than this one.
      this.userManagerActivity.handleErrorResult(errorCode, errorMessage, this.userManagerActivity.getParent());
      this.userManagerActivity.dismiss();
      this.userManagerActivity.logout();
   }
}
