/*
 * Click handler that shows and then hides a "calling WeChat" progress dialog through the activity,
 * then asks the activity to launch WeChat through callWeiXin.
 */
package cn.v6.sixrooms.wxapi;

import android.view.View;

final class WeiXinCallClickListener implements View.OnClickListener {
		final WeiXinPayActivity activity;

		WeiXinCallClickListener(WeiXinPayActivity activity) {
			this.activity = activity;
		}

		@Override
		public final void onClick(View v) {
			
			activity.showProgressDialog("正在呼叫微信...");
			activity.hideProgressDialog();

			//唤起微信
			activity.callWeiXin();
			
		}
	}
