/*
 * Hosts the game's page pager. It inflates the layout, wires the navigation, help, recharge and
 * exchange buttons, shows the user's coin and wealth, and requests the list of rounds; each
 * returned bean becomes one GameLuckIndianaItemView page. Game-room push callbacks registered in
 * onSocketStart go to a LuckIndianaNotifier built with this view. The handler's three what-codes
 * dispatch to onRoundStart, onRoundEnd and onBuyNumChanged, which locate a card by gid or typeid
 * and update it. release stops the countdown thread of the current page's card and also runs on
 * every page change.
 */
package cn.v6.sixrooms.ui.phone.game;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.sixrooms.adapter.LuckIndianaPageAdapter;
import cn.v6.sixrooms.bean.GameLuckIndianaBuyNumBean;
import cn.v6.sixrooms.bean.GameLuckIndianaInfo;
import cn.v6.sixrooms.bean.GameLuckIndianaInitBean;
import cn.v6.sixrooms.bean.GameLuckIndianaResultBean;
import cn.v6.sixrooms.bean.HttpContent;
import cn.v6.sixrooms.bean.ResultBean;
import cn.v6.sixrooms.engine.GameLuckIndianaInitCallBack;
import cn.v6.sixrooms.engine.GameLuckIndianaInitEngine;
import cn.v6.sixrooms.ui.phone.ExchangeBean6ToCoin6Activity;
import cn.v6.sixrooms.ui.phone.GameRoomActivity;
import cn.v6.sixrooms.ui.phone.RechargeActivity;
import cn.v6.sixrooms.utils.GlobleValue;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;
import cn.v6.zpxcbvn.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GameLuckIndianaView extends RelativeLayout implements OnClickListener,GameListener{
	
	ViewPager viewPager;//界面
	GameRoomActivity gameRoomActivity;//主Activity
	private RelativeLayout helpLayout;//帮助布局
	private TextView backText;//返回按钮
	private TextView rechargeText;//充值按钮
	private TextView exchangeText;//兑换按钮
	ImageView arrowLeft;//向左箭头
	ImageView arrowRight;//向右箭头
	LinearLayout loadingLayout;//加载框
	int currentPage;//当前页码

	
	/**
	 * Replaced by the init response; itemViews holds one card per bean in the same order as the
	 * pager pages, and currentPage indexes into it.
	 */
	List<GameLuckIndianaInitBean> initBeans = new ArrayList<GameLuckIndianaInitBean>();
	List<GameLuckIndianaBuyNumBean> buyNumBeans = new ArrayList<GameLuckIndianaBuyNumBean>();
	List<GameLuckIndianaItemView> itemViews = new ArrayList<GameLuckIndianaItemView>();

	int selectedPage = 0;//默认选择第一页
	int lastPage = 0;
	
	//页面变化：倒计时 -> 等待揭晓的10秒 -> 结果的10秒
	private final int msgWaitCountDown = 1;
	/**
	 * What-codes for the handler below: 1 carries a new round's init bean, 2 a result bean, and 3
	 * a list of buy counts.
	 */
	private final int msgResultCountDown = 2;
	private final int msgSwitchPage = 3;

	public GameLuckIndianaView(Context context) {
		super(context);
		initViews(context);
	}

	public GameLuckIndianaView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public GameLuckIndianaView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}
	
	private void initViews(Context context) {
		LayoutInflater.from(context).inflate(R.layout.game_luck_indiana, this, true);
		
		gameRoomActivity = (GameRoomActivity) context;
		viewPager = (ViewPager)findViewById(R.id.viewager);
		// Keeps up to two pages on each side of the current one alive, so their cards and
		// countdowns are not torn down when swiping.
		viewPager.setOffscreenPageLimit(2);//初始化两个游戏配置
		viewPager.setOnPageChangeListener(new OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				selectedPage = position;
				//倒计时还在进行中要停
				release();
				// Updated only after release, so release stops the countdown of the page being
				// left rather than the new one.
				currentPage = position;
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
				
			}
		});
		
		((TextView)findViewById(R.id.tv_help)).setOnClickListener(this);
		helpLayout = (RelativeLayout)findViewById(R.id.rl_help);
		helpLayout.setOnClickListener(this);
		
		arrowLeft = (ImageView)findViewById(R.id.arrow_left);
		arrowLeft.setOnClickListener(this);
		arrowRight = (ImageView)findViewById(R.id.arrow_right);
		arrowRight.setOnClickListener(this);
		
		backText = (TextView)findViewById(R.id.tv_back);
		backText.setOnClickListener(this);
		rechargeText = (TextView)findViewById(R.id.tv_recharge);
		rechargeText.setOnClickListener(this);
		exchangeText = (TextView)findViewById(R.id.tv_exchange);
		exchangeText.setOnClickListener(this);
		loadingLayout = (LinearLayout)findViewById(R.id.ll_loading);
		// Fills the recharge and exchange buttons with the current user's coin and wealth before
		// the round list loads.
		updateCoinAndWealth(GlobleValue.getUserBean().getCoin6(),GlobleValue.getUserBean().getWealth());
        
        GameLuckIndianaInitEngine engine = new GameLuckIndianaInitEngine(new GameLuckIndianaInitCallBack() {
			@Override
			public void preExecute() {
				
			}
			@Override
			public void PostExecute(ResultBean<GameLuckIndianaInfo> resultBean) {
				// The loading box is hidden as soon as any response arrives, including null ones.
				loadingLayout.setVisibility(View.GONE);
				if (resultBean == null) {
					return;
				}
				HttpContent httpContent = resultBean.getContent();
				if (httpContent == null) {
					return;
				}
				if (httpContent.isRetCode()) {
					buyNumBeans = resultBean.getResult().getBeans();
					initBeans = resultBean.getResult().getGid();
					if (initBeans.size()!=0) {
						for (int i = 0; i < initBeans.size(); i++) {
							// Built with the activity as context, which each card needs because it
							// casts its context to GameRoomActivity.
							GameLuckIndianaItemView view = new GameLuckIndianaItemView(gameRoomActivity, initBeans.get(i));
							itemViews.add(view);
						}
						LuckIndianaPageAdapter pageAdapter = new LuckIndianaPageAdapter(itemViews);
						viewPager.setAdapter(pageAdapter);
					}
					// The loading box is hidden whatever the response. With an empty
					// list no adapter is set.
					loadingLayout.setVisibility(View.GONE);
				}
			}
		});
        // The request carries the stored encrypted password; the cards exist only after
        // PostExecute succeeds.
        engine.getLuckIndianaInit(SaveUserInfoUtils.getEncpass(gameRoomActivity));
	}
	
	/**
	 * 更新六币和财富值
	 */
	public void updateCoinAndWealth(String coin,String wealth) {
		rechargeText.setText(coin);
		exchangeText.setText(wealth);
	}

	/**
	 * 设置游戏房间的监听
	 */
	@Override
	public void onSocketStart() {
		// Push events from the game room go to the notifier, and help queries are answered from
		// helpLayout's current visibility.
		gameRoomActivity.setGameLuckIndianaListener(new OnGameRoomListener() {
			final LuckIndianaNotifier notifier = new LuckIndianaNotifier(GameLuckIndianaView.this);

			@Override
			public void onNotifyGameStart(GameLuckIndianaInitBean initBean) {
				notifier.onNotifyGameStart(initBean);
			}

			@Override
			public void onNotifyGameEnd(GameLuckIndianaResultBean resultBean) {
				notifier.onNotifyGameEnd(resultBean);
			}

			@Override
			public void onNotifyGameBuyNum(Map<String, GameLuckIndianaBuyNumBean> numBean) {
				notifier.onNotifyGameBuyNum(numBean);
			}
			
			@Override
			public boolean isHelpShown() {
				return helpLayout.isShown();
			}
			
			@Override
			public void hideHelpPart() {
				hideHelp();
			}
			
			@Override
			public void showHelpPart() {
				showHelp();
			}
		});
	}

	@Override
	public void showHelpPart() {
		showHelp();
	}

	@Override
	public void hideHelpPart() {
		hideHelp();
	}

	@Override
	public boolean isHelpShown() {
		return helpLayout.isShown();
	}
	
	/**
	 * 离开界面时停止倒计时，不然会有内存泄漏
	 */
	@Override
	public void release() {
		// Does nothing before cards exist; currentPage starts at 0 and otherwise holds the last
		// selected page, so it indexes a built card.
		if (itemViews.size() != 0 && itemViews.get(currentPage).getCountDownTimeSurfaceView() !=null) {
			itemViews.get(currentPage).getCountDownTimeSurfaceView().releaseThread();
		} 
	}

	@Override
	public void onClick(View view) {
		Intent intent = null;
		switch (view.getId()) {
		case R.id.tv_back://返回按钮
			gameRoomActivity.finish();
			break;
		case R.id.tv_recharge://充值按钮
			intent = new Intent(gameRoomActivity, RechargeActivity.class);
			gameRoomActivity.startActivity(intent);
			break;
		case R.id.tv_exchange://兑换按钮
			intent = new Intent(gameRoomActivity, ExchangeBean6ToCoin6Activity.class);
			gameRoomActivity.startActivity(intent);
			break;
		case R.id.arrow_right://向右箭头按钮
			int currentIndexRight = viewPager.getCurrentItem();
			// With smooth scrolling off, the pager jumps directly; it clamps an index past either
			// end to the first or last page.
			viewPager.setCurrentItem(currentIndexRight + 1 , false);
			break;
		case R.id.arrow_left://向左箭头按钮
			int currentIndexLeft = viewPager.getCurrentItem();
			viewPager.setCurrentItem(currentIndexLeft - 1 , false);
			break;
		case R.id.tv_help://帮助按钮
			showHelp();
			break;
		case R.id.rl_help://帮助布局
			hideHelp();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 显示帮助view
	 */
	private void showHelp() {
		helpLayout.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 隐藏帮助view
	 */
	public void hideHelp() {
		helpLayout.setVisibility(View.GONE);
	}

	/**
	 * 找到同一配置（gid）的卡片
	 */
	private GameLuckIndianaItemView findItemView(String gid) {
		// Returns the first card whose current bean has this gid, or null for a null gid or no
		// match.
		if (gid == null) {
			return null;
		}
		for (GameLuckIndianaItemView itemView : itemViews) {
			if (itemView.getmBean() != null && gid.equals(itemView.getmBean().getGid())) {
				return itemView;
			}
		}
		return null;
	}

	/**
	 * 新一轮开始：同类型卡片换成新一轮的配置并重新计数
	 */
	void onRoundStart(GameLuckIndianaInitBean bean) {
		if (bean == null) {
			return;
		}
		// A card matches on the same gid or, failing that, the same typeid; only the first match
		// is reset to the game page and reloaded with the new bean.
		for (GameLuckIndianaItemView itemView : itemViews) {
			GameLuckIndianaInitBean old = itemView.getmBean();
			if (old != null && (bean.getGid() != null && bean.getGid().equals(old.getGid())
					|| bean.getTypeid() != null && bean.getTypeid().equals(old.getTypeid()))) {
				itemView.setmBean(bean);
				itemView.setmIfShowResultPage(false);
				itemView.switchPage();
				itemView.initData();
				return;
			}
		}
	}

	/**
	 * 一轮结束：同类型卡片显示结果界面，结果里带有下一轮的配置
	 */
	void onRoundEnd(GameLuckIndianaResultBean bean) {
		// Matching uses the typeid of the next-round bean inside the result; without that bean
		// nothing happens.
		if (bean == null || bean.getNgame() == null) {
			return;
		}
		String typeid = bean.getNgame().getTypeid();
		for (GameLuckIndianaItemView itemView : itemViews) {
			GameLuckIndianaInitBean old = itemView.getmBean();
			if (old != null && typeid != null && typeid.equals(old.getTypeid())) {
				itemView.setmIfShowResultPage(true);
				itemView.switchPage();
				// Besides filling the result page, this stores the next-round bean and starts the
				// result countdown.
				itemView.initResultPageData(bean);
				return;
			}
		}
	}

	/**
	 * 已购数量推送：刷新对应卡片上自己的已购次数
	 */
	void onBuyNumChanged() {
		// Entries with no matching card or a null count are skipped.
		for (GameLuckIndianaBuyNumBean numBean : buyNumBeans) {
			GameLuckIndianaItemView itemView = findItemView(numBean.getGid());
			if (itemView != null && numBean.getNum() != null) {
				itemView.setBuyedNumText(numBean.getNum(), itemView.buyedNumText);
			}
		}
	}

	/**
	 * The handler is bound to the looper of the thread that constructs this view.
	 */
	Handler handler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case msgWaitCountDown:
				onRoundStart((GameLuckIndianaInitBean) msg.obj);
				break;
			case msgResultCountDown:
				onRoundEnd((GameLuckIndianaResultBean) msg.obj);
				break;
			case msgSwitchPage:
				// The pushed list replaces the stored one before onBuyNumChanged walks it.
				buyNumBeans = (List<GameLuckIndianaBuyNumBean>) msg.obj;
				onBuyNumChanged();
				break;
			default:
				break;
			}
		}
		
	};
	
}
