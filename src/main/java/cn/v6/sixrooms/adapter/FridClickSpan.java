package cn.v6.sixrooms.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import cn.v6.sixrooms.ui.phone.RoomActivity;
import cn.v6.zpxcbvn.R;

/**
 * 聊天里的房间链接（typeID 901）：点击后进入frid对应的房间，当前房间随之关闭
 */
final class FridClickSpan extends ClickableSpan {
	final ChatRecordAdapter adapter;
	final String frid;
	final String ruid;

	FridClickSpan(ChatRecordAdapter adapter, String frid, String ruid) {
		this.adapter = adapter;
		this.frid = frid;
		this.ruid = ruid;
	}

	@Override
	public void onClick(View widget) {
		Intent intent = new Intent(adapter.context, RoomActivity.class);
		intent.putExtra("rid", frid);
		intent.putExtra("ruid", ruid);
		adapter.context.startActivity(intent);
		// Only one room plays at a time.
		if (adapter.context instanceof Activity) {
			((Activity) adapter.context).finish();
		}
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		ds.setColor(adapter.context.getResources().getColor(R.color.room_link_text));
		ds.setUnderlineText(false);
	}
}
