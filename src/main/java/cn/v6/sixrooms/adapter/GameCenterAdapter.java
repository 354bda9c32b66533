/*
 * Binds a list of games into a sticky-header list with one header per game type. Type "A" rows
 * open a game directly, and type "B" rows offer a button to open or install an app. The
 * constructor takes a snapshot of the device's installed package names, and getView checks that
 * snapshot to choose between the open and install buttons; updateAppInfo retakes it. Clicks are
 * handled by listener objects built per row with this adapter and the row's game. enterGame is the
 * shared entry path: it checks login and account rank before starting the game room screen.
 */
package cn.v6.sixrooms.adapter;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.v6.sixrooms.bean.GameCenterBean;
import cn.v6.sixrooms.constants.CommonStrs;
import cn.v6.sixrooms.engine.GameParamsEngine;
import cn.v6.sixrooms.ui.phone.GameCenterActivity;
import cn.v6.sixrooms.ui.phone.GameRoomActivity;
import cn.v6.sixrooms.utils.DownLoadUtils;
import cn.v6.sixrooms.utils.FastDoubleClickUtil;
import cn.v6.sixrooms.utils.GlobleValue;
import cn.v6.sixrooms.utils.LogUtils;
import cn.v6.zpxcbvn.R;

import com.emilsjolander.components.stickylistheaders.StickyListHeadersAdapter;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 游戏中心适配器
 */
public class GameCenterAdapter extends BaseAdapter implements StickyListHeadersAdapter  {

	private LayoutInflater inflater;
	
	private ArrayList<GameCenterBean> games;
		
	DownLoadUtils downLoadUtils;
	
	GameParamsEngine gameParamsEngine = null;
		
	private ArrayList<String> installedPackages;
	
	GameCenterActivity activity;

	public GameCenterAdapter(GameCenterActivity activity, ArrayList<GameCenterBean> games) {
		this.games = games;
		this.activity = activity;
		inflater = LayoutInflater.from(activity);
		downLoadUtils = DownLoadUtils.getInstance(activity);
		gameParamsEngine = new GameParamsEngine(new GameParamsCallback(this));
		// Taken once here; rows keep showing this snapshot until updateAppInfo replaces it.
		installedPackages = loadInstalledPackages();
	}

	@Override
	public int getCount() {
		return games.size();
	}

