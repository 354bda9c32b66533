/*
 * Shows the room's "more" drop-down, with items for rating the host, suggestions, stream
 * definition and sound, built by createContentView inside the full-screen pop base class. Callers
 * pass the current mute and definition state into showAsDropDown, and the definition item's label
 * and icon are redrawn from that state. Each tap reports the requested new value to MoreListener
 * and then dismisses the pop. A tap does not change the mute or definition fields, so the next
 * show call or a setter must pass the new state back in.
 */
package cn.v6.sixrooms.widgets.phone;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.v6.sixrooms.bean.WrapRoomInfo;
import cn.v6.sixrooms.ui.phone.BaseRoomActivity;
import cn.v6.sixrooms.utils.DensityUtil;
import cn.v6.zpxcbvn.R;

/** 
 * 更多
 */
public class MorePop extends BaseFullScreenPop implements View.OnClickListener {
	
	private static final String TAG = MorePop.class.getSimpleName();
	protected View pop_more;
	protected TextView tv_poster;

	private TextView suggestionView;

	private TextView definitionView;

	private TextView soundView;
	private MoreListener listener;
	private boolean muteSound;
	/**
	 * 800 selects the high-definition label and icon; every other value, including 500, is shown
	 * as the smooth option.
	 */
	private int definition = 800;
	/**
	 * Loaded on the first update and then reused; index 0 is the smooth icon and index 1 the
	 * high-definition icon.
	 */
	private Drawable[] definitionIcons = null;
	private View dividerLine;

	public MorePop(BaseRoomActivity baseRoomActivity, int popWidthDP, int popHeightDP, 
			int itemWidthDP, float popBGAlpha, WrapRoomInfo wrapRoomInfo, 
			PopupWindow.OnDismissListener onDismisListener, MoreListener listener, boolean isRobot) {
		super(baseRoomActivity, popWidthDP, popHeightDP, itemWidthDP, popBGAlpha, wrapRoomInfo, onDismisListener, isRobot);
		this.listener = listener;
	}

	@Override
	public void showAsDropDown(View more, int offsetDP) {
		super.showAsDropDown(more, offsetDP);
	}
	
	@Override
	final void onContentChanged() {
		updateDefinitionView();
	}

	public void showAsDropDown(View more, int offsetDP, boolean muteSound, int definition) {
		this.muteSound = muteSound;
		setDefinition(definition);
		super.showAsDropDown(more, offsetDP);
	}

	/** 
	 * 显示弹出窗
	 */
	public void showAsDropDown(View more, boolean muteSound, int definition) {
		this.muteSound = muteSound;
		setDefinition(definition);
		iv_arrow.setPadding(0, 0, more.getWidth() / 2 - DensityUtil.dip2px(12f) / 2, 0);
		// Arrow and offset values come from the base class sizes in dp. For example, with a 150 dp
		// pop, 100 dp items and 5 dp icon padding, the arrow distance is 35 and arrowLeft becomes
		// 64 + 35 = 99. offsetDP is then -dip2px(52.5) - dip2px(35), and yOffset is -dip2px(1).
		float arrowToCenterDistanceDP = (POP_WIDTH_DP - ITEM_WIDTH_DP) / 2f + 10f;
		float arrowLeftDP = (POP_WIDTH_DP - 12f - 10f) / 2f;
		// Despite its name, offsetDP holds the result of dip2px and is passed straight to
		// showAsDropDown as the x offset.
		int offsetDP = -DensityUtil.dip2px((POP_WIDTH_DP - ICON_PADDING_DP * 2f - 35f) / 2f);
		int yOffset = -DensityUtil.dip2px(6f - ICON_PADDING_DP);
		// The shift is skipped when the pop is at least 20 dp narrower than the item, because the
		// distance is then zero or negative.
		if (arrowToCenterDistanceDP > 0) {
			arrowLeftDP += arrowToCenterDistanceDP;
			offsetDP -= DensityUtil.dip2px(arrowToCenterDistanceDP);
		}
		iv_arrow.setPadding(DensityUtil.dip2px(arrowLeftDP), 0, 0, 0);
		updateDefinitionView();
		super.showAsDropDown(more, offsetDP, yOffset);
	}

