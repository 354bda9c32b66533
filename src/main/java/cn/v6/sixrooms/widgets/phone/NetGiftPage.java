/*
 * Keeps the room's gift categories in wrapGiftItems. They are loaded through ReadNetGiftEngine on
 * the first show, and again after clearAllGift, with a stock category rebuilt from repertory data
 * and appended last. Taps on the type list go through selectType and showType, which point the
 * grid adapter at one category. Taps on the grid go to selectGift, which records selectedGift.
 * Sending checks login, selection and the stock count, then hands the receiver, room id, gift id,
 * count and a stock flag to the activity. A setGiftPosition call made before loading is stored and
 * replayed once the gifts arrive.
 */
package cn.v6.sixrooms.widgets.phone;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.sixrooms.adapter.GiftGridListAdapter;
import cn.v6.sixrooms.adapter.GiftPageAdapter;
import cn.v6.sixrooms.adapter.GiftTypeListAdapter;
import cn.v6.sixrooms.bean.GiftItemBean;
import cn.v6.sixrooms.bean.NumberBean;
import cn.v6.sixrooms.bean.RepertoryBean;
import cn.v6.sixrooms.bean.RoominfoBean;
import cn.v6.sixrooms.bean.WrapGiftItem;
import cn.v6.sixrooms.bean.WrapRoomInfo;
import cn.v6.sixrooms.engine.ReadNetGiftEngine;
import cn.v6.sixrooms.ui.phone.BaseRoomActivity;
import cn.v6.sixrooms.ui.phone.RechargeActivity;
import cn.v6.sixrooms.utils.DensityUtil;
import cn.v6.sixrooms.utils.GlobleValue;
import cn.v6.sixrooms.utils.LoginUtils;
import cn.v6.zpxcbvn.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The room's gift page, shown at the bottom of the room's gift frame (setShowView): gift
 * categories on the left, the gifts of the chosen category on the right, and below them the
 * receiver, the count (picked from a popup), the viewer's 六币 and the recharge and send buttons.
 * The gifts come from ReadNetGiftEngine; the viewer's stock (repertory) is the category "11".
 * Sending goes through the room's chat socket.
 */
public class NetGiftPage extends RelativeLayout implements View.OnClickListener {

	/** 仓库礼物分类 */
	public static final String REPERTORY_GIFT_TAG = "11";
	/**
	 * Id and category tag of the birthday gift; onGiftsLoaded removes that gift from that category
	 * unless isBirth is exactly "1".
	 */
	private static final String BIRTHDAY_GIFT_ID = "539";
	private static final String BIRTHDAY_GIFT_TAG = "5";

	private final BaseRoomActivity activity;
	private final WrapRoomInfo roomInfo;
	private final GiftPageAdapter giftPageAdapter;
	private final String isBirth;
	/**
	 * Runs the delayed re-enable of the send button; when none is passed, a Handler on the
	 * constructing thread's looper is made.
	 */
	private final Handler handler;
	private ViewGroup showView;

	private ListView typeListView;
	private GridView giftGridView;
	private TextView receiverText;
	private TextView numberText;
	private TextView coinText;
	private TextView sendButton;
	private TextView emptyText;
	private PopupWindow numberPopupWindow;

	/**
	 * Final and changed only in place with clear, add and remove, each change followed by
	 * notifyDataSetChanged on the type adapter built over it.
	 */
	private final ArrayList<WrapGiftItem> wrapGiftItems = new ArrayList<WrapGiftItem>();
	/**
	 * The stock category now inside wrapGiftItems, or null when there is none; kept so it can be
	 * removed before it is rebuilt.
	 */
	private WrapGiftItem stockGiftItem;
	private ArrayList<RepertoryBean> repertoryList;
	private GiftTypeListAdapter typeAdapter;
	private GiftGridListAdapter gridAdapter;
	private ReadNetGiftEngine giftEngine;
	/**
	 * giftsLoaded is set by a successful load and cleared by clearAllGift; loading blocks a second
	 * request until the engine calls back.
	 */
	private boolean giftsLoaded;
	private boolean loading;
	/** a gift to select once the gifts have arrived */
	private String pendingGiftId;

	/**
	 * showType finds this bean in a category with indexOf, so it is highlighted only in the
	 * category that holds it.
	 */
	private GiftItemBean selectedGift;
	private int giftCount = 1;
	private String receiverUid;
	/**
	 * True during the 800 ms after a send, while further sends are ignored.
	 */
	private boolean sending;

