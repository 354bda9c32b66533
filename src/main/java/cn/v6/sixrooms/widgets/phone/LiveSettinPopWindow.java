/*
 * Builds a focusable popup with three text items (definition, stop, feedback) from a layout, and
 * gives each item a click handler that receives this window. Callers can register an
 * OnPopWindowItemClickListener. show anchors the popup below a view, shifted toward the right edge
 * using the screen width read at construction.
 */
package cn.v6.sixrooms.widgets.phone;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.v6.sixrooms.utils.DensityUtil;
import cn.v6.zpxcbvn.R;

public class LiveSettinPopWindow extends PopupWindow {
	private Context context;
	private TextView definitionView;
	private TextView stopView;
	private TextView feedbackView;
	OnPopWindowItemClickListener itemClickListener;
	private int screenWidth;
	private int screenHeight;
	
	public LiveSettinPopWindow(Context context, int width, int height) {
		this.context = context;
		setFocusable(true);
		setTouchable(true);
		setOutsideTouchable(true);
		screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		screenHeight = context.getResources().getDisplayMetrics().heightPixels;
		// PopupWindow needs a non-null background to react to outside touches and dismiss on older
		// Android versions; the empty BitmapDrawable supplies one without drawing anything.
		setBackgroundDrawable(new BitmapDrawable());
		setContentView(LayoutInflater.from(LiveSettinPopWindow.this.context).inflate(R.layout.liveroom_setting_popupwindow, null));
		definitionView = (TextView) getContentView().findViewById(R.id.definition);
		definitionView.setOnClickListener(new DefinitionClickListener(this));
		stopView = (TextView) getContentView().findViewById(R.id.stop);
		stopView.setOnClickListener(new StopClickListener(this));
		feedbackView = (TextView) getContentView().findViewById(R.id.feedback);
		feedbackView.setOnClickListener(new FeedbackClickListener(this));
		this.setWidth(width);
		this.setHeight(height);
	}
	
	public void setOnItemClickListener(OnPopWindowItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}
	
	public void show(View parent) {
		// The x offset is the screen width minus 3 dp and 125 dp, each converted by dip2px, and y
		// lifts the window by 10 dp; if dip2px gave 6 and 250 on a 1080-pixel screen, x would be
		// 824.
		showAsDropDown(parent, screenWidth - DensityUtil.dip2px(3f) - DensityUtil.dip2px(125f), 0 - DensityUtil.dip2px(10f));
	}
	
	public interface OnPopWindowItemClickListener {
		void onDefinitionClick();

		void onStopClick();

		void onFeedbackClick();
	}
}
