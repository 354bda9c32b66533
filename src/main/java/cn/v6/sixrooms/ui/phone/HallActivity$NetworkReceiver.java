package cn.v6.sixrooms.ui.phone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import cn.v6.sixrooms.net.NetworkState;
import cn.v6.sixrooms.utils.DialogUtils;
import cn.v6.sixrooms.utils.NetWorkUtil;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;

public class HallActivity$NetworkReceiver extends BroadcastReceiver {

	final HallActivity hallActivity;

	public HallActivity$NetworkReceiver(HallActivity hallActivity) {
		this.hallActivity = hallActivity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		if (hallActivity.resumed) {
			if (hallActivity.dialogUtils == null) {
				hallActivity.dialogUtils = new DialogUtils(context);
			}
			ConnectivityManager cwjManager = (ConnectivityManager) hallActivity
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetInfo = cwjManager.getActiveNetworkInfo();
			if (activeNetInfo != null && activeNetInfo.isConnected()) {
				activeNetInfo.getType();
				activeNetInfo.getType();
				// 网络恢复后重新获取个人信息
				String authValue = SaveUserInfoUtils
						.getEncpass(hallActivity);
				if (NetworkState.checkNet(hallActivity)
						&& !TextUtils.isEmpty(authValue)) {
					hallActivity.userInfoEngine.getUserInfo(authValue, "");
				}
				hallActivity.networkFlagAlt = false;
			} else {
				hallActivity.liveFragment.isAdded();
				hallActivity.networkFlag = false;
			}
			NetWorkUtil.isFastMobileNetwork(context);
		}

	}
}