	public NetGiftPage(BaseRoomActivity activity, WrapRoomInfo roomInfo, ArrayList<RepertoryBean> repertoryList,
			GiftPageAdapter giftPageAdapter, String isBirth, Handler handler) {
		super(activity);
		this.activity = activity;
		this.roomInfo = roomInfo;
		this.repertoryList = repertoryList;
		this.giftPageAdapter = giftPageAdapter;
		this.isBirth = isBirth;
		this.handler = handler == null ? new Handler() : handler;
		LayoutInflater.from(activity).inflate(R.layout.phone_room_gift_page, this, true);
		typeListView = (ListView) findViewById(R.id.lv_gift_type);
		giftGridView = (GridView) findViewById(R.id.gv_gift);
		receiverText = (TextView) findViewById(R.id.tv_gift_receiver);
		numberText = (TextView) findViewById(R.id.tv_gift_number);
		coinText = (TextView) findViewById(R.id.tv_gift_coin);
		sendButton = (TextView) findViewById(R.id.tv_gift_send);
		emptyText = (TextView) findViewById(R.id.tv_gift_empty);

		typeAdapter = new GiftTypeListAdapter(activity, wrapGiftItems);
		typeListView.setAdapter(typeAdapter);
		gridAdapter = new GiftGridListAdapter(activity);
		giftGridView.setAdapter(gridAdapter);
		typeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				selectType(position);
			}
		});
		giftGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				selectGift(position);
			}
		});
		findViewById(R.id.rl_gift_page_top).setOnClickListener(this);
		findViewById(R.id.tv_gift_recharge).setOnClickListener(this);
		numberText.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		initNumberPopup();
		// The page starts hidden, and the receiver defaults to the anchor through setName with
		// empty values.
		setVisibility(View.GONE);
		setName("", "");
	}

	/**
	 * Builds the count popup once: each row shows a label, and a tap sets giftCount to that row's
	 * number and closes the popup. The popup is 125×180 dp and focusable; a background drawable is
	 * set so that touches outside can dismiss it.
	 */
	private void initNumberPopup() {
		final List<NumberBean> numbers = new ArrayList<NumberBean>();
		numbers.add(new NumberBean(1, "1个"));
		numbers.add(new NumberBean(5, "5个"));
		numbers.add(new NumberBean(10, "10个"));
		numbers.add(new NumberBean(50, "V(50个)"));
		numbers.add(new NumberBean(99, "心(99个)"));
		numbers.add(new NumberBean(100, "笑脸(100个)"));
		numbers.add(new NumberBean(300, "LOVE(300个)"));
		numbers.add(new NumberBean(520, "爱之箭(520个)"));
		numbers.add(new NumberBean(999, "比翼双飞(999个)"));
		numbers.add(new NumberBean(1314, "一生一世(1314个)"));
		NoShadowListView numberListView = (NoShadowListView) View.inflate(activity,
				R.layout.gift_select_number_popwindow_view, null);
		numberListView.setDivider(null);
		numberListView.setAdapter(new NumberAdapter(numbers));
		numberListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				setGiftCount(numbers.get(position).getNumber());
				dismissPopopWindow();
			}
		});
		numberPopupWindow = new PopupWindow(numberListView, DensityUtil.dip2px(125), DensityUtil.dip2px(180), true);
		numberPopupWindow.setOutsideTouchable(true);
		numberPopupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.gift_number_popup_bg));
	}

	/** The frame the page is shown in, at its bottom. */
	public void setShowView(ViewGroup showView) {
		this.showView = showView;
	}

	/**
	 * The page is added to showView only when it has no parent, so repeated shows don't add it
	 * twice; the balance is refreshed from the logged-in user and gifts are requested only if not
	 * yet loaded.
	 */
	public void show() {
		if (showView != null && getParent() == null) {
			showView.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
		}
		if (showView != null) {
			showView.setVisibility(View.VISIBLE);
		}
		setVisibility(View.VISIBLE);
		if (GlobleValue.getUserBean() != null && GlobleValue.getUserBean().getCoin6() != null) {
			updateCoin(GlobleValue.getUserBean().getCoin6());
		}
		if (!giftsLoaded) {
			loadGifts();
		}
	}

	/**
	 * dismiss keeps the page attached but GONE, so this is false after dismiss.
	 */
	public boolean isShowing() {
		return getParent() != null && getVisibility() == View.VISIBLE;
	}

	public void dismiss() {
		dismissPopopWindow();
		setVisibility(View.GONE);
	}

	/** Back to the defaults of a fresh showing: one gift, no number popup. */
	public void recover() {
		dismissPopopWindow();
		setGiftCount(1);
		// Also releases the send lock early, ahead of the pending 800 ms reset.
		sending = false;
		sendButton.setEnabled(true);
	}

	/**
	 * The receiver; an empty name or uid means the anchor of the room.
	 */
	public void setName(String name, String uid) {
		// Example: setName("", "") picks the room's id as receiver and shows its alias, or 主播 when
		// the alias is empty; name and uid must both be non-empty to target another user.
		RoominfoBean roominfoBean = roomInfo == null ? null : roomInfo.getRoominfoBean();
		if (TextUtils.isEmpty(name) || TextUtils.isEmpty(uid)) {
			receiverUid = roominfoBean == null ? null : roominfoBean.getId();
			String alias = roominfoBean == null ? null : roominfoBean.getAlias();
			receiverText.setText("送给: " + (TextUtils.isEmpty(alias) ? "主播" : alias));
		} else {
			receiverUid = uid;
			receiverText.setText("送给: " + name);
		}
	}

	/** Selects the gift with this id and shows its category. */
	public void setGiftPosition(String giftId) {
		// Before the gifts arrive only the last requested id is kept; onGiftsLoaded replays it.
		if (!giftsLoaded) {
			pendingGiftId = giftId;
			return;
		}
		// Categories are scanned in order and the first match wins, so a gift present in both a
		// server category and the stock category resolves to the server one, since stock is
		// appended last.
		for (int type = 0; type < wrapGiftItems.size(); type++) {
			ArrayList<GiftItemBean> beans = wrapGiftItems.get(type).getGiftItemBeans();
			for (int i = 0; beans != null && i < beans.size(); i++) {
				if (beans.get(i).getId() != null && beans.get(i).getId().equals(giftId)) {
					selectType(type);
					typeListView.setSelection(type);
					// selectType runs first because switching category clears the selection;
					// selectGift then reads the newly selected category.
					selectGift(i);
					giftGridView.setSelection(i);
					return;
				}
			}
		}
	}

	/** Drops the selected gift. */
	public void cancelGift() {
		selectedGift = null;
		gridAdapter.setSelectedPos(-1);
		gridAdapter.notifyDataSetChanged();
	}

	/** Drops all gifts and takes the page out of its frame; the next show loads them again. */
	public void clearAllGift() {
		cancelGift();
		wrapGiftItems.clear();
		stockGiftItem = null;
		giftsLoaded = false;
		pendingGiftId = null;
		typeAdapter.notifyDataSetChanged();
		// An empty category is handed to the grid so it stops showing the dropped gifts.
		gridAdapter.setWrapGiftItem(new WrapGiftItem());
		gridAdapter.notifyDataSetChanged();
		if (getParent() instanceof ViewGroup) {
			((ViewGroup) getParent()).removeView(this);
		}
	}

	public void dismissPopopWindow() {
		if (numberPopupWindow != null && numberPopupWindow.isShowing()) {
			numberPopupWindow.dismiss();
		}
	}

	/** e.g. "1200个" */
	public void setRemain6coin(String coin) {
		if (coin != null) {
			coinText.setText("六币: " + coin.trim());
		}
	}

	/** The viewer's 六币 balance as the server sends it. */
	public void updateCoin(String coin6) {
		if (coin6 != null) {
			setRemain6coin(coin6 + "个");
		}
	}

	/** The viewer's stock changed; its category is rebuilt. */
	public void refreshGift(ArrayList<RepertoryBean> repertoryBeans) {
		// The new list is kept even before loading so that updateStockGifts uses it later.
		repertoryList = repertoryBeans;
		if (!giftsLoaded) {
			return;
		}
		int selectedType = typeAdapter.getSelectedPos();
		WrapGiftItem shown = selectedType >= 0 && selectedType < wrapGiftItems.size() ? wrapGiftItems.get(selectedType) : null;
		updateStockGifts();
		// Example: categories A, B and stock, with stock shown at 2. The rebuilt stock is a new
		// object, so indexOf gives -1: the gift selection is dropped and index becomes min(2,
		// size-1), which is the new stock at 2, or B at 1 if the stock emptied. If A was shown,
		// indexOf finds it and its gift stays selected.
		int index = shown == null ? 0 : wrapGiftItems.indexOf(shown);
		if (shown == stockGiftItem || index < 0) {
			cancelGift();
			index = Math.max(0, Math.min(selectedType, wrapGiftItems.size() - 1));
		}
		if (!wrapGiftItems.isEmpty()) {
			showType(index);
		}
		typeAdapter.notifyDataSetChanged();
	}

	private void loadGifts() {
		// Skipped while a request is running or without room info; the engine is created once and
		// reused, and its callback clears loading before handling the result.
		if (loading || roomInfo == null || roomInfo.getRoominfoBean() == null) {
			return;
		}
		loading = true;
		emptyText.setText("礼物加载中...");
		emptyText.setVisibility(View.VISIBLE);
		if (giftEngine == null) {
			giftEngine = new ReadNetGiftEngine(new ReadNetGiftEngine.CallBack() {
				@Override
				public void handleData(ArrayList<WrapGiftItem> gifts) {
					loading = false;
					onGiftsLoaded(gifts);
				}
			});
		}
		giftEngine.getAsyncAllGift(roomInfo.getRoominfoBean().getId(), LoginUtils.getLoginUID());
	}

	private void onGiftsLoaded(ArrayList<WrapGiftItem> gifts) {
		// A null result shows the failure text and leaves giftsLoaded false, so the next show
		// retries.
		if (gifts == null) {
			emptyText.setText("礼物加载失败");
			emptyText.setVisibility(View.VISIBLE);
			return;
		}
		wrapGiftItems.clear();
		for (WrapGiftItem item : gifts) {
			// The birthday gift is offered only on the anchor's birthday.
			if (!"1".equals(isBirth) && BIRTHDAY_GIFT_TAG.equals(item.getTag()) && item.getGiftItemBeans() != null) {
				// Removing through the iterator avoids a ConcurrentModificationException during
				// the walk.
				Iterator<GiftItemBean> iterator = item.getGiftItemBeans().iterator();
				while (iterator.hasNext()) {
					if (BIRTHDAY_GIFT_ID.equals(iterator.next().getId())) {
						iterator.remove();
					}
				}
			}
			wrapGiftItems.add(item);
		}
		giftsLoaded = true;
		updateStockGifts();
		emptyText.setVisibility(wrapGiftItems.isEmpty() ? View.VISIBLE : View.GONE);
		emptyText.setText("暂无礼物");
		if (!wrapGiftItems.isEmpty()) {
			selectType(0);
		}
		typeAdapter.notifyDataSetChanged();
		// The pending id is cleared before the replay so setGiftPosition, now seeing giftsLoaded
		// true, searches instead of storing it again.
		if (pendingGiftId != null) {
			String giftId = pendingGiftId;
			pendingGiftId = null;
			setGiftPosition(giftId);
		}
	}

	/** Rebuilds the stock category from the host's repertory list; it is left out when empty. */
	private void updateStockGifts() {
		// The adapter's repertory data, when present, wins over the list given to the constructor
		// or refreshGift.
		ArrayList<RepertoryBean> repertory = giftPageAdapter != null && giftPageAdapter.getRepertoryData() != null
				? giftPageAdapter.getRepertoryData() : repertoryList;
		// The old stock category is removed first, so repeated calls never leave two stock
		// entries.
		if (stockGiftItem != null) {
			wrapGiftItems.remove(stockGiftItem);
		}
		ArrayList<GiftItemBean> stock = new ArrayList<GiftItemBean>();
		if (repertory != null) {
			for (RepertoryBean bean : repertory) {
				// Entries are skipped when the engine doesn't know the gift id, when the count
				// isn't an integer, or when it is zero or less; e.g. a known gift with total "3"
				// gives a stock entry with num 3.
				GiftItemBean gift = ReadNetGiftEngine.getGiftItem(bean.getGiftID());
				if (gift == null) {
					continue;
				}
				int total;
				try {
					total = Integer.parseInt(bean.getGifTotal());
				} catch (NumberFormatException e) {
					continue;
				}
				if (total <= 0) {
					continue;
				}
				// sendGift reads the tag and num from this new bean to recognise a stock gift and
				// cap its count.
				GiftItemBean stockGift = new GiftItemBean();
				stockGift.setId(gift.getId());
				stockGift.setName(gift.getName());
				stockGift.setPrice(gift.getPrice());
				stockGift.setLargeName(gift.getLargeName());
				stockGift.setLargeName3x(gift.getLargeName3x());
				stockGift.setOriginalName(gift.getOriginalName());
				stockGift.setTag(REPERTORY_GIFT_TAG);
				stockGift.setNum(total);
				stock.add(stockGift);
			}
		}
		if (stock.isEmpty()) {
			stockGiftItem = null;
			return;
		}
		stockGiftItem = new WrapGiftItem();
		stockGiftItem.setTag(REPERTORY_GIFT_TAG);
		stockGiftItem.setTagName("仓库");
		stockGiftItem.setGiftItemBeans(stock);
		wrapGiftItems.add(stockGiftItem);
	}

	private void selectType(int position) {
		if (position < 0 || position >= wrapGiftItems.size()) {
			return;
		}
		// Reselecting the shown category keeps the chosen gift; only a switch drops it.
		if (position != typeAdapter.getSelectedPos()) {
			cancelGift();
		}
		showType(position);
	}

	private void showType(int position) {
		typeAdapter.setSelectedPos(position);
		typeAdapter.notifyDataSetChanged();
		WrapGiftItem item = wrapGiftItems.get(position);
		// A null gift list is replaced by an empty one so the grid and selectGift can size it.
		if (item.getGiftItemBeans() == null) {
			item.setGiftItemBeans(new ArrayList<GiftItemBean>());
		}
		gridAdapter.setWrapGiftItem(item);
		// -1 means no highlighted cell; it stays -1 when the selected gift belongs to another
		// category.
		int selectedPos = -1;
		if (selectedGift != null) {
			selectedPos = item.getGiftItemBeans().indexOf(selectedGift);
		}
		gridAdapter.setSelectedPos(selectedPos);
		gridAdapter.notifyDataSetChanged();
	}

	private void selectGift(int position) {
		// The type adapter's selected position is taken as the current category; positions outside
		// the grid are ignored.
		WrapGiftItem item = wrapGiftItems.isEmpty() ? null : wrapGiftItems.get(typeAdapter.getSelectedPos());
		if (item == null || position < 0 || position >= item.getGiftItemBeans().size()) {
			return;
		}
		selectedGift = item.getGiftItemBeans().get(position);
		gridAdapter.setSelectedPos(position);
		gridAdapter.notifyDataSetChanged();
	}

	private void setGiftCount(int count) {
		giftCount = count;
		numberText.setText(count + "个");
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.rl_gift_page_top) {
			dismiss();
		} else if (id == R.id.tv_gift_number) {
			if (numberPopupWindow.isShowing()) {
				dismissPopopWindow();
			} else {
				// The negative y offset of the popup height plus the count view's height opens the
				// drop-down above the count view instead of below it.
				numberPopupWindow.showAsDropDown(numberText, 0, -DensityUtil.dip2px(180) - numberText.getHeight());
			}
		} else if (id == R.id.tv_gift_recharge) {
			if (GlobleValue.getUserBean() == null) {
				activity.showLoginDialog();
			} else {
				activity.startActivity(new Intent(activity, RechargeActivity.class));
			}
		} else if (id == R.id.tv_gift_send) {
			sendGift();
		}
	}

	private void sendGift() {
		if (GlobleValue.getUserBean() == null) {
			activity.showLoginDialog();
			return;
		}
		if (selectedGift == null) {
			activity.showToast("请先选择礼物");
			return;
		}
		RoominfoBean roominfoBean = roomInfo == null ? null : roomInfo.getRoominfoBean();
		if (roominfoBean == null || sending) {
			return;
		}
		boolean stock = REPERTORY_GIFT_TAG.equals(selectedGift.getTag());
		// A stock gift can't be sent in a larger count than is held: with 3 in stock and 10
		// chosen, the toast reports 3 and nothing is sent.
		if (stock && giftCount > selectedGift.getNum()) {
			activity.showToast("仓库中只有" + selectedGift.getNum() + "个" + selectedGift.getName());
			return;
		}
		// An empty receiver uid falls back to the room's id.
		String receiver = TextUtils.isEmpty(receiverUid) ? roominfoBean.getId() : receiverUid;
		// The last argument is 1 for a stock gift and 0 for a bought one.
		activity.sendGift(receiver, roominfoBean.getId(), selectedGift.getId(), giftCount, stock ? 1 : 0);
		// One send at a time: the button rests for a moment so a double tap sends once.
		sending = true;
		sendButton.setEnabled(false);
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				sending = false;
				sendButton.setEnabled(true);
			}
		}, 800);
	}

	/**
	 * Adapter over the fixed count list; rows are recycled through convertView and show only each
	 * entry's description.
	 */
	private final class NumberAdapter extends BaseAdapter {
		private final List<NumberBean> numbers;

		NumberAdapter(List<NumberBean> numbers) {
			this.numbers = numbers;
		}

		@Override
		public int getCount() {
			return numbers.size();
		}

		@Override
		public Object getItem(int position) {
			return numbers.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(activity).inflate(R.layout.gift_select_number_popwindow_view_item,
						parent, false);
			}
			TextView text = (TextView) convertView.findViewById(R.id.id_gift_item_text);
			text.setText(numbers.get(position).getDesc());
			return convertView;
		}
	}
}
