/*
 * Lists the users shown for live-start reminders, loaded page by page through LiveNoticeListEngine
 * into a pull-to-refresh list. onCreate sets up the title bar, requests the current page, and
 * registers header and footer refresh listeners that receive this activity. The static helpers
 * take the activity as a parameter, so other classes can end both refresh indicators and reset the
 * page counter without owning its fields.
 */
package cn.v6.sixrooms.ui.phone;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import cn.v6.sixrooms.adapter.LiveNoticeUserAdapter;
import cn.v6.sixrooms.bean.LiveNoticeUserBean;
import cn.v6.sixrooms.engine.LiveNoticeListEngine;
import cn.v6.sixrooms.utils.LoginUtils;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;
import cn.v6.sixrooms.widgets.phone.ReplyWeiBoListView;
import cn.v6.zpxcbvn.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 马上开播的界面
 */
public class LiveNoticeActivity extends BaseFragmentActivity {
	static final String TAG = LiveNoticeActivity.class.getSimpleName();

	ReplyWeiBoListView pullToRefreshView;
	ListView noticeListView;
	TextView tipView;

	private LiveNoticeListEngine engine;

	List<LiveNoticeUserBean> userList;
	LiveNoticeUserAdapter adapter;
	
	/**
	 * The page counter starts at 1. loadUsers takes it as a string, so page 1 is sent as "1".
	 */
	int  page=1;
	
	/**
	 * 结束下拉和上拉刷新
	 */
	static void completeRefresh(LiveNoticeActivity activity) {
		// Both the header and the footer are completed, because either kind of refresh may be the
		// one in progress.
		activity.pullToRefreshView.onHeaderRefreshComplete();
		activity.pullToRefreshView.onFooterRefreshComplete();
	}

	/**
	 * 页数重置为第一页
	 */
	static int resetPage(LiveNoticeActivity activity) {
		// Returns the new value, so a caller can pass it straight on as the page to load.
		activity.page = 1;
		return 1;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.phone_activity_live_notice);
		String txtTitle = null;
		Drawable iconLeft = getResources().getDrawable(R.drawable.default_titlebar_back_selector);
		String txtRight = null;
		Drawable iconRight = null;
		String titleLocation ="开播提醒";
		initDefaultTitleBar(txtTitle, iconLeft, txtRight, iconRight, titleLocation,
				new LiveNoticeBackClickListener(this), null);
		
		pullToRefreshView =(ReplyWeiBoListView) findViewById(R.id.pullToRefresh);
		noticeListView = (ListView) findViewById(R.id.lv_live_notice);
		tipView = (TextView) findViewById(R.id.tip_tv);
		
		// The first page is requested before the refresh listeners are attached.
		loadUsers(page+"");
		pullToRefreshView.setOnHeaderRefreshListener(new LiveNoticeHeaderRefreshListener(this));
		pullToRefreshView.setOnFooterRefreshListener(new LiveNoticeFooterRefreshListener(this));
	}
	/**
	 * 加载数据
	 */
	final void  loadUsers(String page){
		// The list and the engine are created only on the first call and reused afterwards, so
		// every refresh goes through the same engine and callback.
		if (userList == null) {
			userList = new ArrayList<LiveNoticeUserBean>();
		}
		// The request sends the stored encrypted password, the logged-in uid and the page string.
		// Results arrive through LiveNoticeListCallBack.
		if (engine == null) {
			engine = new LiveNoticeListEngine(new LiveNoticeListCallBack(this));
		}
		// 获取开播提醒列表
		engine.getLiveNoticeUsers(
				SaveUserInfoUtils.getEncpass(this),
				LoginUtils.getLoginUID(), page);
	}

}
