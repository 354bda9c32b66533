/*
 * Fans ranking page for the room: the constructor inflates the layout, selects the 送出 tab and
 * starts a load at once. loadFans fetches both lists in one FansListEngine call with the room id
 * plus the login uid and encpass, both empty when logged out; the callback copies them into
 * postFans and getFans and shows the one for the current tab. fansTime, set by updateFansTime, is
 * recorded as loadedFansTime when each load starts, so updateNowFans reloads only when the stamp
 * differs, and the loading flag keeps one request in flight.
 */
package cn.v6.sixrooms.widgets.phone;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.sixrooms.bean.FansBean;
import cn.v6.sixrooms.bean.UserBean;
import cn.v6.sixrooms.bean.WrapRoomInfo;
import cn.v6.sixrooms.engine.FansListEngine;
import cn.v6.sixrooms.utils.GlobleValue;
import cn.v6.sixrooms.utils.ImageLoaderUtil;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;
import cn.v6.zpxcbvn.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 粉丝榜 of the room's anchor, with two tabs: the fans' gifts sent ("送出") and received
 * ("收到"). The list is loaded when the page is made; after that the room socket reports the
 * list's time stamp through updateFansTime, and updateNowFans loads it again only when that
 * stamp has changed.
 */
public class FansPage extends RelativeLayout implements View.OnClickListener {
	private Context context;
	private WrapRoomInfo roomInfo;
	public LinearLayout ll_fans_page;
	private TextView postTab;
	private TextView getTab;
	private ImageView closeView;
	private ListView listView;
	private TextView emptyView;
	private ProgressBar progressBar;

	/**
	 * Both lists are refilled by every successful load; switching tabs only swaps which one the
	 * adapter shows, with no new request.
	 */
	private final List<FansBean> postFans = new ArrayList<FansBean>();
	private final List<FansBean> getFans = new ArrayList<FansBean>();
	private final FansAdapter adapter;
	private FansListEngine fansListEngine;
	private boolean showPost = true;
	private String fansTime = "";
	/**
	 * null means no load has started or the last one failed, so any fansTime differs and
	 * updateNowFans loads; the constructor's load sets it to "" until a stamp arrives.
	 */
	private String loadedFansTime = null;
	/**
	 * True from request start until either callback runs; loads asked for in between are skipped.
	 */
	private boolean loading = false;

	public FansPage(Context context, WrapRoomInfo roomInfo) {
		super(context);
		this.context = context;
		this.roomInfo = roomInfo;
		LayoutInflater.from(context).inflate(R.layout.phone_room_fans_page, this, true);
		ll_fans_page = (LinearLayout) findViewById(R.id.ll_fans_page);
		postTab = (TextView) findViewById(R.id.tv_fans_post);
		getTab = (TextView) findViewById(R.id.tv_fans_get);
		closeView = (ImageView) findViewById(R.id.iv_fans_close);
		listView = (ListView) findViewById(R.id.lv_fans);
		emptyView = (TextView) findViewById(R.id.tv_fans_empty);
		progressBar = (ProgressBar) findViewById(R.id.pb_fans);
		adapter = new FansAdapter(context);
		listView.setAdapter(adapter);
		listView.setEmptyView(emptyView);
		postTab.setOnClickListener(this);
		getTab.setOnClickListener(this);
		closeView.setOnClickListener(this);
		selectTab(true);
		loadFans();
	}

	/** The socket's time stamp of the fans list. */
	public void updateFansTime(String fansTm) {
		// null is stored as "", so the equals check in updateNowFans always has a string on its
		// left.
		this.fansTime = fansTm == null ? "" : fansTm;
	}

	/** Loads the list again if its time stamp changed since the last load. */
	public void updateNowFans() {
		// After a load with stamp "a", updateFansTime("b") then updateNowFans loads again; a
		// second updateNowFans with "b" does nothing.
		if (!fansTime.equals(loadedFansTime)) {
			loadFans();
		}
	}

