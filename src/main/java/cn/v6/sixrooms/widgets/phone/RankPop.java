/*
 * A bottom dialog, half the screen tall, with two tabs over one content frame. The gift tab shows
 * a ListView, or an empty notice when the list is empty. The fans tab shows a FansPage added into
 * that frame, so the dialog needs no close button of its own. The host sends the request with
 * sendGiftListSocket and later passes the answer to setGiftList. selectTab keeps the tab
 * highlight, giftTabShown and the visibility of all three views in step.
 */
package cn.v6.sixrooms.widgets.phone;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.v6.sixrooms.adapter.GiftListOfFullScreenAdapter;
import cn.v6.sixrooms.bean.GiftListBean;
import cn.v6.sixrooms.bean.GiftListItemBean;
import cn.v6.sixrooms.bean.WrapRoomInfo;
import cn.v6.sixrooms.ui.phone.BaseRoomActivity;
import cn.v6.zpxcbvn.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Ranking sheet of the anchor's full-screen room, rising from the bottom: the gifts of this show
 * (asked of the chat socket with sendGiftListSocket, delivered by setGiftList) and the room's fans
 * (a FansPage, told of new fans list stamps through updateFansTime).
 */
public class RankPop extends Dialog implements View.OnClickListener {

	private final BaseRoomActivity activity;
	private TextView giftTab;
	private TextView fansTab;
	private ListView giftListView;
	private TextView giftEmptyView;
	private FansPage fansPage;
	private final List<GiftListItemBean> gifts = new ArrayList<GiftListItemBean>();
	private GiftListOfFullScreenAdapter giftAdapter;
	private boolean giftTabShown;

	public RankPop(BaseRoomActivity activity, WrapRoomInfo roomInfo) {
		super(activity);
		this.activity = activity;
		View contentView = LayoutInflater.from(activity).inflate(R.layout.pop_rank, null);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(contentView);
		setCanceledOnTouchOutside(true);
		Window window = getWindow();
		window.setGravity(Gravity.BOTTOM);
		// Height is half the display height in pixels; a 1920 px tall screen gives a 960 px sheet.
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, activity.getResources().getDisplayMetrics().heightPixels / 2);
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		giftTab = (TextView) contentView.findViewById(R.id.tv_rank_gift);
		fansTab = (TextView) contentView.findViewById(R.id.tv_rank_fans);
		giftListView = (ListView) contentView.findViewById(R.id.lv_rank_gift);
		giftEmptyView = (TextView) contentView.findViewById(R.id.tv_rank_gift_empty);
		giftAdapter = new GiftListOfFullScreenAdapter(activity, gifts);
		giftListView.setAdapter(giftAdapter);

		fansPage = new FansPage(activity, roomInfo);
		// The embedded fans page loses its own close button; the sheet is closed by a tap outside
		// it.
		fansPage.findViewById(R.id.iv_fans_close).setVisibility(View.GONE);
		FrameLayout content = (FrameLayout) contentView.findViewById(R.id.fl_rank_content);
		content.addView(fansPage, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		giftTab.setOnClickListener(this);
		fansTab.setOnClickListener(this);
		// This must come after the adapter and fansPage exist, because selectTab touches both; the
		// sheet opens on the gift tab.
		selectTab(true);
	}

	@Override
	public void show() {
		// Repeated show calls do nothing. An activity that is finishing gets no dialog, since its
		// window is going away.
		if (!isShowing() && !activity.isFinishing()) {
			super.show();
		}
	}

	/** Asks the room's chat socket for this show's gift list. */
	public void sendGiftListSocket() {
		activity.sendGiftListMessage();
	}

	/** The gift list the chat socket answered with. */
	public void setGiftList(GiftListBean giftListBean) {
		// Each answer replaces the whole list. A null bean or null content leaves it empty, so the
		// gift tab then shows the empty notice.
		gifts.clear();
		if (giftListBean != null && giftListBean.getContent() != null) {
			gifts.addAll(giftListBean.getContent());
		}
		giftAdapter.notifyDataSetChanged();
		updateGiftViews();
	}

	private void updateGiftViews() {
		// On the fans tab both gift views are gone. On the gift tab exactly one of them is
		// visible, chosen by whether the list is empty.
		giftListView.setVisibility(giftTabShown && !gifts.isEmpty() ? View.VISIBLE : View.GONE);
		giftEmptyView.setVisibility(giftTabShown && gifts.isEmpty() ? View.VISIBLE : View.GONE);
	}

	public void updateFansTime(String fansTm) {
		// The new stamp is stored first so that the refresh right after it uses it.
		fansPage.updateFansTime(fansTm);
		fansPage.updateNowFans();
	}

	private void selectTab(boolean gift) {
		giftTab.setSelected(gift);
		fansTab.setSelected(!gift);
		// This must be set before updateGiftViews, which reads it to decide the gift views'
		// visibility.
		giftTabShown = gift;
		updateGiftViews();
		fansPage.setVisibility(gift ? View.GONE : View.VISIBLE);
		if (!gift) {
			// The fans page's inner layout is forced visible each time its tab is picked, in case
			// FansPage hid it on its own.
			fansPage.ll_fans_page.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tv_rank_gift) {
			selectTab(true);
		} else if (v.getId() == R.id.tv_rank_fans) {
			selectTab(false);
		}
	}
}
