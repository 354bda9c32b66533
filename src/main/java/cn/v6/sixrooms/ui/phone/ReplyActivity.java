/*
 * Shows one post as a list header with its comments below, paged from the server, plus an input
 * bar for new comments. onCreate reads the post id and the optional post bean. It builds the
 * header through DynamicMsgAdapter and wires pull-to-refresh, the input, the emoji keyboard and a
 * root layout listener, then shows the progress dialog and requests page 1. Paging state
 * (loadMode, currentPage, totalPage, refreshTime, lastMsgTime) and the reply target (toUid,
 * replyId, replyPrefix) are package fields. Listener and callback classes change these fields and
 * call back into the helpers here. Comments sit after the header, so their list positions are
 * shifted by getHeaderViewsCount.
 */
package cn.v6.sixrooms.ui.phone;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.v6.sixrooms.bean.MsgReplyBean;
import cn.v6.sixrooms.bean.WeiBoListMsgBean;
import cn.v6.sixrooms.bean.WeiboBean;
import cn.v6.sixrooms.bean.WeiboVideoBean;
import cn.v6.sixrooms.engine.MsgReplyAddEngine;
import cn.v6.sixrooms.engine.MsgReplyEngine;
import cn.v6.sixrooms.engine.WeiBoEngine;
import cn.v6.sixrooms.adapter.DynamicMsgAdapter;
import cn.v6.sixrooms.bean.WeiBoRootMsgBean;
import cn.v6.sixrooms.utils.AudioPlayer;
import cn.v6.sixrooms.utils.DialogUtils;
import cn.v6.sixrooms.utils.GlobleValue;
import cn.v6.sixrooms.utils.ImageLoaderUtil;
import cn.v6.sixrooms.utils.ImprovedProgressDialog;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;
import cn.v6.sixrooms.utils.WeiboAnalysisUtils;
import cn.v6.sixrooms.utils.phone.PhoneSmileyParser;
import cn.v6.sixrooms.widgets.phone.ExpressionKeyboard;
import cn.v6.sixrooms.widgets.phone.ReplyWeiBoListView;
import cn.v6.zpxcbvn.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 动态的评论页：顶部是这条动态，下面是分页的评论列表，底部输入框可评论动态或回复某条评论。
 * 新评论加在列表最前面，成功评论后结果码为1013
 */
public class ReplyActivity extends BaseFragmentActivity implements View.OnClickListener {

	/** 动态id */
	String msgId;
	/** 顶部显示的动态 */
	WeiBoListMsgBean headBean;

	View rootView;
	ReplyWeiBoListView refreshView;
	ListView listView;
	private View headerView;
	private TextView emptyView;
	EditText replyEdit;
	private ImageView expressionButton;
	ExpressionKeyboard expressionKeyboard;

	/**
	 * The adapter reads this same list object. Changes show only after notifyDataSetChanged on
	 * replyAdapter.
	 */
	ArrayList<MsgReplyBean> replyList = new ArrayList<MsgReplyBean>();
	ReplyAdapter replyAdapter;
	private DynamicMsgAdapter headAdapter;
	/**
	 * Holds at most the single post, so headAdapter can draw it as position 0.
	 */
	private final ArrayList<WeiBoListMsgBean> headList = new ArrayList<WeiBoListMsgBean>();

	MsgReplyEngine replyListEngine;
	MsgReplyAddEngine replyAddEngine;
	private WeiBoEngine weiBoEngine;
	private AudioPlayer audioPlayer;

	/** 0 下拉刷新（第一页），1 加载下一页 */
	int loadMode = 0;
	/**
	 * Starts at 1, and resetPaging puts it back to 1.
	 */
	int currentPage = 1;
	int totalPage = 1;
	/** 下拉刷新只在最新评论不早于此时间时替换列表 */
	long refreshTime = 0;
	/** 本页最近发出的评论的时间 */
	long lastMsgTime = 0;
	/** 第一页没有评论时是否自动弹出输入法（只弹一次） */
	boolean autoShowInput = true;
	private boolean emptyComment;
	boolean isKeyboardShown;

