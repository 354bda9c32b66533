/*
 * A span inside chat text that opens RoomActivity for room frid with owner uid ruid, and finishes
 * the current activity when its context is one. It draws the link in the room link colour with no
 * underline.
 */
package cn.v6.sixrooms.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import cn.v6.sixrooms.ui.phone.RoomActivity;
import cn.v6.zpxcbvn.R;

/**
 * 聊天和全屏聊天里的房间链接（typeID 901）：点击后进入frid对应的房间，当前房间随之关闭
 */
final class FridClickSpan extends ClickableSpan {
	final Context context;
	final String frid;
	final String ruid;

	FridClickSpan(ChatRecordAdapter adapter, String frid, String ruid) {
		// Keeps only the chat adapter's context, not the adapter itself.
		this(adapter.context, frid, ruid);
	}

	FridClickSpan(Context context, String frid, String ruid) {
		this.context = context;
		this.frid = frid;
		this.ruid = ruid;
	}

	@Override
	public void onClick(View widget) {
		Intent intent = new Intent(context, RoomActivity.class);
		intent.putExtra("rid", frid);
		intent.putExtra("ruid", ruid);
		context.startActivity(intent);
		// Only one room plays at a time.
		if (context instanceof Activity) {
			((Activity) context).finish();
		}
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		// The colour is read from resources each time the span is drawn. With the underline off,
		// the link looks like plain coloured text.
		ds.setColor(context.getResources().getColor(R.color.room_link_text));
		ds.setUnderlineText(false);
	}
}
