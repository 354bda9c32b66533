/*
 * Loads the game list through GameListEngine into a list that backs a sticky-header adapter. A
 * progress view shows while loading and an error view shows when offline; tapping the error view
 * retries. The left sliding menu serves as the exit: the back button opens it, and its opened
 * callback finishes the activity. onResume has the adapter refresh install state and redraws.
 */
package cn.v6.sixrooms.ui.phone;

import android.os.Bundle;
import android.view.View;
import android.view.Window;

import cn.v6.sixrooms.adapter.GameCenterAdapter;
import cn.v6.sixrooms.bean.GameCenterBean;
import cn.v6.sixrooms.engine.GameListEngine;
import cn.v6.sixrooms.net.NetworkState;
import cn.v6.sixrooms.utils.DialogUtils;
import cn.v6.sixrooms.utils.LoginUtils;
import cn.v6.zpxcbvn.R;

import com.emilsjolander.components.stickylistheaders.StickyListHeadersListView;
import com.slidingmenu.lib.SlidingMenu;
import com.slidingmenu.lib.app.SlidingActivity;

import java.util.ArrayList;

/**
 * 游戏中心：官方游戏(进入游戏房间)与推荐游戏(安装或打开)，按类型分组显示；右滑关闭
 */
public class GameCenterActivity extends SlidingActivity {

	private StickyListHeadersListView gameListView;
	private View progressView;
	private View networkErrorView;
	/**
	 * The activity owns this list and passes it to the adapter, so it is changed in place and
	 * followed by notifyDataSetChanged, never replaced.
	 */
	private final ArrayList<GameCenterBean> games = new ArrayList<GameCenterBean>();
	private GameCenterAdapter adapter;
	private GameListEngine gameListEngine;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.phone_activity_game_center);
		SlidingMenu menu = getSlidingMenu();
		setBehindContentView(R.layout.phone_room_behind);
		menu.setShadowWidth(20);
		menu.setMode(SlidingMenu.LEFT);
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		menu.setOnOpenedListener(new SlidingMenu.OnOpenedListener() {
			@Override
			public void onOpened() {
				// Opening the menu, whether by swipe or by the back button, ends the page.
				finish();
			}
		});
		initDefaultTitleBar(null, getResources().getDrawable(R.drawable.default_titlebar_back_selector), null, null,
				getString(R.string.find_game_center), new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						showMenu();
					}
				}, null);

		gameListView = (StickyListHeadersListView) findViewById(R.id.lv_game_center);
		progressView = findViewById(R.id.rl_progressBar);
		networkErrorView = findViewById(R.id.view_networkError);
		networkErrorView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadGames();
			}
		});
		adapter = new GameCenterAdapter(this, games);
		gameListView.setAdapter(adapter);
		gameListEngine = new GameListEngine();
		loadGames();
	}

	/**
	 * 取游戏列表，没有网络时提示
	 */
	private void loadGames() {
		// When offline no request is sent and the progress view is left as it is.
		if (!NetworkState.checkNet(this)) {
			networkErrorView.setVisibility(View.VISIBLE);
			return;
		}
		networkErrorView.setVisibility(View.GONE);
		progressView.setVisibility(View.VISIBLE);
		gameListEngine.getGameList(LoginUtils.getLoginUID(), new GameListEngine.CallBack() {
			@Override
			public void onGetGame(ArrayList<GameCenterBean> gameList) {
				// The reply can arrive after the user has left; isFinishing keeps it from updating
				// a closing page.
				if (isFinishing()) {
					return;
				}
				progressView.setVisibility(View.GONE);
				// Clearing before adding means a retry replaces the games instead of duplicating
				// them, and a null reply leaves the list empty.
				games.clear();
				if (gameList != null) {
					games.addAll(gameList);
				}
				adapter.notifyDataSetChanged();
			}

			@Override
			public void getFail(String msg) {
				if (isFinishing()) {
					return;
				}
				progressView.setVisibility(View.GONE);
				// A null or empty message falls back to the generic network error text.
				showToast(msg == null || msg.length() == 0 ? getString(R.string.tip_network_error_title) : msg);
			}
		});
	}

	/**
	 * 只有一个确定按钮的提示框
	 */
	public void showOneButtonDialog(String message) {
		// This guard matters because a finishing activity's window may no longer accept a dialog.
		if (!isFinishing()) {
			new DialogUtils(this).createDiaglog(message).show();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 从安装界面回来时刷新安装状态
		adapter.updateAppInfo();
		adapter.notifyDataSetChanged();
	}
}
