/*
 * Presenter callback that moves the splash screen on to the main page when the live-list request
 * ends, whether it succeeds, returns a result message or fails.
 */
package cn.v6.sixrooms.ui.phone;

import cn.v6.sixrooms.bean.LiveItemBean;
import cn.v6.sixrooms.bean.LiveTypeBean;
import cn.v6.sixrooms.presenter.AllLivePresenter;

import java.util.ArrayList;
import java.util.List;

final class AllLiveViewCallback implements AllLivePresenter.AllLiveViewable {
   final SplashActivity splashActivity;

   AllLiveViewCallback(SplashActivity activity) {
      this.splashActivity = activity;
   }

   public final void updateSuccsessUI(List<LiveItemBean> liveList, List<LiveItemBean> otherList, String type, ArrayList<LiveTypeBean> typeList) {
      SplashActivity.enterMainPage(this.splashActivity);
   }

   /**
    * Refresh and end-of-list events need no splash response, so only the three outcome methods
    * call enterMainPage.
    */
   public final void setViewOnRefresh() {
   }

   public final void setViewAtLast() {
   }

   public final void handlerResultInfo(String flag, String content) {
      SplashActivity.enterMainPage(this.splashActivity);
   }

   public final void failed(int errorCode) {
      SplashActivity.enterMainPage(this.splashActivity);
   }
}
