/*
 * Runs one chat screen. It loads stored history into chats, which the adapter displays directly,
 * sends text over the shared IM socket and pictures through the upload engine, and appends
 * incoming messages. Socket callbacks arrive on another thread and only post Runnables to handler,
 * which is created with the activity. Outgoing text shows at once as sending and is matched to
 * replies strictly in order through sendingTexts, while pictures are matched by a generated cmid
 * through sendingPics. Each confirmed send or receipt saves the conversation, and keeping it open
 * clears its unread count.
 */
package cn.v6.sixrooms.ui.IM;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.v6.sixrooms.adapter.IM.IMChatAdapter;
import cn.v6.sixrooms.bean.im.ChatTaskBean;
import cn.v6.sixrooms.bean.im.ImGroupBean;
import cn.v6.sixrooms.bean.im.ImMessageChatBean;
import cn.v6.sixrooms.bean.im.ImMessageUnreadBean;
import cn.v6.sixrooms.constants.CommonInts;
import cn.v6.sixrooms.db.IM.IMChatModel;
import cn.v6.sixrooms.engine.IM.ImSendChatPicEngine;
import cn.v6.sixrooms.manager.IM.IMGrouplistManager;
import cn.v6.sixrooms.manager.IM.IMMessageLastManager;
import cn.v6.sixrooms.socket.IM.IMListener;
import cn.v6.sixrooms.socket.IM.IMMsgSocket;
import cn.v6.sixrooms.utils.FastDoubleClickUtil;
import cn.v6.sixrooms.utils.FileUtil;
import cn.v6.sixrooms.utils.JsonParseUtils;
import cn.v6.sixrooms.utils.LogUtils;
import cn.v6.sixrooms.utils.LoginUtils;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;
import cn.v6.zpxcbvn.R;

import com.slidingmenu.lib.SlidingMenu;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 私聊（或群聊）界面。启动参数：uid（对方uid或群id，long）、rid、alias、type（0私聊，1群聊；缺省时按群列表判断）、
 * status（1在线，0离线）、otherPicUrl。聊天记录存于IMChatModel，文字经IM socket发送，图片经ImSendChatPicEngine上传。
 */
public class IMChatActivity extends IMSlidingActivity implements View.OnClickListener, IMListener {
	private static final String TAG = IMChatActivity.class.getSimpleName();
	private static final int REQUEST_PICK_PIC = 1;

	/** 消息状态：已发出或收到 */
	static final int STATUS_SENT = 0;
	/** 消息状态：发送中（不存库） */
	static final int STATUS_SENDING = 2;
	/** 消息状态：发送失败（不存库） */
	static final int STATUS_FAILED = -1;

	/**
	 * 0 when the intent has no uid.
	 */
	long chatUid;
	String rid;
	String alias;
	String otherPicUrl;
	/** 0私聊，1群聊 */
	int type;
	/** 对方是否在线：1在线 */
	int status;

	/** 最后一条发出消息的服务器时间 */
	String msgTm = "";
	/** 最后一条发出消息的id */
	long msgMid;
	/** 本次聊天中会话是否已在最近联系人中置顶 */
	boolean isTopSet = false;
	/** 本会话在最近联系人列表中的条目 */
	ImMessageUnreadBean lastModel;

	private ListView chatListView;
	private EditText inputView;
	private TextView statusView;
	private Dialog picDialog;

	/** 全部消息，时间从早到晚；adapter直接使用此列表 */
	final List<ImMessageChatBean> chats = new ArrayList<ImMessageChatBean>();
	private IMChatAdapter adapter;
	private IMChatModel chatModel;
	private ImSendChatPicEngine picEngine;
	private IMMsgSocket imSocket;
	/**
	 * Set only when the user was logged in at onCreate.
	 */
	private String myUid;
	private String encpass;
	/** 等待服务器回应的文字消息，按发出顺序 */
	private final LinkedList<ImMessageChatBean> sendingTexts = new LinkedList<ImMessageChatBean>();
	/** 上传中的图片消息，key为cmid */
	private final Map<String, ImMessageChatBean> sendingPics = new HashMap<String, ImMessageChatBean>();
	/** socket回调在读线程上，界面更新都投递到这里 */
	private final Handler handler = new Handler();

