/*
 * Holds a context and uid for each span; onClick builds the PersonalActivity intent from them, and
 * updateDrawState styles the span's text each time it is drawn.
 */
package cn.v6.sixrooms.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import cn.v6.sixrooms.ui.phone.PersonalActivity;
import cn.v6.zpxcbvn.R;

/**
 * A followed user's name in a feed item: coloured, not underlined, and opens that user's
 * personal page when tapped.
 */
public class FollowClickSpan extends ClickableSpan {
	private final Context context;
	private final String uid;

	public FollowClickSpan(Context context, String uid) {
		this.context = context;
		this.uid = uid;
	}

	@Override
	public void onClick(View widget) {
		Intent intent = new Intent(context, PersonalActivity.class);
		// The tag extra is put as a byte, so the receiver has to read it as a byte.
		intent.putExtra("tag", (byte) -1);
		intent.putExtra("uid", uid);
		// A context that is not an activity, such as the application, cannot start an activity
		// without FLAG_ACTIVITY_NEW_TASK.
		if (!(context instanceof android.app.Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		ds.setColor(context.getResources().getColor(R.color.follow_span_text));
		ds.setUnderlineText(false);
	}
}
