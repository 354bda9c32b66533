/*
 * Clickable span for a post author's name on the reply screen. It draws in the
 * dynamic_forward_name color without an underline, and on click it opens PersonalActivity with the
 * post's uid.
 */
package cn.v6.sixrooms.ui.phone;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import cn.v6.sixrooms.bean.WeiboBean;
import cn.v6.zpxcbvn.R;

final class UserNameSpan extends ClickableSpan {

	final WeiboBean weibo;
	final ReplyActivity activity;
	
	UserNameSpan(ReplyActivity activity, WeiboBean weibo) {
		this.activity = activity;
		this.weibo = weibo;
	}
	
	@Override
	public final void onClick(View widget) {
		// 跳转到个人信息页面
		Intent intent = new Intent(activity, PersonalActivity.class);
		// The tag extra is the byte -1, so the receiver has to read it as a byte extra.
		intent.putExtra("tag", (byte) -1);
		intent.putExtra("uid", weibo.getUid());
		activity.startActivity(intent);
	}
	
	@Override
	public final void updateDrawState(TextPaint ds) {
		ds.setColor(activity.getResources().getColor(
				R.color.dynamic_forward_name));
		ds.setUnderlineText(false); // 去掉下划线
	}
	
}
