/*
 * Shows a pull-to-refresh list of dynamic messages for one message type and target user, taken
 * from the "type" and "tuid" arguments. onActivityCreated builds the views. getMsgData then
 * creates the WeiBoEngine and an adapter over msgList, and requests the first page when a user is
 * logged in or the host is PersonMsgActivity. The static helpers take the fragment as a parameter
 * and handle dialogs, deletion, audio playback, retransmission and activity launches for the
 * callback and listener objects built here. Results come back through onActivityResult and through
 * the static mid/midChanged pair, which onResume turns into a one-message refresh.
 */
package cn.v6.sixrooms.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import cn.v6.sixrooms.adapter.DynamicMsgAdapter;
import cn.v6.sixrooms.bean.WeiBoListMsgBean;
import cn.v6.sixrooms.bean.WeiboBean;
import cn.v6.sixrooms.engine.DeleteMsgEngine;
import cn.v6.sixrooms.engine.WeiBoEngine;
import cn.v6.sixrooms.net.NetworkState;
import cn.v6.sixrooms.ui.phone.BaseFragmentActivity;
import cn.v6.sixrooms.ui.phone.PersonMsgActivity;
import cn.v6.sixrooms.ui.phone.PersonalActivity;
import cn.v6.sixrooms.ui.phone.PicActivity;
import cn.v6.sixrooms.ui.phone.RetransmitActivitiy;
import cn.v6.sixrooms.utils.AudioPlayer;
import cn.v6.sixrooms.utils.DialogForMBlogItem;
import cn.v6.sixrooms.utils.DialogUtils;
import cn.v6.sixrooms.utils.GlobleValue;
import cn.v6.sixrooms.utils.LogUtils;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;
import cn.v6.sixrooms.widgets.phone.ReplyWeiBoListView;
import cn.v6.zpxcbvn.R;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;

/**
 * 动态消息列表类
 */
public class DynamicMsgFragment extends BaseFragment {

    static final String TAG = DynamicMsgFragment.class.getSimpleName();

    /** 是否有待刷新的动态id，onResume时处理 */
    private static boolean midChanged = false;
    /**
     * Static, so a setMid call reaches whichever instance resumes next; onResume clears midChanged
     * so the request is made only once per setMid.
     */
    private static String mid;

    private View rootView;
    Context context;
    ArrayList<WeiBoListMsgBean> msgList;
    DynamicMsgAdapter adapter;
    ListView listView;
    int currentPosition;
    ReplyWeiBoListView refreshListView;
    WeiBoEngine weiBoEngine;
    /** 未登录的提示  */
    private Dialog tipLoginDialog;
    Dialog confirmDialog;
    DialogForMBlogItem mBlogDialog;
    RelativeLayout msgTipWrapper;
    DialogUtils dialogUtils;

    /** 当前登录用户的encpass */
    private String encpass;

    RelativeLayout progressBarLayout;
    ProgressBar progressBar;
    /** 删除动态内容的engine */
    DeleteMsgEngine deleteMsgEngine;
    /** 触发dialog的item */
    WeiBoListMsgBean selectedBean;
    /**
     * Page counter; loadMsgData always asks for page "1" and does not read this field.
     */
    int page = 1;
    /** 是否处在加载中的标志 */
    int loadingFlag = 0;
    /** 目标用户的id */
    String targetUid = "0";
    /** 动态消息类型 */
    int msgType = 0;
    /**
     * Handler on the main thread, used to delay the reload after a 1012 or 1013 result.
     */
    private Handler handler = new Handler();
    /** 点击播放音乐的类 */
    AudioPlayer audioPlayer;
    BaseFragmentActivity baseActivity;

	/**
	 * 打开用户的个人页
	 */
	static void openPersonalActivity(DynamicMsgFragment fragment, WeiboBean bean) {
		Intent intent = new Intent(fragment.getActivity(), PersonalActivity.class);
		// The tag is stored as a byte, so the receiving side has to read it with a byte getter.
		intent.putExtra("tag", (byte) -1);
		intent.putExtra("uid", bean.getUid());
		fragment.startActivity(intent);
	}