	/**
	 * 消息发出后的后续：标记本会话已置顶，并记会话列表数据有变化
	 */
	static void sendRequestTwo(IMChatActivity activity) {
		// isTopSet keeps onTextSent from pinning the conversation more than once per screen
		// instance.
		activity.isTopSet = true;
		IMMessageLastManager.getInstance().setMessageDataChange(true);
	}

	/**
	 * 服务器时间（秒）换算为毫秒；已是毫秒的原样返回
	 */
	public static long convertTm(long tm) {
		// Values below 100000000000 are taken as seconds, so 1234567890 becomes 1234567890000; a
		// value at or above that threshold is returned unchanged.
		return tm < 100000000000L ? tm * 1000 : tm;
	}

	/**
	 * 当前聊天对象的uid（群聊时为群id）
	 */
	public long getChatUid() {
		return chatUid;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, or the window feature request fails.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
				| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		setContentView(R.layout.phone_activity_im_chat);

		Intent intent = getIntent();
		chatUid = intent.getLongExtra("uid", 0);
		rid = intent.getStringExtra("rid");
		alias = intent.getStringExtra("alias");
		otherPicUrl = intent.getStringExtra("otherPicUrl");
		status = intent.getIntExtra("status", 0);
		// -1 marks a missing type so that it can be inferred below.
		type = intent.getIntExtra("type", -1);
		if (type == -1) {
			// The group list screen starts this one without a type.
			type = isGroup(chatUid) ? 1 : 0;
		}

		initDefaultTitleBar(null, getResources().getDrawable(R.drawable.default_titlebar_back_selector), null,
				getResources().getDrawable(R.drawable.rooms_fourth_im_fragment_friend_setting_selector),
				alias, this, this);

		chatListView = (ListView) findViewById(R.id.lv_im_chat);
		inputView = (EditText) findViewById(R.id.et_im_chat_input);
		statusView = (TextView) findViewById(R.id.tv_im_chat_status);
		findViewById(R.id.tv_im_chat_send).setOnClickListener(this);
		findViewById(R.id.iv_im_chat_pic).setOnClickListener(this);
		// Group chats have no online status.
		if (type == 1) {
			statusView.setVisibility(View.GONE);
		} else {
			statusView.setVisibility(View.VISIBLE);
			statusView.setText(getResources().getString(status == 1 ? R.string.im_status_online : R.string.im_status_offline));
		}

		adapter = new IMChatAdapter(this, chats);
		chatListView.setAdapter(adapter);

		// Describes this conversation for the recent-contacts list; onTextSent pins it there after
		// the first confirmed send.
		lastModel = new ImMessageUnreadBean();
		lastModel.setUid(chatUid);
		lastModel.setRid(rid);
		lastModel.setAlias(alias);
		lastModel.setUserpic(otherPicUrl);
		lastModel.setType(type);
		lastModel.setLogin(status);

		SlidingMenu menu = getSlidingMenu();
		setBehindContentView(R.layout.phone_room_behind);
		menu.setShadowWidth(20);
		menu.setMode(SlidingMenu.LEFT);
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		// Opening the left menu, by swipe or by the title bar's left button, closes the chat.
		menu.setOnOpenedListener(new SlidingMenu.OnOpenedListener() {
			@Override
			public void onOpened() {
				finish();
			}
		});

		// When the user is not logged in, the error handler runs and the rest of setup is skipped,
		// leaving chatModel, picEngine and imSocket null; saveChats, sendPicture and sendText
		// check for that.
		if (!LoginUtils.isLogin()) {
			handleIMErrorResult("203", "", this);
			return;
		}
		myUid = LoginUtils.getLoginUID();
		encpass = SaveUserInfoUtils.getEncpass(this);
		chatModel = new IMChatModel(this);
		// History is loaded before the socket connects, so live messages are appended after the
		// stored ones.
		loadHistory();
		picEngine = new ImSendChatPicEngine(new ChatPicCallback(this));
		connectIMSocket();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Sets this activity as listener again and marks read any messages that arrived while the
		// screen was stopped.
		connectIMSocket();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (imSocket != null) {
			// Detaches the listener and drops pending posts, so no queued Runnable touches the
			// finished activity.
			imSocket.removeImListener(this);
		}
		handler.removeCallbacksAndMessages(null);
		if (picDialog != null && picDialog.isShowing()) {
			picDialog.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_titlebar_left:
			getSlidingMenu().showMenu();
			break;
		case R.id.rl_titlebar_right:
			// Ignores a rapid second tap so the settings screen does not open twice.
			if (!FastDoubleClickUtil.isFastDoubleClick()) {
				openSettings();
			}
			break;
		case R.id.tv_im_chat_send:
			sendText();
			break;
		case R.id.iv_im_chat_pic:
			showPicDialog();
			break;
		case R.id.tv_im_chat_pic_album:
			if (picDialog != null) {
				picDialog.dismiss();
			}
			pickPicture();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Ignores other requests, cancelled picks and results without a URI.
		if (requestCode != REQUEST_PICK_PIC || resultCode != Activity.RESULT_OK || data == null
				|| data.getData() == null) {
			return;
		}
		// The picked content is first copied to a local file, so the upload engine gets a file
		// path.
		String path = copyToCache(data.getData());
		if (path == null) {
			showErrorToast(CommonInts.PIC_COMPRESS_ERROR_CODE);
		} else {
			sendPicture(path);
		}
	}

	/**
	 * 更新一条图片消息的状态：status为3时已发出，-1时失败；tm为服务器时间（秒），失败时为空
	 */
	void updatePicMsgStatus(String cmid, int status, String pic, String tm, long mid) {
		// Removing the entry turns later updates for the same cmid, or for unknown ones, into
		// no-ops.
		ImMessageChatBean bean = sendingPics.remove(cmid);
		if (bean == null) {
			return;
		}
		LogUtils.d(TAG, "pic " + cmid + " status " + status + " " + pic + " mid " + mid);
		bean.setSendStatus(status);
		if (!TextUtils.isEmpty(pic)) {
			bean.setPic(pic);
		}
		if (!TextUtils.isEmpty(tm)) {
			try {
				bean.setTm(convertTm(Long.parseLong(tm)));
			} catch (NumberFormatException e) {
				// 保留本地时间
			}
		}
		adapter.notifyDataSetChanged();
		// Failed pictures are not saved; a successful one saves the whole conversation.
		if (status != STATUS_FAILED) {
			saveChats();
		}
	}

	@Override
	public void onActionReceive(final int typeId, final long tm, final String t) {
		// Called on the socket thread; every branch only posts work to handler.
		final String chatId = String.valueOf(chatUid);
		// Each send acknowledgement completes the oldest pending text, so replies are assumed to
		// arrive in send order.
		if (typeId == 701 && "im_sendmsg".equals(t)) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					onTextSent(tm);
				}
			});
		} else if (typeId == 102 && chatId.equals(t)) {
			// the socket has just put this message into the manager, on this same thread
			final ImMessageUnreadBean from = IMMessageLastManager.getInstance().getTempUnreadMsg();
			// The bean is read here, not inside the Runnable, so a later message that replaces the
			// manager's temporary entry cannot be attached to this one.
			handler.post(new Runnable() {
				@Override
				public void run() {
					onMessageReceived(tm, from);
				}
			});
		} else if (typeId == 212 && type == 1 && chatId.equals(t)) {
			// Type 212 for this group means the group is gone or the user was removed, so the
			// screen closes.
			handler.post(new Runnable() {
				@Override
				public void run() {
					showToast("该群已解散或您已不在该群中");
					finish();
				}
			});
		}
	}

	@Override
	public void onContentReceive(final int typeId, long tm, final String t, final JSONObject json) {
		final String flag = JsonParseUtils.getString(json, "typeID");
		// Handles only send replies whose typeID is not "001"; each one marks the oldest pending
		// text as failed and shows the server's error.
		if (!"im_sendmsg".equals(t) || "001".equals(flag)) {
			return;
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				ImMessageChatBean bean = sendingTexts.poll();
				if (bean != null) {
					bean.setSendStatus(STATUS_FAILED);
					adapter.notifyDataSetChanged();
				}
				handleIMSocketErrorResult(typeId, t, flag, JsonParseUtils.getString(json, "content"));
			}
		});
	}

	private void connectIMSocket() {
		// Without a login, imSocket keeps its previous value, which is null on a first start.
		if (!LoginUtils.isLogin()) {
			return;
		}
		imSocket = IMMsgSocket.createInstance(LoginUtils.getLoginUID(), SaveUserInfoUtils.getEncpass(this));
		imSocket.setImListener(this);
		markRead();
	}

	/**
	 * 本会话的未读消息记为已读
	 */
	private void markRead() {
		IMMessageLastManager manager = IMMessageLastManager.getInstance();
		int unread = manager.getNewMsgNum(chatUid);
		manager.clearNewMsgNum(chatUid);
		// Only private chats with unread messages notify the server; group unread counts are
		// cleared locally only.
		if (unread > 0 && type == 0 && imSocket != null) {
			imSocket.imIgnoreMessage(String.valueOf(chatUid));
		}
	}

	private boolean isGroup(long id) {
		String gid = String.valueOf(id);
		// Iterates over a copy, so changes to the manager's list during the loop cannot disturb
		// it.
		for (ImGroupBean group : new ArrayList<ImGroupBean>(IMGrouplistManager.getInstance().getGrouplist())) {
			if (gid.equals(group.getGid())) {
				return true;
			}
		}
		return false;
	}

	private void loadHistory() {
		ChatTaskBean task;
		if (type == 1) {
			// The query fills chats and returns the last saved mid and time, if any.
			task = chatModel.queryChatGroup(myUid, String.valueOf(chatUid), chats);
		} else {
			task = chatModel.queryChatFriends(myUid, String.valueOf(chatUid), chats);
		}
		if (task != null) {
			msgMid = task.getMid();
			msgTm = task.getTm() > 0 ? String.valueOf(task.getTm()) : "";
		}
		// Sorted so the list is oldest first, as the adapter expects.
		Collections.sort(chats);
		adapter.notifyDataSetChanged();
		scrollToBottom();
	}

	/**
	 * 存储最近的消息（发送中和失败的除外）
	 */
	private void saveChats() {
		if (chatModel == null || chats.isEmpty()) {
			return;
		}
		ChatTaskBean task = new ChatTaskBean();
		// Stores the newest message's time and msgMid alongside the messages.
		task.setTm(chats.get(chats.size() - 1).getTm());
		task.setMid(msgMid);
		if (type == 1) {
			chatModel.addChatGroup(myUid, String.valueOf(chatUid), chats, task);
		} else {
			chatModel.addChatFriends(myUid, String.valueOf(chatUid), chats, task);
		}
	}

	private void scrollToBottom() {
		if (!chats.isEmpty()) {
			// Selecting the last row scrolls the newest message into view; an empty list is
			// skipped because index -1 is invalid.
			chatListView.setSelection(chats.size() - 1);
		}
	}

	/**
	 * Appends a new message with the given time and status, refreshes the list and scrolls;
	 * callers fill in the rest of the bean afterwards.
	 */
	private ImMessageChatBean addMessage(long tm, int sendStatus) {
		ImMessageChatBean bean = new ImMessageChatBean();
		bean.setTm(tm);
		bean.setSendStatus(sendStatus);
		chats.add(bean);
		adapter.notifyDataSetChanged();
		scrollToBottom();
		return bean;
	}

	private void sendText() {
		// Trimmed, so input of only whitespace counts as empty.
		String text = inputView.getText().toString().trim();
		if (TextUtils.isEmpty(text)) {
			showToast("请输入消息内容");
			return;
		}
		// No socket means setup stopped at the login check, so the login error is shown instead.
		if (imSocket == null) {
			handleIMErrorResult("203", "", this);
			return;
		}
		// Shown at once with local time and sending status; the server time replaces it on
		// acknowledgement.
		ImMessageChatBean bean = addMessage(System.currentTimeMillis(), STATUS_SENDING);
		bean.setMsg(text);
		bean.setUid(myUid);
		bean.setAlias(LoginUtils.getLoginUserBean().getAlias());
		bean.setUserpic(LoginUtils.getLoginUserBean().getPicuser());
		// Queued before sending, so the acknowledgement, handled through a posted Runnable, finds
		// it.
		sendingTexts.add(bean);
		inputView.setText("");
		imSocket.imSendMessage(String.valueOf(chatUid), text);
	}

	private void onTextSent(long tm) {
		ImMessageChatBean bean = sendingTexts.poll();
		if (bean == null) {
			return;
		}
		bean.setSendStatus(STATUS_SENT);
		// The local time is replaced by the server time in milliseconds, while msgTm keeps the raw
		// server value.
		bean.setTm(convertTm(tm));
		msgTm = String.valueOf(tm);
		adapter.notifyDataSetChanged();
		saveChats();
		// Pins the conversation in the recent list once per screen instance.
		if (!isTopSet) {
			sendRequestTwo(this);
			IMMessageLastManager.getInstance().setTop(lastModel);
		}
	}

	private void onMessageReceived(long tm, ImMessageUnreadBean from) {
		// Stored as already sent, saved at once, and marked read because the conversation is open.
		addMessage(convertTm(tm), STATUS_SENT).setReceived(from);
		saveChats();
		markRead();
	}

	private void openSettings() {
		Intent intent;
		// Group chats open the member list with the group id; private chats open friend settings
		// with the uid, nickname and picture.
		if (type == 1) {
			intent = new Intent(this, IMGroupUserListActivity.class);
			intent.putExtra("gid", String.valueOf(chatUid));
			intent.putExtra("alias", alias);
		} else {
			intent = new Intent(this, IMFriendSettingActivity.class);
			intent.putExtra("uid", String.valueOf(chatUid));
			intent.putExtra("unick", alias);
			intent.putExtra("picurl", otherPicUrl);
		}
		startActivity(intent);
	}

	private void showPicDialog() {
		// Built once and reused; its album button routes back through onClick.
		if (picDialog == null) {
			picDialog = new Dialog(this);
			picDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			picDialog.setContentView(R.layout.phone_dialog_im_chat_pic);
			picDialog.findViewById(R.id.tv_im_chat_pic_album).setOnClickListener(this);
			picDialog.findViewById(R.id.tv_im_chat_pic_cancel).setOnClickListener(
					new ChatDialogDismissListener(this, picDialog));
		}
		picDialog.show();
	}

	private void pickPicture() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		try {
			// Devices without a content picker get a toast instead of a crash.
			startActivityForResult(intent, REQUEST_PICK_PIC);
		} catch (ActivityNotFoundException e) {
			showToast("没有可选择图片的应用");
		}
	}

	/**
	 * 把所选图片复制到缓存目录，返回文件路径；读取失败时返回null
	 */
	private String copyToCache(Uri uri) {
		InputStream in = null;
		OutputStream out = null;
		try {
			in = getContentResolver().openInputStream(uri);
			// openInputStream can return null, which is treated like a read failure.
			if (in == null) {
				return null;
			}
			// The millisecond timestamp in the name keeps successive picks from overwriting each
			// other.
			File file = new File(getCacheDir(), "im_chat_pic_" + System.currentTimeMillis() + ".jpg");
			out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			return file.getAbsolutePath();
		} catch (IOException e) {
			LogUtils.e(TAG, "copy picture failed: " + e);
			return null;
		} catch (SecurityException e) {
			LogUtils.e(TAG, "copy picture failed: " + e);
			return null;
		} finally {
			// Both streams are closed on every path, including early returns and failures.
			FileUtil.close(in);
			FileUtil.close(out);
		}
	}

	private void sendPicture(String path) {
		if (picEngine == null) {
			return;
		}
		// cmid combines the user id and the current time; updatePicMsgStatus uses it to find this
		// bean when the upload reports back.
		String cmid = myUid + "_" + System.currentTimeMillis();
		ImMessageChatBean bean = addMessage(System.currentTimeMillis(), STATUS_SENDING);
		bean.setUid(myUid);
		bean.setAlias(LoginUtils.getLoginUserBean().getAlias());
		bean.setUserpic(LoginUtils.getLoginUserBean().getPicuser());
		// Holds the local path until a successful upload reports the uploaded picture, which
		// replaces it.
		bean.setPic(path);
		sendingPics.put(cmid, bean);
		picEngine.sendChatPic(myUid, encpass, String.valueOf(chatUid), cmid, path);
	}
}
