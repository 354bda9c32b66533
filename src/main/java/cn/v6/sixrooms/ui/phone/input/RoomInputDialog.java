/*
 * Builds a chat dialog anchored to the bottom of the screen, sharing state with its host
 * BaseRoomActivity. The activity holds the chat mode (isChatQuietly), the speak state and the
 * current target. When the activity implements RoomInputDialogListener, it also supplies the
 * target list and shows the warnings. show() reloads targets and syncs state before opening the
 * soft keyboard, and dismiss() hides both keyboards. Every keyboard switch goes through
 * changeState, so an attached RoomInputListener sees each SOFT_INPUT, EXPRESSION or HIDE. Optional
 * views may be absent from a layout and are null-checked throughout.
 */
package cn.v6.sixrooms.ui.phone.input;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.text.Editable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.v6.sixrooms.bean.SmileyVo;
import cn.v6.sixrooms.bean.UserInfoBean;
import cn.v6.sixrooms.bean.WrapUserInfo;
import cn.v6.sixrooms.ui.phone.BaseRoomActivity;
import cn.v6.sixrooms.utils.phone.PhoneSmileyParser;
import cn.v6.sixrooms.view.interfaces.RoomInputDialogListener;
import cn.v6.sixrooms.widgets.phone.ExpressionKeyboard;
import cn.v6.zpxcbvn.R;

import java.util.ArrayList;

/**
 * 房间聊天输入框：选择说话对象、公聊/私聊切换、表情键盘和发送。
 * 发送前检查发言长度和间隔，提示交给房间（RoomInputDialogListener）显示。
 */