	@Override
	public Object getItem(int position) {
		return games.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GameCenterBean game = games.get(position);
		GameItemViewHolder gamVH = null;
		// A recycled row keeps its holder in the view tag, so child views are looked up only when
		// a row is first inflated.
		if (convertView == null) {
			gamVH = new GameItemViewHolder();
			convertView = inflater.inflate(R.layout.lv_sticky_game_center_item_layout, parent, false);
			gamVH.icon = (SimpleDraweeView) convertView.findViewById(R.id.iv_lv_sticky_game_center_item_icon);
			gamVH.openIcon = (ImageView) convertView.findViewById(R.id.iv_lv_sticky_game_center_item_open);
			gamVH.name = (TextView) convertView.findViewById(R.id.tv_lv_sticky_game_center_item_name);
			gamVH.description = (TextView) convertView.findViewById(R.id.tv_lv_sticky_game_center_item_description);
			gamVH.arrow = (TextView) convertView.findViewById(R.id.iv_lv_sticky_game_center_item_arrow);
			gamVH.downLine = convertView.findViewById(R.id.tv_lv_sticky_game_center_item_down_line);
			convertView.setTag(gamVH);
		} else {
			gamVH = (GameItemViewHolder) convertView.getTag();
		}
		
		//显示分割线
		if(position+1<games.size()&&(games.get(position).getGameType().equals(games.get(position+1).getGameType()))){
			// The bottom divider shows only when the next game has the same type, so the last row
			// of each group and of the list hide it. For types A, A, B the divider shows on row 0
			// and is hidden on rows 1 and 2.
			gamVH.downLine.setVisibility(View.VISIBLE);
		}else{
			gamVH.downLine.setVisibility(View.INVISIBLE);
		}
		
		//游戏名和描述
		gamVH.name.setText(games.get(position).getGameName());
		gamVH.description.setText(games.get(position).getGameDescription());
		gamVH.description.requestFocus();
		
		// Type "A" games use a bundled drawable and make the whole row clickable to enter the
		// game.
		if("A".equals(game.getGameType())){
			gamVH.icon.setImageDrawable(activity.getResources().getDrawable(games.get(position).getGameImageResource()));
			gamVH.openIcon.setVisibility(View.VISIBLE);
			gamVH.arrow.setVisibility(View.GONE);
			convertView.setOnClickListener(new GameEnterClickListener(this,game));
		}else if("B".equals(game.getGameType())){
			//推荐游戏
			if(!TextUtils.isEmpty(game.getImgUrl())){
				Uri uri = Uri.parse(game.getImgUrl());
				gamVH.icon.setImageURI(uri);
			}
			gamVH.openIcon.setVisibility(View.INVISIBLE);
			// The row view may be recycled from an "A" row, so its enter-game listener and
			// clickability are cleared; for "B" rows only the arrow button reacts.
			convertView.setOnClickListener(null);
			convertView.setClickable(false);
			gamVH.arrow.setVisibility(View.VISIBLE);
			// Membership is checked against the package snapshot, so a game installed since the
			// last updateAppInfo still shows the install button.
			if(installedPackages.contains(game.getPackageName())){
				//已安装
				gamVH.arrow.setText("打开游戏");
				gamVH.arrow.setTextColor(activity.getResources().getColorStateList(R.color.game_center_open_game_text_color_selector));
				gamVH.arrow.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.game_center_open_game_bg_selector));
				gamVH.arrow.setOnClickListener(new GameOpenGameClickListener(this,game));
			}else{
				//未安装
				int status = downLoadUtils.getDownloadStatus(game.getDownLoadUrl());
				// Only status 1 shows the downloading label, and every other status shows the
				// install label. The same install listener, which also receives the holder, is
				// attached either way.
				if(status==1){
					gamVH.arrow.setText("正在下载");
				}else{
					gamVH.arrow.setText("安装应用");
				}
				gamVH.arrow.setTextColor(activity.getResources().getColorStateList(R.color.game_center_install_game_text_color_selector));
				gamVH.arrow.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.game_center_install_game_bg_selector));
				gamVH.arrow.setOnClickListener(new GameInstallClickListener(this,game,gamVH));
			}
		}
		
		return convertView;
	}
	
	@Override
	public long getHeaderId(int position) {
		// The header id is the character code of the type's first letter, so all rows of one type
		// share a header: "A" gives 65 and "B" gives 66. charAt(0) needs a non-empty type.
		return games.get(position).getGameType().charAt(0);
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		GameHeaderViewHolder headerVH;
		if (convertView == null) {
			headerVH = new GameHeaderViewHolder();
			convertView = inflater.inflate(R.layout.lv_sticky_game_center_item_header, parent, false);
			headerVH.title = (TextView) convertView.findViewById(R.id.tv_game_center_title);
			headerVH.upLine = convertView.findViewById(R.id.v_game_center_item_title_up_line);
			convertView.setTag(headerVH);
		} else {
			headerVH = (GameHeaderViewHolder) convertView.getTag();
		}
		// Only the two known types set the header: the top line is hidden for the "A" section and
		// shown above the "B" section.
		if("A".equals(games.get(position).getGameType())){
			headerVH.upLine.setVisibility(View.INVISIBLE);
			headerVH.title.setText(activity.getResources().getString(R.string.game_center_hot_game));
		}else if("B".equals(games.get(position).getGameType())){
			headerVH.upLine.setVisibility(View.VISIBLE);
			headerVH.title.setText("推荐游戏");
		}
		return convertView;
	}
	
	/**
	 * 刷新已安装app信息
	 */
	public void updateAppInfo() {
		// Replaces the snapshot; rows pick up the new installed state only when getView runs for
		// them again.
		installedPackages = loadInstalledPackages();
	}
			
	/**
	 * 加载所有已安装的packages
	 */
	private ArrayList<String> loadInstalledPackages() {
		ArrayList<String> packages = new ArrayList<String>();
		List<PackageInfo> installedPackages = activity.getPackageManager().getInstalledPackages(0);
		for (int i = 0; i < installedPackages.size(); i++) {
			packages.add(installedPackages.get(i).packageName);
		}
		return packages;
	}

	/**
	 * 进入游戏房间：未登录时提示登录，权限不足时弹出提示
	 */
	static void enterGame(GameCenterAdapter adapter, String rid, String ruid, Serializable stakes) {
		// A call that arrives too soon after an earlier one is dropped entirely.
		if (!FastDoubleClickUtil.isFastLongClick()) {
			// With no logged-in user, the login dialog is shown instead of entering.
			if (GlobleValue.getUserBean() == null) {
				adapter.activity.showLoginDialog();
			} else {
				// These five rooms require a positive Coin6rank. The rank string is parsed as an
				// integer, so "0" shows the permission dialog and returns here.
				if (CommonStrs.RID_GAME_BREAK_EGG.equals(rid) || CommonStrs.RID_GAME_WHERE_IS_THE_EGG.equals(rid)
						|| CommonStrs.RID_GAME_AMUSEMENT_PARK.equals(rid) || CommonStrs.RID_GAME_TAKE_YOU_FLY.equals(rid)
						|| CommonStrs.RID_GAME_LUCK_INDIANA.equals(rid)) {
					LogUtils.i("GameCenterAdapter", "Coin6rank =" + GlobleValue.getUserBean().getCoin6rank());
					if (Integer.parseInt(GlobleValue.getUserBean().getCoin6rank()) <= 0) {
						adapter.activity.showOneButtonDialog(adapter.activity.getResources()
								.getString(R.string.game_center_break_egg_permission));
						return;
					}
				}
				// The condition reads as "rank below 5, or none of the three prop strings
				// present". For example, rank "6" with no matching prop still shows the dialog,
				// while rank "6" with any one of them passes.
				if (CommonStrs.RID_GAME_CHINESE_ODYSSEY.equals(rid) && (Integer.parseInt(GlobleValue.getUserBean()
						.getCoin6rank()) < 5 || !GlobleValue.getUserBean().getProps().contains("7105")
						&& !GlobleValue.getUserBean().getProps().contains("7104")
						&& !GlobleValue.getUserBean().getProps().contains("7104-7105"))) {
					adapter.activity.showOneButtonDialog(adapter.activity.getResources()
							.getString(R.string.game_center_chinese_odyssey_permission));
				} else {
					// Any room that passes the checks opens the game room screen with its id,
					// owner id and stakes as extras.
					Intent intent = new Intent(adapter.activity, GameRoomActivity.class);
					intent.putExtra("rid", rid);
					intent.putExtra("ruid", ruid);
					intent.putExtra("stakes", stakes);
					adapter.activity.startActivity(intent);
					// Plays the enter animation with no exit animation for this screen.
					adapter.activity.overridePendingTransition(R.anim.activity_in, 0);
				}
			}
		}
	}

}