	@Override
	final View createContentView() {
		// 更多
		pop_more = View.inflate(mBaseRoomActivity,
				R.layout.pop_more, null);
		//评价主播
		tv_poster = (TextView) pop_more
				.findViewById(R.id.tv_poster);
		// 问题建议
		suggestionView = (TextView) pop_more
				.findViewById(R.id.tv_suggestion);
		//流畅/高清切换
		definitionView = (TextView) pop_more
				.findViewById(R.id.tv_definition);
		//声音
		soundView = (TextView) pop_more
				.findViewById(R.id.tv_sound);
		dividerLine = pop_more.findViewById(R.id.line);

		tv_poster.setOnClickListener(this);
		suggestionView.setOnClickListener(this);
		definitionView.setOnClickListener(this);
		soundView.setOnClickListener(this);
		return pop_more;
	}
	
	@Override
	protected void initData() {
		super.initData();
		updateDefinitionView();
	}
	
	private void updateDefinitionView() {
		// setCompoundDrawables draws a drawable only within its bounds, so each icon gets fixed 21
		// dp bounds. definitionView must already exist, so createContentView has to run before
		// this method.
		if (definitionIcons == null) {
			int[] definitionIconsRes = {R.drawable.phone_liveroom_definition_selector_n, R.drawable.phone_liveroom_definition_selector_h};
			definitionIcons = new Drawable[2];
			for (int i = 0; i < definitionIcons.length; i++) {
				definitionIcons[i] = definitionView.getContext().getResources().getDrawable(definitionIconsRes[i]);
				definitionIcons[i].setBounds(0, 0, DensityUtil.dip2px(21f), DensityUtil.dip2px(21f));
			}
		}
		if (this.definition == 800) {
			definitionView.setText("高清");
			definitionView.setCompoundDrawables(definitionIcons[1], null, null, null);
		} else {
			definitionView.setText("流畅");
			definitionView.setCompoundDrawables(definitionIcons[0], null, null, null);
		}
	}
	
	public void setDefinition(int definition) {
		this.definition = definition;
	}
	
	public void setMuteSound(boolean muted) {
		this.muteSound = muted;
	}
	
	@Override
	public void onClick(View v) {
		// The local definition holds the requested value and shadows the field, which stays
		// unchanged; a current 800 becomes 500 and any other value becomes 800.
		int definition = 800;
		switch (v.getId()) {
		case R.id.tv_poster:
			if (listener != null) {
				listener.onPoster();
			}
			break;
		case R.id.tv_suggestion:
			if (listener != null) {
				listener.onSuggestion();
			}
			break;
		case R.id.tv_definition:
			if (this.definition == 800) {
				definition = 500;
			} else {
				definition = 800;
			}
			
			if (listener != null) {
				listener.onDefinition(definition);
			}
			break;
		case R.id.tv_sound:
			if (listener != null) {
				// The listener gets the inverted state, while the label is set from the unchanged
				// field: with muteSound false the text becomes the sound-off label and the view is
				// selected.
				listener.onMuteSound(!this.muteSound);
			}
			soundView.setText(this.muteSound ? "声音开" : "声音关");
			soundView.setSelected(!this.muteSound);
			break;

		default:
			break;
		}
		// Every click, including an unknown id, closes the pop.
		dismiss();
	}

	/**
	 * 隐藏评价主播条目
	 */
    public void hidePosterItem() {
    	// The divider and the poster item are hidden together with GONE, so the layout closes the
    	// gap instead of leaving empty space.
    	dividerLine.setVisibility(View.GONE);
		tv_poster.setVisibility(View.GONE);
	}

	/**
	 * 显示评价主播条目
	 */
	public void showPosterItem() {
		dividerLine.setVisibility(View.VISIBLE);
		tv_poster.setVisibility(View.VISIBLE);
	}

	public interface MoreListener {

		/**
		 * 
		 * 问题建议
		 */
		void onSuggestion();

		/**
		 *
		 * 评价主播
		 */
		void onPoster();
		/**
		 *
		 * @param muteSound 是否静音
		 */
		void onMuteSound(boolean muteSound);
		/**
		 * 
		 * @param definition 流畅/高清
		 */
		void onDefinition(int definition);
	}
}
