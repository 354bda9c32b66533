/*
 * A small wrap-content popup that names the share channel just switched on, drawn offset from the
 * requested point and given a timeout. setText picks the message. showAtLocation shifts the popup
 * and posts message 0 to DismissHandler 3 seconds later. dismiss removes that pending message.
 */
package cn.v6.sixrooms.widgets.phone;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.v6.sixrooms.utils.DensityUtil;
import cn.v6.zpxcbvn.R;

public class SharePromptPop extends PopupWindow {

	private View contentView;
	private TextView shareText;
	private String text;
	private Handler handler = new DismissHandler(this);
	
	public SharePromptPop(Context context) {
		contentView = LayoutInflater.from(context).inflate(R.layout.pop_share_prompt, null);
		setContentView(contentView);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		shareText = (TextView) contentView.findViewById(R.id.share_text);
	}
	
	/**
	 * Values 1 to 6 each pick a channel message. Any other value keeps the previous text, or null
	 * on the first call.
	 */
	public void setText(int share) {
		switch (share) {
		case 1:
			text = "微信分享已开";
			break;
		case 2:
			text = "朋友圈分享已开";
			break;
		case 3:
			text = "微博分享已开";
			break;
		case 4:
			text = "QQ分享已开";
			break;
		case 5:
			text = "空间分享已开";
			break;
		case 6:
			text = "动态分享已开";
			break;

		default:
			break;
		}
		
		shareText.setText(text);
	}
	
	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		// Shifted 21 dp left and 48 dp up from the given point, e.g. 42 px and 96 px at a density
		// of 2.0.
		super.showAtLocation(parent, gravity, x - DensityUtil.dip2px(21), y - DensityUtil.dip2px(48));
		handler.sendEmptyMessageDelayed(0, 3000);
	}
	
	@Override
	public void dismiss() {
		super.dismiss();
		handler.removeMessages(0);
	}
}
