/*
 * Clickable span that does nothing on click and only restyles its text: opaque gray (153,153,153)
 * with no underline.
 */
package cn.v6.sixrooms.ui.phone;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

 final class GrayTextSpan extends ClickableSpan {
	
	final RetransmitActivitiy activity;
	
	GrayTextSpan(RetransmitActivitiy activity){this.activity = activity;}
	@Override
	public final void onClick(View widget) {
	}

	@Override
	public final void updateDrawState(TextPaint ds) {
		ds.setARGB(255, 153, 153, 153);
		ds.setUnderlineText(false); // 去掉下划线
	}
}
