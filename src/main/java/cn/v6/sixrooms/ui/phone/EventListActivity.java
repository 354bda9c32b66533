/*
 * Shows the event list inside a sliding-menu activity. onCreate sets up the content and behind
 * layouts, the title bar, the network-error view and the list with spacer rows. When online, it
 * requests events through EventListEngine with an EventListCallBack, shows the progress bar,
 * slides the root in and sends a statistics event. The callback and listener classes receive this
 * activity, and the list fields are package-private, so same-package classes can reach them.
 */
package cn.v6.sixrooms.ui.phone;

import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.v6.sixrooms.adapter.EventListAdapter;
import cn.v6.sixrooms.bean.EventBean;
import cn.v6.sixrooms.engine.EventListEngine;
import cn.v6.sixrooms.engine.GameParamsEngine;
import cn.v6.sixrooms.net.NetworkState;
import cn.v6.sixrooms.utils.AppSclickManager;
import cn.v6.sixrooms.utils.DensityUtil;
import cn.v6.sixrooms.utils.GlobleValue;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;
import cn.v6.zpxcbvn.R;

import com.slidingmenu.lib.SlidingMenu;
import com.slidingmenu.lib.app.SlidingActivity;

import java.util.ArrayList;
import java.util.List;

public class EventListActivity extends SlidingActivity implements View.OnClickListener
{
	private EventListEngine eventListEngine;//获取活动接口

	private int screenWidth;

	private LinearLayout ll_event_list_root;

	ListView eventsListView;
	EventListAdapter eventListAdapter;
	RelativeLayout rl_progressBar;
	List<EventBean> events = new ArrayList<EventBean>();
	
	GameParamsEngine gameParamsEngine;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Width in pixels, used as the starting X offset of the slide-in animation.
		screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		setContentView(R.layout.phone_activity_eventlist);
		SlidingMenu menu = getSlidingMenu();
		// The behind view is the layout the sliding menu reveals; the opened listener gets this
		// activity.
		setBehindContentView(R.layout.phone_room_behind);
		menu.setShadowWidth(20);
		menu.setMode(0);
		menu.setTouchModeAbove(1);
		menu.setOnOpenedListener(new EventListSlidingMenuListener(this));
		initDefaultTitleBar(null, getResources().getDrawable(R.drawable.default_titlebar_back_selector), null, null, getResources().getString(R.string.eventlist_title),new EventListMenuClickListener(this), null);

		View wirelessdisconnect = findViewById(R.id.view_networkError);
		// Tapping the network-error view is handled by a separate listener class.
		wirelessdisconnect.setOnClickListener(new EventListWirelessSettingsListener(this));

		ll_event_list_root = (LinearLayout) findViewById(R.id.ll_event_list_root);
		eventsListView = (ListView) findViewById(R.id.events_list1);

		//添加listview头和底
		View viewFooterHeader = new View(this);
		// The spacer height is 10 density units converted to pixels. Header and footer each use
		// their own View.
		int spacerHeight = DensityUtil.dip2px(10.0F);
		viewFooterHeader.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, spacerHeight));
		View viewFooter = new View(this);
		viewFooter.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, spacerHeight));
		eventsListView.addHeaderView(viewFooterHeader);
		eventsListView.addFooterView(viewFooter);
		
		
		rl_progressBar = (RelativeLayout) findViewById(R.id.rl_progressBar);
		eventsListView.setOnItemClickListener(new EventListItemClickListener(this));

		// When offline, only the error view is shown: the engine stays null, no request is sent
		// and the progress bar stays hidden.
		if(!NetworkState.checkNet(this)){
			wirelessdisconnect.setVisibility(View.VISIBLE);
		}else{
			eventListEngine = new EventListEngine(new EventListCallBack(this));
			// Uses the logged-in user's id, or else the saved visitor id.
			String uid  = GlobleValue.getUserBean() == null ? 
					SaveUserInfoUtils.getVisitorId(this): GlobleValue.getUserBean().getId();
			eventListEngine.getEventList(uid, SaveUserInfoUtils.getEncpass(this), "1.9");
			rl_progressBar.setVisibility(View.VISIBLE);
			//侧滑动画
			TranslateAnimation animationOpen = new TranslateAnimation(screenWidth, 0, 0, 0);
			animationOpen.setDuration(250);
			animationOpen.setInterpolator(new AccelerateInterpolator());
			ll_event_list_root.startAnimation(animationOpen);
			//埋统计点
			AppSclickManager.getInstance().send(AppSclickManager.Page.INDEX, AppSclickManager.Area.U_PANEL, AppSclickManager.Mod.HEVENT);
		}
	}

	/**
	 * Left empty; clicks are handled by the separate listener classes set in onCreate.
	 */
	@Override
	public void onClick(View v) {

	}

}