public class RoomInputDialog extends Dialog implements View.OnClickListener,
		ExpressionKeyboard.OnOperateListener {

	/** 一条发言最多的字数 */
	static final int MAX_CHAT_LENGTH = 50;
	/** 两次发言的最短间隔（毫秒） */
	static final long SPEAK_INTERVAL = 2000L;
	/** 代表“所有人”的uid */
	static final String ALL_UID = "-1";

	final BaseRoomActivity activity;
	/**
	 * Null when the activity does not implement the interface; target reloading and every warning
	 * except the private-target toast are then skipped.
	 */
	RoomInputDialogListener dialogListener;
	RoomInputListener inputListener;
	/**
	 * Last state passed to changeState, starting as HIDE.
	 */
	KeyboardState keyboardState = KeyboardState.HIDE;
	private final InputMethodManager inputMethodManager;

	EditText inputEdit;
	private View expressionButton;
	private View sendButton;
	ExpressionKeyboard expressionKeyboard;
	/** 说话对象，全屏布局中没有 */
	TextView targetText;
	/** 公聊/私聊切换，全屏布局中没有 */
	TextView modeText;
	ListView targetListView;
	View guardView;

	/**
	 * Backs TargetAdapter and is only rebuilt through setChatList, which notifies the adapter.
	 */
	final ArrayList<UserInfoBean> chatList = new ArrayList<UserInfoBean>();
	/**
	 * Selected target; it may be a user not in chatList, or the everyone entry whose uid is
	 * ALL_UID.
	 */
	UserInfoBean target;
	/**
	 * elapsedRealtime of the last successful send; 0 means nothing has been sent yet, which skips
	 * the interval check.
	 */
	private long lastSendTime;
	private final TargetAdapter targetAdapter = new TargetAdapter();

	public RoomInputDialog(BaseRoomActivity activity) {
		this(activity, R.layout.input_dialog);
	}

	RoomInputDialog(BaseRoomActivity activity, int layoutId) {
		super(activity, R.style.room_input_dialog_style);
		this.activity = activity;
		if (activity instanceof RoomInputDialogListener) {
			dialogListener = (RoomInputDialogListener) activity;
		}
		inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		setContentView(layoutId);
		setCanceledOnTouchOutside(true);

		Window window = getWindow();
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// ADJUST_RESIZE shrinks the window above the keyboard, and ALWAYS_VISIBLE asks for the
		// keyboard whenever the window gains focus.
		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
				| WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		WindowManager.LayoutParams params = window.getAttributes();
		// A dim amount of zero keeps the room behind the dialog undimmed.
		params.dimAmount = 0.0f;
		window.setAttributes(params);

		inputEdit = (EditText) findViewById(R.id.et_input);
		expressionButton = findViewById(R.id.iv_input_expression);
		sendButton = findViewById(R.id.tv_input_send);
		expressionKeyboard = (ExpressionKeyboard) findViewById(R.id.input_expression_keyboard);
		targetText = (TextView) findViewById(R.id.tv_input_target);
		modeText = (TextView) findViewById(R.id.tv_input_mode);
		targetListView = (ListView) findViewById(R.id.lv_input_target);
		guardView = findViewById(R.id.tv_input_open_guard);

		expressionButton.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		inputEdit.setOnClickListener(this);
		// The keyboard's send action sends exactly like the send button; other actions return
		// false and keep their default handling.
		inputEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEND) {
					sendChatInfo();
					return true;
				}
				return false;
			}
		});
		expressionKeyboard.setOnOperateListener(this);
		// Listeners are attached only to the optional views that this layout contains.
		if (targetText != null) {
			targetText.setOnClickListener(this);
		}
		if (modeText != null) {
			modeText.setOnClickListener(this);
		}
		if (guardView != null) {
			guardView.setOnClickListener(this);
		}
		if (targetListView != null) {
			targetListView.setAdapter(targetAdapter);
			targetListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					target = chatList.get(position);
					// Sharing the pick with the activity matters because setChatList falls back to
					// activity.currentUserInfoBean whenever this dialog has no target.
					activity.currentUserInfoBean = target;
					targetListView.setVisibility(View.GONE);
					updateTargetText();
				}
			});
		}
	}

	public void setInputListener(RoomInputListener listener) {
		this.inputListener = listener;
	}

	@Override
	public void show() {
		super.show();
		// Targets and mute state are refreshed on every show rather than kept from the last one.
		reloadChatList();
		updateState();
		if (targetListView != null) {
			targetListView.setVisibility(View.GONE);
		}
		expressionKeyboard.setVisibility(View.GONE);
		inputEdit.requestFocus();
		// The window has to be attached before the input method accepts the edit box.
		inputEdit.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Skips the request if the dialog was dismissed during the 100 ms delay.
				if (isShowing()) {
					inputMethodManager.showSoftInput(inputEdit, 0);
				}
			}
		}, 100L);
		// SOFT_INPUT is reported at once, before the delayed request actually raises the keyboard.
		changeState(KeyboardState.SOFT_INPUT);
		if (inputListener != null) {
			inputListener.show();
		}
	}

	@Override
	public void dismiss() {
		// Captured before super.dismiss so HIDE and the listener callback fire only for a dialog
		// that was open, not on repeated dismiss calls.
		boolean wasShowing = isShowing();
		// The keyboard is hidden first, while the edit box still has a window token.
		inputMethodManager.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
		expressionKeyboard.setVisibility(View.GONE);
		super.dismiss();
		if (wasShowing) {
			changeState(KeyboardState.HIDE);
			if (inputListener != null) {
				inputListener.dismiss();
			}
		}
	}

	/**
	 * 房间的用户列表有变化（收到的内容只作通知），重新取说话对象列表
	 */
	public void receiveChatList(String content) {
		reloadChatList();
	}

	/**
	 * 收到全部用户列表：按房间的规则（去掉最后一项，公聊时加“所有人”）重建说话对象列表
	 */
	public void receiveAllChatList(WrapUserInfo wrapUserInfo) {
		// Ignored when the layout has no target view, since there is nothing to choose from.
		if (wrapUserInfo == null || wrapUserInfo.getAllList() == null || targetText == null) {
			return;
		}
		// Copied so removing the last item leaves the wrapper's own list untouched. Example: users
		// [A, B, C] become [everyone, A, B] in public mode and [A, B] in private mode.
		ArrayList<UserInfoBean> list = new ArrayList<UserInfoBean>(wrapUserInfo.getAllList());
		if (list.size() > 0) {
			list.remove(list.size() - 1);
		}
		if (!activity.isChatQuietly) {
			list.add(0, everyone());
		}
		setChatList(list);
	}

	/**
	 * 按房间当前的发言状态和聊天模式刷新输入框
	 */
	public void updateState() {
		// Any nonzero mSpeakState counts as muted, and muting also clears any typed text.
		boolean muted = activity.mSpeakState != 0;
		inputEdit.setEnabled(!muted);
		sendButton.setEnabled(!muted);
		expressionButton.setEnabled(!muted);
		if (muted) {
			inputEdit.setText("");
			inputEdit.setHint(R.string.input_speak_forbidden);
		} else {
			inputEdit.setHint(getInputHint());
		}
		if (modeText != null) {
			modeText.setText(activity.isChatQuietly ? R.string.input_mode_private : R.string.input_mode_public);
			modeText.setSelected(activity.isChatQuietly);
		}
		updateTargetText();
	}

	/** 输入框的提示文字 */
	int getInputHint() {
		return R.string.input_chat_hint;
	}

	/** 取房间整理好的说话对象列表，并尽量保留当前对象 */
	final void reloadChatList() {
		// Needs both a target view and the listener that supplies the list; a null list is treated
		// as empty, which clears the targets.
		if (targetText == null || dialogListener == null) {
			return;
		}
		ArrayList<UserInfoBean> list = dialogListener.initChatListData();
		setChatList(list == null ? new ArrayList<UserInfoBean>() : list);
	}

	private void setChatList(ArrayList<UserInfoBean> list) {
		chatList.clear();
		chatList.addAll(list);
		targetAdapter.notifyDataSetChanged();
		// Prefers this dialog's target, else the activity's, and matches it by uid so the new
		// list's bean replaces the old one. Example: wanted uid 7 with list [everyone, 5, 7] picks
		// the list's 7.
		UserInfoBean wanted = target != null ? target : activity.currentUserInfoBean;
		target = null;
		if (wanted != null) {
			for (UserInfoBean bean : chatList) {
				if (bean.getUid() != null && bean.getUid().equals(wanted.getUid())) {
					target = bean;
					break;
				}
			}
			// 列表中暂时没有的用户（如刚从用户菜单选中的）也可以作为对象
			if (target == null && !ALL_UID.equals(wanted.getUid())) {
				// The everyone entry is not carried over when the new list lacks it; wanted uid -1
				// with list [5] ends on 5.
				target = wanted;
			}
		}
		// With an empty list and no wanted user, the target stays null and the text shows the none
		// label.
		if (target == null && chatList.size() > 0) {
			target = chatList.get(0);
		}
		updateTargetText();
	}

	private void updateTargetText() {
		if (targetText == null) {
			return;
		}
		String name = target == null ? getContext().getString(R.string.input_target_none) : target.getUname();
		targetText.setText(getContext().getString(R.string.input_target_format, name));
	}

	/**
	 * A new bean is built on each call; it is always recognised by its ALL_UID uid, never by
	 * identity.
	 */
	private UserInfoBean everyone() {
		UserInfoBean bean = new UserInfoBean();
		bean.setUname(getContext().getString(R.string.input_target_all));
		bean.setUid(ALL_UID);
		return bean;
	}

	/**
	 * The only place the state changes, so the listener hears every switch, including repeats of
	 * the same state.
	 */
	final void changeState(KeyboardState state) {
		keyboardState = state;
		if (inputListener != null) {
			inputListener.changeState(state);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.tv_input_send) {
			sendChatInfo();
		} else if (id == R.id.iv_input_expression) {
			// Toggles the panels: with the expression panel open it returns to the soft keyboard;
			// otherwise it hides the soft keyboard and shows the panel.
			if (expressionKeyboard.getVisibility() == View.VISIBLE) {
				openKeyboard();
			} else {
				inputMethodManager.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
				expressionKeyboard.setVisibility(View.VISIBLE);
				changeState(KeyboardState.EXPRESSION);
			}
		} else if (id == R.id.et_input) {
			// With the panel closed, tapping the edit box is left to the system.
			if (expressionKeyboard.getVisibility() == View.VISIBLE) {
				openKeyboard();
			}
		} else if (id == R.id.tv_input_target) {
			if (targetListView != null) {
				targetListView.setVisibility(targetListView.getVisibility() == View.VISIBLE ? View.GONE
						: View.VISIBLE);
			}
		} else if (id == R.id.tv_input_mode) {
			// Flips the mode stored on the activity and lets the room react before the targets are
			// reloaded for the new mode.
			activity.isChatQuietly = !activity.isChatQuietly;
			if (dialogListener != null) {
				dialogListener.chatChange();
			}
			// 私聊不能对所有人说
			if (activity.isChatQuietly && target != null && ALL_UID.equals(target.getUid())) {
				// Clearing it lets setChatList fall back to the activity's target or to the first
				// entry.
				target = null;
			}
			reloadChatList();
			updateState();
		} else if (id == R.id.tv_input_open_guard) {
			// Dismissed first, so the keyboard closes before the guard page opens.
			dismiss();
			if (dialogListener != null) {
				dialogListener.showOpenGuardPage();
			}
		}
	}

	@Override
	public void selectedSmileyVo(SmileyVo smileyVo) {
		// With no selection (-1), the smiley is inserted at the start.
		int start = Math.max(inputEdit.getSelectionStart(), 0);
		inputEdit.getText().insert(start, smileyVo.getFaceName());
	}

	@Override
	public void deleteSmileyVo(PhoneSmileyParser smileyParser) {
		Editable editable = inputEdit.getText();
		int cursor = inputEdit.getSelectionStart();
		// Nothing to delete when the text is empty or the cursor is at the start.
		if (editable.length() == 0 || cursor <= 0) {
			return;
		}
		// 光标前是完整的表情代码时整段删除，否则删一个字符
		String before = editable.toString().substring(0, cursor);
		int index = before.lastIndexOf("/");
		// The span from the last slash is removed in one step when parserText returns false for
		// it; otherwise one character goes. Example: with ab/xy and the cursor at 5, index is 2,
		// and either /xy or only y is deleted.
		if (index != -1 && !smileyParser.parserText(before.substring(index))) {
			editable.delete(index, cursor);
		} else {
			editable.delete(cursor - 1, cursor);
		}
	}

	@Override
	public void openKeyboard() {
		// The panel is hidden before the soft keyboard is requested, so only one of them is on
		// screen.
		expressionKeyboard.setVisibility(View.GONE);
		inputEdit.requestFocus();
		inputMethodManager.showSoftInput(inputEdit, 0);
		changeState(KeyboardState.SOFT_INPUT);
	}

	@Override
	public void closeKeyboard() {
		// Only the expression panel is hidden here; the soft keyboard is left as it is.
		expressionKeyboard.setVisibility(View.GONE);
		changeState(KeyboardState.HIDE);
	}

	/**
	 * 发送：空内容不发；过长、过快交给房间提示；私聊必须选定一个用户
	 */
	@Override
	public void sendChatInfo() {
		// Length is counted in chars after trim, so 50 passes and 51 is refused.
		String content = inputEdit.getText().toString().trim();
		if (content.length() == 0) {
			return;
		}
		if (content.length() > MAX_CHAT_LENGTH) {
			if (dialogListener != null) {
				dialogListener.showChatLengthy();
			}
			return;
		}
		long now = SystemClock.elapsedRealtime();
		// A false isCanSpeak uses the same too-fast warning. Example: a send 1500 ms after the
		// last is refused, while one at 2000 ms passes. Refused sends never update lastSendTime,
		// so they do not extend the wait.
		if (!activity.isCanSpeak || (lastSendTime != 0 && now - lastSendTime < SPEAK_INTERVAL)) {
			if (dialogListener != null) {
				dialogListener.showSpeakOverquick();
			}
			return;
		}
		// Private mode applies only if the layout has a mode toggle, and a layout without a target
		// view has no recipient. A full-screen dialog therefore always sends publicly to everyone.
		boolean quietly = modeText != null && activity.isChatQuietly;
		UserInfoBean toUser = targetText == null ? null : target;
		if (quietly && (toUser == null || ALL_UID.equals(toUser.getUid()))) {
			Toast.makeText(getContext(), R.string.input_choose_private_target, Toast.LENGTH_SHORT).show();
			return;
		}
		// The everyone entry is passed on as a null recipient.
		if (toUser != null && ALL_UID.equals(toUser.getUid())) {
			toUser = null;
		}
		activity.sendChatMessage(content, toUser, quietly);
		// Recorded only after the message has been handed to the activity.
		lastSendTime = now;
		inputEdit.setText("");
		if (dialogListener != null) {
			dialogListener.refreshChat();
		}
		dismiss();
	}

	/** 说话对象列表 */
	private class TargetAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return chatList.size();
		}

		@Override
		public Object getItem(int position) {
			return chatList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled, and only the name is rebound.
			if (convertView == null) {
				convertView = View.inflate(getContext(), R.layout.input_target_item, null);
			}
			TextView nameText = (TextView) convertView.findViewById(R.id.tv_input_target_name);
			nameText.setText(chatList.get(position).getUname());
			return convertView;
		}
	}
}
