/*
 * A clickable, underlined span that starts RoomActivity with its room id as the "rid" extra and an
 * empty "ruid".
 */
package cn.v6.sixrooms.utils.phone;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import cn.v6.sixrooms.ui.phone.RoomActivity;
import cn.v6.zpxcbvn.R;

/**
 * A room address in a chat line: tapping it opens that room.
 */
public class UserIdSpan extends ClickableSpan {
	private final Context context;
	private final String rid;

	public UserIdSpan(Context context, String rid) {
		this.context = context;
		this.rid = rid;
	}

	@Override
	public void onClick(View widget) {
		Intent intent = new Intent(context, RoomActivity.class);
		intent.putExtra("rid", rid);
		intent.putExtra("ruid", "");
		// Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK, or
		// Android throws.
		if (!(context instanceof android.app.Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		// Colour and underline are set on every draw, so the link keeps its style in any text
		// view.
		ds.setColor(context.getResources().getColor(R.color.room_link_text));
		ds.setUnderlineText(true);
	}
}
