/*
 * Listener for the boxing prize dialog. The positive button opens EventActivity from the floating
 * layer's context, passing the url as "eventurl" and "boxing" as "eventUrlFrom". The negative
 * button does nothing.
 */
package cn.v6.sixrooms.widgets.phone;

import android.content.Intent;
import android.os.Bundle;

import cn.v6.sixrooms.ui.phone.EventActivity;
import cn.v6.sixrooms.utils.DialogUtils;

/**
 * 拳皇对决中奖对话框: "领奖" opens the prize page in the event web page, "返回" just closes.
 */
final class WinningRewardListener implements DialogUtils.DialogListener {
	final BoxingFloatingLayer layer;
	final String url;

	WinningRewardListener(BoxingFloatingLayer layer, String url) {
		this.layer = layer;
		this.url = url;
	}

	@Override
	public void positive(int id) {
		Intent intent = new Intent(layer.context, EventActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("eventurl", url);
		bundle.putString("eventUrlFrom", "boxing");
		intent.putExtras(bundle);
		layer.context.startActivity(intent);
	}

	@Override
	public void negative(int id) {
	}
}