	private void loadFans() {
		// An early return leaves loadedFansTime as it was, so a later updateNowFans can try again.
		if (loading || roomInfo == null || roomInfo.getRoominfoBean() == null) {
			return;
		}
		loading = true;
		// Recorded before the request, so a newer stamp arriving while this load runs still
		// differs afterwards and triggers another load.
		loadedFansTime = fansTime;
		progressBar.setVisibility(View.VISIBLE);
		// Created once and reused; its callback writes into this page's lists and views.
		if (fansListEngine == null) {
			fansListEngine = new FansListEngine(new FansListEngine.CallBack() {
				@Override
				public void fansList(List<FansBean> post, List<FansBean> get) {
					loading = false;
					progressBar.setVisibility(View.GONE);
					postFans.clear();
					postFans.addAll(post);
					getFans.clear();
					getFans.addAll(get);
					// Shows whichever tab is current when the answer arrives, not the one current
					// at request time.
					adapter.setFans(showPost ? postFans : getFans);
				}

				@Override
				public void error(int errorCode) {
					loading = false;
					// A failed load is tried again at the next update.
					loadedFansTime = null;
					progressBar.setVisibility(View.GONE);
					// This text shows through the list's empty view only while the shown list is
					// empty; selectTab resets it to 暂无粉丝.
					emptyView.setText("加载失败");
				}
			});
		}
		UserBean userBean = GlobleValue.getUserBean();
		// Logged out: uid and encpass are both sent as empty strings.
		String loginUid = userBean == null ? "" : userBean.getId();
		String encpass = userBean == null ? "" : SaveUserInfoUtils.getEncpass(context);
		fansListEngine.getFansList(roomInfo.getRoominfoBean().getId(), loginUid, encpass == null ? "" : encpass);
	}

	private void selectTab(boolean post) {
		showPost = post;
		postTab.setSelected(post);
		getTab.setSelected(!post);
		emptyView.setText("暂无粉丝");
		// The adapter gets the live list, so each tab switch shows that list's latest contents.
		adapter.setFans(post ? postFans : getFans);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.tv_fans_post) {
			selectTab(true);
		} else if (id == R.id.tv_fans_get) {
			selectTab(false);
		} else if (id == R.id.iv_fans_close) {
			// Only the inner layout is hidden; this view stays where it is.
			ll_fans_page.setVisibility(View.GONE);
		}
	}

	/** Rows: rank, picture, name and amount of one fan. */
	private static final class FansAdapter extends BaseAdapter {
		private final LayoutInflater inflater;
		private List<FansBean> fans = new ArrayList<FansBean>();

		FansAdapter(Context context) {
			this.inflater = LayoutInflater.from(context);
		}

		void setFans(List<FansBean> fans) {
			// Keeps the given list itself, so rows read postFans or getFans directly.
			this.fans = fans;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return fans.size();
		}

		@Override
		public Object getItem(int position) {
			return fans.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			FansHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.phone_room_fans_list_item, parent, false);
				holder = new FansHolder();
				holder.rank = (TextView) convertView.findViewById(R.id.tv_fans_rank);
				holder.avatar = (ImageView) convertView.findViewById(R.id.iv_fans_avatar);
				holder.name = (TextView) convertView.findViewById(R.id.tv_fans_name);
				holder.num = (TextView) convertView.findViewById(R.id.tv_fans_num);
				convertView.setTag(holder);
			} else {
				holder = (FansHolder) convertView.getTag();
			}
			FansBean bean = fans.get(position);
			// Rank is the row index plus one, so the first row shows 1.
			holder.rank.setText(String.valueOf(position + 1));
			holder.name.setText(bean.getAlias());
			// The amount gets the 六币 suffix; a null or empty amount shows nothing.
			holder.num.setText(TextUtils.isEmpty(bean.getNum()) ? "" : bean.getNum() + "六币");
			ImageLoaderUtil.showRoundBitmap(holder.avatar, bean.getPicuser());
			return convertView;
		}
	}

	private static final class FansHolder {
		TextView rank;
		ImageView avatar;
		TextView name;
		TextView num;
	}
}
