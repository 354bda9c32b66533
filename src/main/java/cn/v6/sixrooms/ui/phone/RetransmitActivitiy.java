/*
 * Reposts an existing feed item with optional extra text and emoji, and can also comment on the
 * item it reposts. onCreate reads the item id, author alias, earlier repost text and message bean
 * from the Intent, shows a preview of the item, and prefills the quote chain. The emoji panel and
 * the soft keyboard take turns: a click handler and RetransmitHandler messages swap them, and the
 * bottom bar's layout params are changed to match. RetransmitPresenter sends the repost through
 * RetransmitEngine, whose results go to RetransmitCallback, and when asked it also sends a comment
 * through MsgReplyAddEngine.
 */
package cn.v6.sixrooms.ui.phone;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.sixrooms.bean.MsgReplyBean;
import cn.v6.sixrooms.bean.WeiBoListMsgBean;
import cn.v6.sixrooms.bean.WeiboBean;
import cn.v6.sixrooms.engine.MsgReplyAddEngine;
import cn.v6.sixrooms.engine.RetransmitEngine;
import cn.v6.sixrooms.utils.DialogUtils;
import cn.v6.sixrooms.utils.ImprovedProgressDialog;
import cn.v6.sixrooms.utils.WeiboAnalysisUtils;
import cn.v6.sixrooms.widgets.phone.ExpressionKeyboard;
import cn.v6.zpxcbvn.R;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 转发动态：可附加文字（含表情），可同时评论原动态。成功后以结果码1011带回新动态
 */
public class RetransmitActivitiy extends BaseFragmentActivity implements View.OnClickListener {

	/** 被转发的动态id */
	String mid;
	/**
	 * alias and forwardText come from the Intent extras and build the quote prefix; msgBean drives
	 * the preview.
	 */
	private String alias;
	private String forwardText;
	private WeiBoListMsgBean msgBean;

	View rootView;
	EditText contentEdit;
	ImageView bigImage;
	private TextView aliasView;
	private TextView textView;
	CheckBox forwardCheckBox;
	ImageView expressionButton;
	ExpressionKeyboard expressionKeyboard;
	RelativeLayout.LayoutParams bottomLayoutParams;

	InputMethodManager inputMethodManager;
	ImprovedProgressDialog progressDialog;
	private Dialog loginDialog;
	RetransmitPresenter retransmitPresenter;
	/**
	 * RetransmitHandler receives the delayed messages 1 and 7 posted by onClick; onDestroy clears
	 * any that are still pending.
	 */
	Handler handler = new RetransmitHandler(this);

	/**
	 * 转发失败时按服务端返回的错误处理
	 */
	static void showRetransmitError(RetransmitActivitiy activity, String code, String message) {
		// The code and message are passed to the base activity's handleErrorResult.
		activity.handleErrorResult(code, message, activity);
	}

	/**
	 * 未登录时提示登录，确定后进入登录页
	 */
	static void showLoginRequired(RetransmitActivitiy activity) {
		// The dialog is built once on first use and reused after that.
		if (activity.loginDialog == null) {
			activity.loginDialog = new DialogUtils(activity).createConfirmDialog(1,
					activity.getString(R.string.InfoAbout),
					activity.getString(R.string.tip_this_function_need_login),
					activity.getString(R.string.tip_login_after),
					activity.getString(R.string.tip_login_now),
					new UserManagerDialogListener(activity));
		}
		// Showing only when not already visible keeps repeated calls from stacking dialogs.
		if (!activity.loginDialog.isShowing()) {
			activity.loginDialog.show();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.phone_activity_retransmit);

		mid = getIntent().getStringExtra("mid");
		alias = getIntent().getStringExtra("alias");
		forwardText = getIntent().getStringExtra("text");
		msgBean = (WeiBoListMsgBean) getIntent().getSerializableExtra("WeiBoListMsgBean");

		initDefaultTitleBar(null, getResources().getDrawable(R.drawable.default_titlebar_back_selector),
				getString(R.string.retransmit_send), null, getString(R.string.retransmit_title),
				new FinishClickListener(this), new RetransmitClickListener(this));

		rootView = findViewById(R.id.rl_retransmit_root);
		contentEdit = (EditText) findViewById(R.id.et_retransmit_content);
		bigImage = (ImageView) findViewById(R.id.iv_retransmit_pic);
		aliasView = (TextView) findViewById(R.id.tv_retransmit_alias);
		textView = (TextView) findViewById(R.id.tv_retransmit_text);
		forwardCheckBox = (CheckBox) findViewById(R.id.cb_retransmit_comment);
		expressionButton = (ImageView) findViewById(R.id.iv_retransmit_expression);
		expressionKeyboard = (ExpressionKeyboard) findViewById(R.id.retransmit_expression_keyboard);
		// The bottom bar's params are kept so hideExpressionKeyboard can pin it to the parent's
		// bottom again.
		bottomLayoutParams = (RelativeLayout.LayoutParams) findViewById(R.id.rl_retransmit_bottom).getLayoutParams();

		inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		progressDialog = new ImprovedProgressDialog(this, getString(R.string.retransmit_sending));
		retransmitPresenter = new RetransmitPresenter(new RetransmitCallback(this));

		showOriginal();

		// 转发一条转发时，带上上一位转发者的话，灰色显示
		if (!TextUtils.isEmpty(forwardText)) {
			// For alias "amy" and text "nice", the field starts with "//@amy:nice".
			SpannableString text = new SpannableString("//@" + alias + ":" + forwardText);
			// The span covers the whole quote; with exclusive bounds, text typed at either end is
			// not grayed.
			text.setSpan(new GrayTextSpan(this), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			contentEdit.setText(text);
			// The cursor starts before the quote, so the user's own words go in front of it.
			contentEdit.setSelection(0);
		}

		expressionKeyboard.setVisibility(View.GONE);
		expressionKeyboard.setOnOperateListener(new ExpressionOperateListener(this));
		expressionKeyboard.setOnFinishButtonClickListener(new ExpressionFinishListener(this));
		expressionButton.setOnClickListener(this);
		contentEdit.setOnClickListener(this);
		rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ExpressionKeyboardLayoutListener(this));
	}