	/** 回复某条评论时输入框里的"@ 昵称: "前缀 */
	String replyPrefix;
	/** 被回复的用户，"0"为直接评论动态 */
	String toUid = "0";
	/**
	 * Together with toUid "0", "0" means a comment on the post itself; setActionMsgReplyBean
	 * resets both.
	 */
	String replyId = "0";

	ImprovedProgressDialog progressDialog;
	private Dialog loginDialog;
	private InputMethodManager inputMethodManager;
	/**
	 * Main-thread handler; onDestroy removes all its pending posts.
	 */
	Handler handler = new Handler();

	/**
	 * 点头像或昵称：打开该用户的个人页
	 */
	static void handleAvatarClick(ReplyActivity activity, String uid) {
		// An empty or null uid is ignored.
		if (TextUtils.isEmpty(uid)) {
			return;
		}
		Intent intent = new Intent(activity, PersonalActivity.class);
		intent.putExtra(PersonalActivity.TAG, PersonalActivity.TAG_DEFAULT);
		intent.putExtra(PersonalActivity.UID, uid);
		activity.startActivity(intent);
	}

	/**
	 * 未登录时提示登录，确定后进入登录页
	 */
	static void showLoginRequired(ReplyActivity activity) {
		// The dialog is built once and reused, and show is skipped while it is already visible.
		if (activity.loginDialog == null) {
			activity.loginDialog = new DialogUtils(activity).createConfirmDialog(1,
					activity.getString(R.string.InfoAbout),
					activity.getString(R.string.tip_this_function_need_login),
					activity.getString(R.string.tip_login_after),
					activity.getString(R.string.tip_login_now),
					new ManagerDialogListener(activity));
		}
		if (!activity.loginDialog.isShowing()) {
			activity.loginDialog.show();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.phone_activity_reply);

		// When the bean extra is missing, "mid" is all there is, and loadHead fetches the post.
		msgId = getIntent().getStringExtra("mid");
		headBean = (WeiBoListMsgBean) getIntent().getSerializableExtra("WeiBoListMsgBean");

		initDefaultTitleBar(null, getResources().getDrawable(R.drawable.default_titlebar_back_selector), null, null,
				getString(R.string.reply_title), new ReplyBackClickListener(this), null);

		inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		rootView = findViewById(R.id.rl_reply_root);
		refreshView = (ReplyWeiBoListView) findViewById(R.id.pullToRefresh);
		listView = (ListView) findViewById(R.id.lv_reply);
		emptyView = (TextView) findViewById(R.id.tv_reply_empty);
		replyEdit = (EditText) findViewById(R.id.et_reply_input);
		expressionButton = (ImageView) findViewById(R.id.iv_reply_expression);
		expressionKeyboard = (ExpressionKeyboard) findViewById(R.id.reply_expression_keyboard);

		headAdapter = new DynamicMsgAdapter(this, headList);
		headAdapter.setOnClick(new HeadClickListener());
		// When the bean came in the intent, the header is added here, before setAdapter.
		showHead();

		replyAdapter = new ReplyAdapter(this, replyList, new ReplyAvatarClickListener(this));
		listView.setAdapter(replyAdapter);
		listView.setOnItemClickListener(new ReplyItemClickListener(this));

		// Dismissed through hideLoading, which setDialogDismiss and onDestroy also use.
		progressDialog = new ImprovedProgressDialog(this, getString(R.string.loading));
		replyListEngine = new MsgReplyEngine(new ReplyListCallback(this));
		replyAddEngine = new MsgReplyAddEngine(new ReplyAddCallback(this));

		refreshView.setOnHeaderRefreshListener(new ReplyHeaderRefreshListener(this));
		refreshView.setOnFooterRefreshListener(new ReplyFooterRefreshListener(this));
		replyEdit.setOnClickListener(new ReplyInputClickListener(this));
		findViewById(R.id.iv_reply_clear).setOnClickListener(new ReplyClearClickListener(this));
		findViewById(R.id.tv_reply_send).setOnClickListener(new SendReplyClickListener(this));
		expressionButton.setOnClickListener(this);
		expressionKeyboard.setVisibility(View.GONE);
		expressionKeyboard.setOnOperateListener(new ReplyExpressionListener(this));
		expressionKeyboard.setOnFinishButtonClickListener(new ExpressionKeyboard.OnFinishButtonClickListener() {
			@Override
			public void onFinishButtonClicked(View v) {
				hideExpressionKeyboard();
			}
		});
		// KeyboardVisibilityListener watches the root view's layout changes. isKeyboardShown feeds
		// the empty-view rule in judgmentDisplayEmptyComment.
		rootView.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardVisibilityListener(this));