	/**
	 * 删除动态，未登录时提示登录
	 */
	static void deleteMsg(DynamicMsgFragment fragment, String msgId) {
		// The engine and its callback are built on the first deletion and reused by later ones.
		if (fragment.deleteMsgEngine == null) {
			fragment.deleteMsgEngine = new DeleteMsgEngine(new DeleteMsgEngineCallback(fragment));
		}
		// Login is checked on every call, and the encpass is read fresh from SaveUserInfoUtils
		// rather than from the encpass field.
		if (GlobleValue.getUserBean() != null) {
			fragment.deleteMsgEngine.delMsg(msgId, SaveUserInfoUtils.getEncpass(fragment.context));
		} else {
			fragment.tipLogin();
		}
	}

	static void openPicActivity(DynamicMsgFragment fragment, String pid, String uid) {
		Intent intent = new Intent(fragment.context, PicActivity.class);
		intent.putExtra("pid", pid);
		intent.putExtra("uid", uid);
		fragment.startActivity(intent);
	}

	/**
	 * 从链接的第二、三个参数中取出值
	 */
	static String[] parseLinkParams(WeiboBean bean) {
		String link = bean.getLink();
		String[] params = new String[2];
		// The link needs at least three '&'-separated parts, and the second and third must each
		// contain '=', or the array indexing throws; for example "x&a=1&b=2" gives {"1", "2"}.
		String[] parts = link.split("&");
		String[] firstPair = parts[1].split("=");
		String[] secondPair = parts[2].split("=");
		params[0] = firstPair[1];
		params[1] = secondPair[1];
		return params;
	}

	static void showErrorResult(DynamicMsgFragment fragment, String flag, String content) {
		((BaseFragmentActivity) fragment.getActivity()).handleErrorResult(flag, content, fragment.getActivity());
	}

	static void showMBlogDialog(DynamicMsgFragment fragment) {
		if (fragment.dialogUtils == null) {
			fragment.dialogUtils = new DialogUtils(fragment.context);
		}
		// The dialog and its listener are built on first use and reused; the isShowing check keeps
		// a repeated tap from showing it twice.
		if (fragment.mBlogDialog == null) {
			fragment.mBlogDialog = DialogUtils.createMBlogDialog(fragment.context);
			fragment.mBlogDialog.setCommonDialogListener(new DeleteMBlogDialogListener(fragment));
		}
		if (!fragment.mBlogDialog.isShowing()) {
			fragment.mBlogDialog.show();
		}
	}

	static void showDeleteConfirmDialog(DynamicMsgFragment fragment) {
		if (fragment.dialogUtils == null) {
			fragment.dialogUtils = new DialogUtils(fragment.context);
		}
		// Built once with a listener bound to this fragment; later calls only show it again when
		// it is not already visible.
		if (fragment.confirmDialog == null) {
			fragment.confirmDialog = fragment.dialogUtils.createConfirmDialog(0,
					fragment.getResources().getString(R.string.InfoAbout),
					fragment.getResources().getString(R.string.dinamic_delete_confirm_tip),
					fragment.getResources().getString(R.string.cancel),
					fragment.getResources().getString(R.string.confirm),
					new DeleteMsgDialogListener(fragment));
		}
		if (!fragment.confirmDialog.isShowing()) {
			fragment.confirmDialog.show();
		}
	}

    /**
     * onCreate reads these arguments without a null check, so instances should come from this
     * factory.
     */
    public static DynamicMsgFragment newInstance(int type, String tuid){
    	DynamicMsgFragment dynamicMsgFragment = new DynamicMsgFragment();
    	Bundle bundle = new Bundle();
		bundle.putInt("type", type);
		bundle.putString("tuid", tuid);
		dynamicMsgFragment.setArguments(bundle);
    	return dynamicMsgFragment;
    }