	/**
	 * 显示被转发的动态：作者、文字和一张图（没有图片时用作者头像）
	 */
	private void showOriginal() {
		// Without a bean only the alias is shown, with an empty label when alias is null; text and
		// image are hidden.
		if (msgBean == null) {
			aliasView.setText(alias == null ? "" : "@" + alias);
			textView.setVisibility(View.GONE);
			bigImage.setVisibility(View.GONE);
			return;
		}
		WeiboBean weibo = null;
		// A runtime failure while parsing leaves weibo null, which falls through to the bean-only
		// branch below.
		try {
			weibo = WeiboAnalysisUtils.analysis(this, msgBean);
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
		// 转发的动态展示的是原动态
		WeiboBean shown = weibo != null && weibo.getForWardBean() != null && !weibo.getForWardBean().isDeleted()
				? weibo.getForWardBean() : weibo;
		// Image choice: the shown item's image, else its author's picture, else the bean's user
		// picture.
		String imageUrl = msgBean.getUserpic();
		if (shown != null) {
			aliasView.setText("@" + shown.getAlias());
			textView.setText(shown.getText());
			if (!TextUtils.isEmpty(shown.getImgUrl())) {
				imageUrl = shown.getImgUrl();
			} else if (!TextUtils.isEmpty(shown.getUserpic())) {
				imageUrl = shown.getUserpic();
			}
		} else {
			// Parsing produced nothing, so only the bean's alias is shown and the text row is
			// hidden.
			aliasView.setText("@" + msgBean.getAlias());
			textView.setVisibility(View.GONE);
		}
		ImageLoader.getInstance().displayImage(imageUrl, bigImage, new CenterCropImageLoadingListener(this));
	}

	@Override
	public void onClick(View v) {
		if (v == expressionButton) {
			if (expressionKeyboard.getVisibility() == View.VISIBLE) {
				hideExpressionKeyboard();
				// Closing the panel from its own button brings the soft keyboard back for typing.
				inputMethodManager.showSoftInput(contentEdit, 0);
			} else {
				// 先收起软键盘再弹出表情面板；按钮在面板弹出后才重新响应
				expressionButton.setOnClickListener(null);
				inputMethodManager.hideSoftInputFromWindow(contentEdit.getWindowToken(), 0);
				handler.sendEmptyMessageDelayed(1, 200);
				handler.sendEmptyMessageDelayed(7, 500);
			}
		} else if (v == contentEdit) {
			// Tapping the text field while the panel is open closes the panel so the keyboard can
			// take its place.
			if (expressionKeyboard.getVisibility() == View.VISIBLE) {
				hideExpressionKeyboard();
			}
		}
	}

	private void hideExpressionKeyboard() {
		expressionKeyboard.setVisibility(View.GONE);
		// Re-pins the bottom bar to the screen bottom and resets the button icon.
		bottomLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 1);
		expressionButton.setImageResource(R.drawable.rooms_third_expression_white);
	}

	/**
	 * Does nothing when the dialog is missing or already dismissed, so it can be called from any
	 * path.
	 */
	final void hideLoading() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	@Override
	public void onBackPressed() {
		// Back closes an open emoji panel first; only a second back leaves the page.
		if (expressionKeyboard.getVisibility() == View.VISIBLE) {
			hideExpressionKeyboard();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onDestroy() {
		// Pending panel messages are dropped and the progress dialog is dismissed before the
		// window goes away.
		handler.removeCallbacksAndMessages(null);
		hideLoading();
		super.onDestroy();
	}

	/**
	 * 转发请求：先转发，勾选"同时评论"时再以同样的文字评论原动态
	 */
	static final class RetransmitPresenter {
		private final RetransmitEngine retransmitEngine;
		/**
		 * Created on the first repost that asks for a comment, then reused.
		 */
		private MsgReplyAddEngine commentEngine;

		RetransmitPresenter(RetransmitEngine.CallBack callBack) {
			retransmitEngine = new RetransmitEngine(callBack);
		}

		/**
		 * @param addComment "1" 同时评论
		 * @param type 转发类型，"0"为普通转发
		 */
		void retransmitBlog(String mid, String msg, String addComment, String type, String uid, String encpass) {
			// The repost is always sent; note the engine takes encpass before uid, the reverse of
			// this method's order.
			retransmitEngine.retransmit(mid, msg, encpass, uid);
			// Only "1" adds a comment; null or any other value sends the repost alone.
			if ("1".equals(addComment)) {
				if (commentEngine == null) {
					// 评论结果不单独提示，转发的结果才是这次操作的结果
					commentEngine = new MsgReplyAddEngine(new MsgReplyAddEngine.CallBack() {
						@Override
						public void result(ArrayList<MsgReplyBean> replyBeans) {
						}

						@Override
						public void handleErrorInfo(String flag, String content) {
						}

						@Override
						public void error(int errCode) {
						}
					});
				}
				// The comment carries the same text and credentials as the repost and is sent
				// right after it.
				commentEngine.addMsgReply(mid, "0", msg, uid, encpass);
			}
		}
	}
}