		// The post is fetched only when no bean came and an id exists. With neither, no header is
		// ever shown.
		if (headBean == null && !TextUtils.isEmpty(msgId)) {
			loadHead();
		}
		if (!progressDialog.isShowing()) {
			progressDialog.show();
		}
		// The first request runs with loadMode 0 and page 1, so it is treated as a refresh.
		getReplyList();
	}

	/**
	 * 从图片页进来时只有动态id，需要先取这条动态
	 */
	private void loadHead() {
		// addSingleItem and updateSingleItem both take the same path; the list callbacks result
		// and resultSumPage are not used for a single post.
		weiBoEngine = new WeiBoEngine(new WeiBoEngine.CallBack() {
			@Override
			public void result(WeiBoRootMsgBean weiBoRootMsgBean) {
			}

			@Override
			public void resultSumPage(String pageCount) {
			}

			@Override
			public void addSingleItem(WeiBoListMsgBean bean) {
				updateSingleItem(bean);
			}

			@Override
			public void updateSingleItem(WeiBoListMsgBean bean) {
				// A null bean, or a reply arriving while finishing, leaves the header as it is.
				if (bean != null && !isFinishing()) {
					headBean = bean;
					showHead();
				}
			}

			@Override
			public void handleErrorInfo(String flag, String content) {
				handleErrorResult(flag, content, ReplyActivity.this);
			}

			@Override
			public void error(int errCode) {
				showErrorToast(errCode);
			}
		});
		weiBoEngine.getSingleWeiboInfo(msgId, SaveUserInfoUtils.getEncpass(this), 1);
	}

	/**
	 * 顶部的动态与动态列表的一行相同，转发时原作者的昵称可点
	 */
	private void showHead() {
		if (headBean == null) {
			return;
		}
		headList.clear();
		headList.add(headBean);
		// The first call builds the row through the adapter with no convert view and adds it as a
		// non-selectable header carrying headBean. Later calls pass the existing view so the
		// adapter rebinds it in place, and the header is never added twice.
		if (headerView == null) {
			headerView = headAdapter.getView(0, null, listView);
			listView.addHeaderView(headerView, headBean, false);
		} else {
			headAdapter.getView(0, headerView, listView);
		}
		// Runs after every bind so the clickable name is laid over what the adapter drew.
		linkForwardName();
	}

	/**
	 * 转发的动态里，原作者的昵称可点，打开其个人页
	 */
	private void linkForwardName() {
		TextView forwardName = (TextView) headerView.findViewById(R.id.forward_name);
		// Only type "18" posts with a forward_name view are linked. Parse errors are caught and
		// printed, which leaves the header as the adapter drew it.
		if (forwardName != null && "18".equals(headBean.getType())) {
			try {
				WeiboBean weibo = WeiboAnalysisUtils.analysis(this, headBean);
				WeiboBean forward = weibo.getForWardBean();
				if (forward != null && !forward.isDeleted()) {
					SpannableString name = new SpannableString("@" + forward.getAlias());
					// The span covers the whole "@alias". LinkMovementMethod is needed so taps on
					// the span reach UserNameSpan.
					name.setSpan(new UserNameSpan(this, forward), 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					forwardName.setText(name);
					forwardName.setMovementMethod(LinkMovementMethod.getInstance());
				}
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 按loadMode和currentPage请求评论
	 */
	final void getReplyList() {
		// A refresh copies lastMsgTime into refreshTime before the request, so the reply can be
		// compared with that time as the field comment describes. A next-page load leaves
		// refreshTime as it was.
		if (loadMode == 0) {
			refreshTime = lastMsgTime;
		}
		// Logged out, an empty uid is sent.
		String uid = GlobleValue.getUserBean() == null ? "" : GlobleValue.getUserBean().getId();
		replyListEngine.getMsgReply(msgId, String.valueOf(currentPage), uid, SaveUserInfoUtils.getEncpass(this));
	}

	/**
	 * Only the page goes back to 1; loadMode is left for the caller to set.
	 */
	final void resetPaging() {
		currentPage = 1;
	}

	final void hideLoading() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/**
	 * Same effect as hideLoading.
	 */
	final void setDialogDismiss() {
		hideLoading();
	}

	final boolean isEmptyComment() {
		return emptyComment;
	}

	final void setEmptyComment(boolean empty) {
		emptyComment = empty;
		judgmentDisplayEmptyComment();
	}

	/**
	 * 没有评论且没在输入时显示"暂无评论"
	 */
	final void judgmentDisplayEmptyComment() {
		// The text shows only when there are no comments and the keyboard is down. For example,
		// with no comments and the keyboard up, it is hidden.
		emptyView.setVisibility(emptyComment && !isKeyboardShown ? View.VISIBLE : View.GONE);
	}

	/**
	 * 刷新顶部动态的评论、转发数
	 */
	final void setPiazzaActionBar() {
		// Rebinds the existing header so new comment and forward counts appear. Before the header
		// exists this does nothing.
		if (headerView != null && headBean != null) {
			headAdapter.getView(0, headerView, listView);
			linkForwardName();
		}
	}

	/**
	 * 已加载的评论比动态上记的评论数多时，以已加载的为准
	 */
	final void checkCommentCount() {
		if (headBean == null) {
			return;
		}
		// A commnum that does not parse, null included, counts as 0, so any loaded comment then
		// replaces it.
		int count = 0;
		try {
			count = Integer.parseInt(headBean.getCommnum());
		} catch (NumberFormatException e) {
			count = 0;
		}
		// Example: commnum "3" with 5 loaded comments becomes "5" and the header is redrawn. 2
		// loaded against "3" leaves it as it is.
		if (replyList.size() > count) {
			headBean.setCommnum(String.valueOf(replyList.size()));
			setPiazzaActionBar();
		}
	}

	/**
	 * 点动态上的评论：直接评论这条动态
	 */
	final void setActionMsgReplyBean() {
		toUid = "0";
		replyId = "0";
		// The input is cleared only when it still starts with the reply prefix. Then the whole
		// text goes, so "@ A: hi" with prefix "@ A: " becomes empty. Text without the prefix is
		// kept.
		if (replyPrefix != null && replyEdit.getText().toString().startsWith(replyPrefix)) {
			replyEdit.setText("");
		}
		replyPrefix = null;
		hideExpressionKeyboard();
		showSoftInput();
	}

	final void showSoftInput() {
		// Focus comes first so the soft keyboard opens for this field.
		replyEdit.requestFocus();
		inputMethodManager.showSoftInput(replyEdit, 0);
	}

	final void hideExpressionKeyboard() {
		expressionKeyboard.setVisibility(View.GONE);
		expressionButton.setImageResource(R.drawable.rooms_third_expression_white);
	}

	/**
	 * Only hides when the panel is showing, so the icon is not reset otherwise.
	 */
	final void hideEmojiPanel() {
		if (expressionKeyboard.getVisibility() == View.VISIBLE) {
			hideExpressionKeyboard();
		}
	}

	/**
	 * 发出评论后：收起输入法，清掉回复前缀
	 */
	final void resetInputArea() {
		replyPrefix = null;
		inputMethodManager.hideSoftInputFromWindow(replyEdit.getWindowToken(), 0);
	}

	/**
	 * 最新的评论在最前面，滚到第一条评论
	 */
	final void scrollToLatest() {
		if (replyList.size() > 0) {
			// The first comment row sits right after the header rows. With one header, that is
			// position 1.
			listView.setSelection(listView.getHeaderViewsCount());
		}
	}

	/**
	 * 顶部动态的音频状态：102加载中，5播放中，8已停止
	 */
	final void setVoicePlayerState(WeiBoListMsgBean bean, int state) {
		// The state codes are passed straight to the adapter's updateSingleRow.
		headAdapter.updateSingleRow(listView, bean, state);
	}

	@Override
	public void onClick(View v) {
		if (v == expressionButton) {
			// Switches between the emoji panel and the soft keyboard. The soft keyboard is closed
			// before the panel opens so the two do not stack, and the icon shows which one a tap
			// brings back.
			if (expressionKeyboard.getVisibility() == View.VISIBLE) {
				hideExpressionKeyboard();
				showSoftInput();
			} else {
				inputMethodManager.hideSoftInputFromWindow(replyEdit.getWindowToken(), 0);
				expressionKeyboard.setVisibility(View.VISIBLE);
				expressionButton.setImageResource(R.drawable.rooms_third_room_keyboard);
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Back first closes the emoji panel; only a second back leaves the page.
		if (expressionKeyboard.getVisibility() == View.VISIBLE) {
			hideExpressionKeyboard();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onPause() {
		// The player is released on pause so audio stops off screen. The next play tap builds a
		// new one.
		if (audioPlayer != null) {
			audioPlayer.destroy();
			audioPlayer = null;
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		handler.removeCallbacksAndMessages(null);
		hideLoading();
		super.onDestroy();
	}

	/**
	 * 顶部动态里的点击：头像、昵称、图片、音视频、评论、转发
	 */
	private final class HeadClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			// The adapter's view tags carry the data. Avatar, name and image views hold a
			// WeiboBean, the forward frame holds one under tag_first, audio views hold the aid
			// plus the post under their own id, and video views hold a WeiboVideoBean.
			if (id == R.id.msg_avatar || id == R.id.msg_name) {
				WeiboBean weibo = (WeiboBean) v.getTag();
				if (weibo != null) {
					handleAvatarClick(ReplyActivity.this, weibo.getUid());
				}
			} else if (id == R.id.msg_comment_frame) {
				// A tap on the header's comment frame is handled exactly like
				// ReplyActionClickListener's own clicks.
				new ReplyActionClickListener(ReplyActivity.this).onClick(v);
			} else if (id == R.id.msg_retransmit_frame) {
				// Forwarding needs a login; logged out, only the login dialog appears.
				if (GlobleValue.getUserBean() == null) {
					showLoginRequired(ReplyActivity.this);
					return;
				}
				WeiboBean weibo = (WeiboBean) v.getTag(R.id.tag_first);
				if (weibo == null) {
					return;
				}
				Intent intent = new Intent(ReplyActivity.this, RetransmitActivitiy.class);
				// The text extra is filled only for type "18" posts with text, and is ""
				// otherwise.
				intent.putExtra("alias", weibo.getAlias());
				intent.putExtra("mid", weibo.getId());
				intent.putExtra("text", "18".equals(weibo.getType()) && !TextUtils.isEmpty(weibo.getText())
						? weibo.getText().toString() : "");
				intent.putExtra("WeiBoListMsgBean", headBean);
				startActivity(intent);
			} else if (id == R.id.msg_audio_start || id == R.id.forward_audio_start) {
				String aid = (String) v.getTag();
				WeiBoListMsgBean bean = (WeiBoListMsgBean) v.getTag(id);
				// An empty aid is ignored. One player is reused, and changePlayAid switches it to
				// another clip.
				if (!TextUtils.isEmpty(aid)) {
					if (audioPlayer == null) {
						audioPlayer = new AudioPlayer(aid, new ReplyAudioCallback(ReplyActivity.this), bean);
					} else {
						audioPlayer.changePlayAid(aid, bean);
					}
				}
			} else if (id == R.id.msg_audio_stop || id == R.id.forward_audio_stop) {
				if (audioPlayer != null) {
					audioPlayer.onStop(true);
				}
			} else if (id == R.id.msg_video || id == R.id.weibo_video_start || id == R.id.forward_video
					|| id == R.id.forward_weibo_video_start) {
				Intent intent = new Intent(ReplyActivity.this, WeiboVideoActivity.class);
				intent.putExtra(WeiboVideoActivity.DATA, (WeiboVideoBean) v.getTag());
				startActivity(intent);
			} else if (id == R.id.msg_img || id == R.id.forward_img) {
				WeiboBean weibo = (WeiboBean) v.getTag();
				if (weibo != null && !TextUtils.isEmpty(weibo.getLink())) {
					// The picture page opens only when the link yields both values.
					String[] params = parseLinkParams(weibo.getLink());
					if (params != null) {
						Intent intent = new Intent(ReplyActivity.this, PicActivity.class);
						intent.putExtra("pid", params[0]);
						intent.putExtra("uid", params[1]);
						startActivity(intent);
					}
				}
			}
		}
	}

	/**
	 * 图片链接的第二、三个参数（图片id、用户id）
	 */
	private static String[] parseLinkParams(String link) {
		// Example: "x?a=1&pid=55&uid=9" splits into three parts and yields {"55", "9"}. Fewer than
		// three parts gives null. Keys are not checked, only positions.
		String[] parts = link.split("&");
		if (parts.length < 3) {
			return null;
		}
		// A part with nothing after "=" splits into one piece, for example "pid=" gives {"pid"},
		// and the link is rejected.
		String[] first = parts[1].split("=");
		String[] second = parts[2].split("=");
		if (first.length < 2 || second.length < 2) {
			return null;
		}
		return new String[] { first[1], second[1] };
	}

	/**
	 * 评论列表：头像、昵称、时间和内容；回复某人时内容前加"回复@昵称:"。
	 * 行的R.id.id_reply_layout标签是这条评论，头像和昵称的标签是评论者的uid
	 */
	static final class ReplyAdapter extends BaseAdapter {
		/**
		 * Binds each comment row to the shared replyList. Rows are recycled through Holder, and
		 * the views get per-row tags for the click listeners.
		 */
		private final LayoutInflater inflater;
		private final List<MsgReplyBean> replies;
		private final View.OnClickListener avatarListener;
		private final PhoneSmileyParser smileyParser;

		ReplyAdapter(Context context, List<MsgReplyBean> replies, View.OnClickListener avatarListener) {
			this.inflater = LayoutInflater.from(context);
			this.replies = replies;
			this.avatarListener = avatarListener;
			this.smileyParser = PhoneSmileyParser.getInstance(context);
		}

		@Override
		public int getCount() {
			return replies.size();
		}

		@Override
		public Object getItem(int position) {
			return replies.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.msg_replay_item, parent, false);
				holder = new Holder();
				holder.avatar = (ImageView) convertView.findViewById(R.id.reply_avatar);
				holder.name = (TextView) convertView.findViewById(R.id.reply_name);
				holder.time = (TextView) convertView.findViewById(R.id.reply_time);
				holder.content = (TextView) convertView.findViewById(R.id.reply_content);
				// The click listener is attached once per created row. The uid tag is rewritten on
				// every bind, so the listener reads the uid of whichever comment the row shows
				// now.
				holder.avatar.setOnClickListener(avatarListener);
				holder.name.setOnClickListener(avatarListener);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			MsgReplyBean bean = replies.get(position);
			// Tagged under its own id so an item click can read the comment from the row view.
			convertView.setTag(R.id.id_reply_layout, bean);
			holder.avatar.setTag(bean.getUid());
			holder.name.setTag(bean.getUid());
			ImageLoaderUtil.showRoundBitmap(holder.avatar, bean.getUserpic());
			holder.name.setText(bean.getAlias());
			holder.time.setText(formatTime(bean.getTm()));
			String msg = bean.getMsg() == null ? "" : bean.getMsg();
			// The prefix is added only when talias is non-empty and tuid is not "0". For example,
			// talias "A" with msg "hi" shows "回复@A: hi".
			if (!TextUtils.isEmpty(bean.getTalias()) && !"0".equals(bean.getTuid())) {
				msg = "回复@" + bean.getTalias() + ": " + msg;
			}
			holder.content.setText(smileyParser.addSmileySpans(msg));
			return convertView;
		}

		/**
		 * tm为秒，例如"1400000000"显示为"05-14 00:53"（东八区）；其他内容原样显示
		 */
		private static String formatTime(String tm) {
			if (TextUtils.isEmpty(tm)) {
				return "";
			}
			try {
				// tm is trimmed and taken as seconds, then multiplied by 1000 for Date. Text that
				// is not a number is shown unchanged.
				return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(Long.parseLong(tm.trim()) * 1000));
			} catch (NumberFormatException e) {
				return tm;
			}
		}

		static final class Holder {
			ImageView avatar;
			TextView name;
			TextView time;
			TextView content;
		}
	}
}
