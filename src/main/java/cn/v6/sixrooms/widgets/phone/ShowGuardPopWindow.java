/*
 * A PopupWindow that takes no focus or touches, shown near the top of a parent view. onShow fills
 * in the icon and text from a GuardStausBean and shows the window if hidden. It then re-arms a
 * single delayed dismiss, so the banner stays up until four seconds after the last call. onDesdory
 * cancels the pending dismiss and closes it.
 */
package cn.v6.sixrooms.widgets.phone;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.v6.sixrooms.bean.GuardStausBean;
import cn.v6.sixrooms.utils.DensityUtil;
import cn.v6.zpxcbvn.R;

/**
 * Banner over the live room announcing that someone opened a guard (7570 gold, otherwise
 * silver). Each onShow restarts the four-second display; onDesdory ends it for good.
 */
public class ShowGuardPopWindow extends PopupWindow {

	public static final String GOLD_GUARD_PROP = "7570";
	private static final long SHOW_TIME = 4000;

	private ImageView guardIcon;
	private TextView guardText;
	/**
	 * Bound to the main looper, so the dismiss always runs on the UI thread whatever thread posted
	 * it.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable dismissTask = new Runnable() {
		@Override
		public void run() {
			if (isShowing()) {
				dismiss();
			}
		}
	};

	public ShowGuardPopWindow(Context context) {
		super(context);
		View contentView = LayoutInflater.from(context).inflate(R.layout.phone_room_guard_show_popupwindow, null);
		setContentView(contentView);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setBackgroundDrawable(context.getResources().getDrawable(R.drawable.transparent));
		setFocusable(false);
		// Neither focusable nor touchable, so taps pass through to the room underneath.
		setTouchable(false);
		guardIcon = (ImageView) contentView.findViewById(R.id.iv_guard_show_icon);
		guardText = (TextView) contentView.findViewById(R.id.tv_guard_show_text);
	}

	public void onShow(GuardStausBean bean, View parent) {
		// A parent with no window token is not attached yet, and showAtLocation needs that token.
		if (bean == null || parent == null || parent.getWindowToken() == null) {
			return;
		}
		boolean gold = GOLD_GUARD_PROP.equals(bean.getProp());
		guardIcon.setImageResource(gold ? R.drawable.guard_icon_gold : R.drawable.guard_icon_silver);
		String name = TextUtils.isEmpty(bean.getAlias()) ? "有人" : bean.getAlias();
		guardText.setText(name + " 开通了" + (gold ? "金守护" : "银守护"));
		// Dropping the old dismiss before posting a new one extends the display: a call at 0 s and
		// another at 3 s dismiss at 7 s.
		handler.removeCallbacks(dismissTask);
		if (!isShowing()) {
			// Placed top-centre of the parent's window, pushed down 80 dp, converted to pixels.
			showAtLocation(parent, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, DensityUtil.dip2px(80f));
		}
		handler.postDelayed(dismissTask, SHOW_TIME);
	}

	public void onDesdory() {
		// Removing the pending task first keeps a late dismiss from running after teardown.
		handler.removeCallbacks(dismissTask);
		if (isShowing()) {
			dismiss();
		}
	}
}