	@Override
	public void onCreate(Bundle state) {
		super.onCreate(state);
		baseActivity = (BaseFragmentActivity) getActivity();
		msgType = getArguments().getInt("type");
		targetUid = getArguments().getString("tuid");
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		rootView = getView();
		context = rootView.getContext();
		initDefaultTitleBar(null,
				getResources().getDrawable(
						R.drawable.hall_titlebar_left_user_selector),
				null,
				getResources().getDrawable(
						R.drawable.rooms_third_myatten_write_selector),
				getResources().getString(R.string.dinamic_title),
				new OpenSlidingPaneClickListener(this),
				new SendMBlogClickListener(this));
		// These lookups need the view from onCreateView, which is why they run here and not in
		// onCreate.
		listView = (ListView) rootView.findViewById(R.id.mListView);
		refreshListView = (ReplyWeiBoListView) rootView
				.findViewById(R.id.pullToRefresh);
		msgTipWrapper = (RelativeLayout) rootView
				.findViewById(R.id.msg_tip_wrapper);
		progressBar = (ProgressBar) rootView.findViewById(R.id.progress);
		progressBarLayout = (RelativeLayout) rootView.findViewById(R.id.rl_progressBar);
		// 默认隐藏
		msgTipWrapper.setVisibility(View.GONE);

		msgList = new ArrayList<WeiBoListMsgBean>();
		encpass = SaveUserInfoUtils.getEncpass(context);
		// 从接口获取数据
		getMsgData();
		// 为列表加载滚动监听器
		listView.setOnScrollListener(new PauseOnScrollListener(
				ImageLoader.getInstance(), true, true));
		// 为列表设置刷新监听器
		refreshListView.setOnHeaderRefreshListener(new DynamicMsgHeaderRefreshListener(this));
		refreshListView.setOnFooterRefreshListener(new DynamicMsgFooterRefreshListener(this));
		// Must come after getMsgData, because that is where adapter is created; before it adapter
		// is null.
		adapter.setOnClick(new DynamicMsgItemClickListener(this));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.phone_fragment_dynamic_msg, container, false);
	}

	// 初始化、获取数据
	public void getMsgData() {
		// Each call builds a new engine and a new adapter over the same msgList, so a reload keeps
		// the items already in the list.
		weiBoEngine = new WeiBoEngine(
				new DynamicMsgEngineCallback(this));
		adapter = new DynamicMsgAdapter(context, msgList);
		listView.setAdapter(adapter);
		// 已登录或在个人动态页时加载数据
		if (GlobleValue.getUserBean() != null || getActivity() instanceof PersonMsgActivity) {
			loadMsgData();
		}
	}

	/**
	 * 清空列表数据并显示提示
	 */
	public void clearData() {
		msgList.clear();
		adapter.notifyDataSetChanged();
		// The tip is shown after clearing, and loadMsgData hides it again once a request goes out.
		msgTipWrapper.setVisibility(View.VISIBLE);
	}

	@Override
	public void onStop() {
		if (audioPlayer != null)
			audioPlayer.destroy();
		super.onStop();
	}

	/**
	 * 请求数据，先判断网络
	 */
	public void loadMsgData() {
		// With no network only a toast is shown, and loadingFlag is left as it was.
		if (NetworkState.checkNet(getActivity())) {
			msgTipWrapper.setVisibility(View.GONE);
			// Set to 1 before the request to mark a load in flight; nothing in this method resets
			// it.
			loadingFlag = 1;
			weiBoEngine.getDynamicMsg("1", msgType, targetUid, SaveUserInfoUtils.getEncpass(context));
		} else {
			((BaseFragmentActivity)getActivity()).showToast(getResources().getString(R.string.tip_no_network));
		}
	}

	/**
	 * 记录需要刷新的动态id，onResume时请求该动态的信息
	 */
	public static void setMid(String mid) {
		DynamicMsgFragment.mid = mid;
		midChanged = true;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Switches on resultCode, not requestCode, so any launched screen that returns 1011, 1012
		// or 1013 reaches these branches.
		switch (resultCode) {
		case 1011:
			// 属于动态消息
			if (msgType == 0) {
				// For msgType 0 only, the returned bean goes to the top of the list, and the info
				// for selectedBean, which retransmit set before launching, is requested with flag
				// 1.
				WeiBoListMsgBean bean = (WeiBoListMsgBean) data.getSerializableExtra("msgBean");
				msgList.add(0, bean);
				weiBoEngine.getSingleWeiboInfo(selectedBean.getId(),
						SaveUserInfoUtils.getEncpass(context),
						1);
			}
			break;
		case 1012: // a blog sent
		case 1013:
			// Reloads after one second rather than immediately, if the page is still shown by then.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					// isAdded stops the delayed reload from touching the views and context of a
					// page that was detached during the wait.
					if (isAdded()) {
						getMsgData();
					}
				}
			}, 1000);
			break;
		default:
			break;
		}
	}

	public void setEncpass(String encpass) {
		this.encpass = encpass;
	}

	/**
	 * 提示用户登录
	 */
	public void tipLogin() {
		// The login prompt is created on first use and then only reshown.
		if (tipLoginDialog == null)
			tipLoginDialog = new DialogUtils(getActivity()).createConfirmDialog(
					1,
					getResources().getString(R.string.InfoAbout),
					getResources().getString(R.string.tip_this_function_need_login),
					getResources().getString(R.string.tip_login_after),
					getResources().getString(R.string.tip_login_now),
					new OpenUserManagerDialogListener(this));

		if (!tipLoginDialog.isShowing())
			tipLoginDialog.show();

	}

	protected void playMusicStop() {
		if (audioPlayer != null)
			audioPlayer.onStop(true);
	}

	protected void updateListView(WeiBoListMsgBean bean, int position) {
		if (listView != null && adapter != null) {
			adapter.updateSingleRow(listView, bean, position);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		LogUtils.i(TAG, "super.onResume()");
		// After setMid, the host's result is marked with hasDeletedBlog and that message's info is
		// requested with flag 0; weiBoEngine already exists because onActivityCreated runs before
		// onResume.
		if (midChanged) {
			midChanged = false;
			if (!TextUtils.isEmpty(mid)) {
				Intent intent = new Intent();
				intent.putExtra("hasDeletedBlog", true);
				getActivity().setResult(Activity.RESULT_OK, intent);

				weiBoEngine.getSingleWeiboInfo(mid,
						SaveUserInfoUtils.getEncpass(context),
						0);
			}
		}
	}

	@Override
	public void onPause() {
		if (audioPlayer != null) {
			// The player is nulled here so that playAudio builds a new one when the page comes
			// back; onStop destroys it without nulling.
			audioPlayer.destroy();
			audioPlayer = null;
		}
		super.onPause();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		// 滑出页面时，关闭音乐播放
		if (hidden) {
			if (audioPlayer != null) {
				audioPlayer.destroy();
				audioPlayer = null;
			}
		}
		super.onHiddenChanged(hidden);
	}

	/**
	 * 转播动态，未登录时提示登录
	 */
	static void retransmit(DynamicMsgFragment fragment, View view) {
		if (GlobleValue.getUserBean() != null) {
			// The clicked view must carry the WeiboBean under tag_first and the list bean under
			// tag_second.
			WeiboBean weiboBean = (WeiboBean) view.getTag(R.id.tag_first);
			fragment.selectedBean = (WeiBoListMsgBean) view.getTag(R.id.tag_second);
			Intent intent = new Intent(fragment.getActivity(), RetransmitActivitiy.class);
			intent.putExtra("alias", weiboBean.getAlias());
			intent.putExtra("mid", weiboBean.getId());
			intent.putExtra("text",
					"18".equals(weiboBean.getType()) && !TextUtils.isEmpty(weiboBean.getText()) ? weiboBean.getText().toString() : "");
			intent.putExtra("WeiBoListMsgBean", fragment.selectedBean);
			// 1011 is the same value that onActivityResult handles as a result code.
			fragment.startActivityForResult(intent, 1011);
		} else {
			fragment.tipLogin();
		}
	}

	/**
	 * 播放音频，已有播放器时切换音频
	 */
	static void playAudio(DynamicMsgFragment fragment, String aid, WeiBoListMsgBean bean) {
		// An empty aid is ignored; the first call creates a player with a callback bound to this
		// fragment, and later calls switch the existing player to the new aid and bean.
		if (!TextUtils.isEmpty(aid)) {
			if (fragment.audioPlayer == null) {
				fragment.audioPlayer = new AudioPlayer(aid, new DynamicMsgAudioCallback(fragment), bean);
			} else {
				fragment.audioPlayer.changePlayAid(aid, bean);
			}
		}
	}
}
