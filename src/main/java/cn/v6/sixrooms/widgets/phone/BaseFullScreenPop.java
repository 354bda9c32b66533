package cn.v6.sixrooms.widgets.phone;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import cn.v6.sixrooms.bean.WrapRoomInfo;
import cn.v6.sixrooms.ui.phone.BaseRoomActivity;
import cn.v6.sixrooms.utils.DensityUtil;
import cn.v6.zpxcbvn.R;

/**
 * Base of the room popups that hang from a button under an arrow. The subclass builds its content
 * in createContentView; the frame, the arrow and the window settings are set up here, in the
 * constructor, before initListeners and initData run. The subclass's own field initialisers run
 * only after this constructor returns.
 */
public abstract class BaseFullScreenPop extends PopupWindow {

	protected final BaseRoomActivity mBaseRoomActivity;
	protected WrapRoomInfo mWrapRoomInfo;
	/** columns of the room's item grid this popup belongs to */
	protected final int COLUMN_COUNT;
	protected final int ITEM_WIDTH_DP;
	protected final int POP_WIDTH_DP;
	protected final float ICON_PADDING_DP;
	/** true over the full-screen video: a darker, translucent frame */
	protected final boolean mIsFullScreen;

	protected ImageView iv_arrow;
	protected LinearLayout ll_content;
	protected View mContentView;

	public BaseFullScreenPop(BaseRoomActivity baseRoomActivity, int columnCount, int itemWidthDP,
			int popWidthDP, float iconPaddingDP, WrapRoomInfo wrapRoomInfo,
			PopupWindow.OnDismissListener onDismissListener, boolean isFullScreen) {
		super(baseRoomActivity);
		this.mBaseRoomActivity = baseRoomActivity;
		this.mWrapRoomInfo = wrapRoomInfo;
		this.COLUMN_COUNT = columnCount;
		this.ITEM_WIDTH_DP = itemWidthDP;
		this.POP_WIDTH_DP = popWidthDP;
		this.ICON_PADDING_DP = iconPaddingDP;
		this.mIsFullScreen = isFullScreen;

		View rootView = View.inflate(baseRoomActivity, R.layout.pop_full_screen_base, null);
		iv_arrow = (ImageView) rootView.findViewById(R.id.iv_arrow);
		ll_content = (LinearLayout) rootView.findViewById(R.id.ll_content);
		ll_content.setBackgroundDrawable(new ColorDrawable(isFullScreen ? Color.parseColor("#cc000000")
				: Color.parseColor("#f0333333")));
		mContentView = createContentView();
		ll_content.addView(mContentView, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		setContentView(rootView);
		setWidth(DensityUtil.dip2px(popWidthDP));
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		// A background is needed for outside touches and the back key to dismiss.
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setOnDismissListener(onDismissListener);

		initListeners();
		initData();
	}

	/** Builds the popup's own content; called once from the constructor. */
	abstract View createContentView();

	/** Hook for listeners that need the whole popup; called once from the constructor. */
	void initListeners() {
	}

	/** Called once from the constructor, after the content exists. */
	protected void initData() {
	}

	/** Called before each showing, so the content can refresh from its stored state. */
	void onContentChanged() {
	}

	/**
	 * Shows the popup below the anchor, moved offsetDP to the right, with the arrow under the
	 * anchor's centre.
	 */
	public void showAsDropDown(View anchor, int offsetDP) {
		int offsetPx = DensityUtil.dip2px(offsetDP);
		int arrowLeft = anchor.getWidth() / 2 - offsetPx - DensityUtil.dip2px(6f);
		iv_arrow.setPadding(Math.max(arrowLeft, 0), 0, 0, 0);
		onContentChanged();
		super.showAsDropDown(anchor, offsetPx, 0);
	}
}
