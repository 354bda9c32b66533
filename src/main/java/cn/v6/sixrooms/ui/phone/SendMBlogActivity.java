/*
 * Composes a post of text, expressions and at most MAX_PHOTOS images, and sends it, uploading the
 * image first when there is one. The static list Bimp.tempSelectBitmap carries the selection
 * between this page and the camera, album and confirm pages. loadSelectedPhotos copies up to
 * MAX_PHOTOS of it into photos, refreshViews redraws from photos, and handler message 2 is posted
 * wherever the selection may have changed. Sending runs sendMBlog, a background compress thread,
 * message 3, uploadPicture and then the engine callbacks, with sending blocking repeats until
 * onSendFinished. Drafts are stored per user id and restored only when onCreate gets no photo
 * result.
 */
package cn.v6.sixrooms.ui.phone;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.v6.sixrooms.dialog.DialogChoiceAvatar;
import cn.v6.sixrooms.engine.MBlogSendPicEngine;
import cn.v6.sixrooms.engine.UserSendMBlog;
import cn.v6.sixrooms.photo.utils.Bimp;
import cn.v6.sixrooms.photo.utils.ImageItem;
import cn.v6.sixrooms.utils.DialogForSaveMBlog;
import cn.v6.sixrooms.utils.DialogUtils;
import cn.v6.sixrooms.utils.GlobleValue;
import cn.v6.sixrooms.utils.ImageLoaderUtil;
import cn.v6.sixrooms.utils.ImprovedProgressDialog;
import cn.v6.sixrooms.utils.LogUtils;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;
import cn.v6.sixrooms.widgets.phone.ExpressionKeyboard;
import cn.v6.zpxcbvn.R;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;

/**
 * 发动态：文字（可带表情）加至多MAX_PHOTOS张图片。有图片时先上传图片，再带着图片地址发动态。
 * 选图、预览、确认页把结果送回这里（singleTask，onNewIntent收到data_photo_result）。
 * 未发出的内容在离开时可存为草稿，下次进入时恢复。
 */
public class SendMBlogActivity extends BaseFragmentActivity implements View.OnClickListener {

	public static final String TAG = "SendMBlogActivity";
	/** 一条动态只能带一张图片：上传接口与发布接口都只接受一张 */
	public static final int MAX_PHOTOS = 1;

	private static final int REQUEST_CAMERA = 10;
	private static final String DRAFT_PREFS = "send_mblog_draft";

	View rootLayout;
	EditText contentEdit;
	ImageView expressionButton;
	ExpressionKeyboard expressionView;
	/**
	 * Kept so resetExpressionButton can pin the bottom bar to the parent bottom again without
	 * looking it up.
	 */
	RelativeLayout.LayoutParams bottomBarParams;
	RelativeLayout.LayoutParams expressionParams;
	private ImageView photoView;
	private ImageView addPhotoView;

	InputMethodManager inputMethodManager;
	UserSendMBlog sendMBlogEngine;
	private MBlogSendPicEngine sendPicEngine;
	/**
	 * This file posts messages 0, 1, 2, 3 and 7 to it; onDestroy clears every pending one.
	 */
	SendMBlogHandler handler = new SendMBlogHandler(this);

	/**
	 * Holds up to MAX_PHOTOS items copied from Bimp.tempSelectBitmap; this list, not the static
	 * one, decides what is shown and sent.
	 */
	private final ArrayList<ImageItem> photos = new ArrayList<ImageItem>();
	/** 压缩好、等待上传的图片 */
	private byte[] picData;
	/**
	 * File name of the chosen image, sent with picData on upload.
	 */
	private String picName;
	/**
	 * True from an accepted sendMBlog until onSendFinished; it disables Send and skips the
	 * save-draft prompt on back.
	 */
	private boolean sending;

	private ImprovedProgressDialog progressDialog;
	private Dialog loginDialog;
	private DialogForSaveMBlog saveDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.phone_activity_sendmblog);

		initDefaultTitleBar(null, getResources().getDrawable(R.drawable.default_titlebar_back_selector),
				getString(R.string.sendmblog_send), null, getString(R.string.sendmblog_title),
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						onBackPressed();
					}
				}, new SendMBlogClickListener(this));

		rootLayout = findViewById(R.id.rl_sendmblog_root);
		contentEdit = (EditText) findViewById(R.id.et_sendmblog_content);
		photoView = (ImageView) findViewById(R.id.iv_sendmblog_photo);
		addPhotoView = (ImageView) findViewById(R.id.iv_sendmblog_add_photo);
		expressionButton = (ImageView) findViewById(R.id.iv_sendmblog_expression);
		expressionView = (ExpressionKeyboard) findViewById(R.id.sendmblog_expression_keyboard);
		bottomBarParams = (RelativeLayout.LayoutParams) findViewById(R.id.rl_sendmblog_bottom).getLayoutParams();
		expressionParams = (RelativeLayout.LayoutParams) expressionView.getLayoutParams();

		inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		sendMBlogEngine = new UserSendMBlog(new SendMBlogResultCallback(this));
		sendPicEngine = new MBlogSendPicEngine(new MBlogSendPicCallback(this));
		progressDialog = new ImprovedProgressDialog(this, getString(R.string.sendmblog_sending));
		progressDialog.setCancelable(false);

		expressionView.setVisibility(View.GONE);
		expressionView.setOnOperateListener(new SendMBlogExpressionListener(this));
		expressionView.setOnFinishButtonClickListener(new ExpressionKeyboard.OnFinishButtonClickListener() {
			@Override
			public void onFinishButtonClicked(View v) {
				resetExpressionButton();
				expressionView.setVisibility(View.GONE);
			}
		});
		expressionButton.setOnClickListener(this);
		contentEdit.setOnClickListener(this);
		photoView.setOnClickListener(this);
		addPhotoView.setOnClickListener(this);
		contentEdit.addTextChangedListener(new SendMBlogTextWatcher(this));
		rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new SendMBlogLayoutListener(this));

		// 新进入的发布页从空的选图开始，除非是选图页送回来的
		if (!takePhotoResult(getIntent())) {
			// A fresh list is set before restoreDraft, which appends the draft image to it.
			Bimp.tempSelectBitmap = new ArrayList<ImageItem>();
			restoreDraft();
		}
		// Posted on both paths so the first draw reflects either the returned selection or the
		// restored draft.
		handler.sendEmptyMessage(2);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Keeps getIntent in step with the latest delivery.
		setIntent(intent);
		if (takePhotoResult(intent)) {
			handler.sendEmptyMessage(2);
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// 确认页可能删掉了图片
		handler.sendEmptyMessage(2);
	}

	@SuppressWarnings("unchecked")
	private boolean takePhotoResult(Intent intent) {
		// Returning false lets onCreate fall back to the draft; an extra that is present but null
		// still counts as a result and empties the selection.
		if (intent == null || !intent.hasExtra("data_photo_result")) {
			return false;
		}
		ArrayList<ImageItem> result = (ArrayList<ImageItem>) intent.getSerializableExtra("data_photo_result");
		Bimp.tempSelectBitmap = result == null ? new ArrayList<ImageItem>() : result;
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful camera result with a non-empty picPath changes the selection;
		// cancelling leaves it as it was.
		if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK && data != null) {
			String path = data.getStringExtra("picPath");
			if (!TextUtils.isEmpty(path)) {
				ImageItem item = new ImageItem();
				item.setImagePath(path);
				item.setSelected(true);
				// The camera image replaces any earlier selection rather than being added, so the
				// list holds exactly one item.
				Bimp.tempSelectBitmap = new ArrayList<ImageItem>();
				Bimp.tempSelectBitmap.add(item);
				handler.sendEmptyMessage(2);
			}
		}
	}

	/**
	 * 读取已选图片（Bimp.tempSelectBitmap）
	 */
	final void loadSelectedPhotos() {
		photos.clear();
		for (ImageItem item : Bimp.tempSelectBitmap) {
			// Items past MAX_PHOTOS are ignored, e.g. with MAX_PHOTOS 1 and two selected, only the
			// first is used.
			if (photos.size() >= MAX_PHOTOS) {
				break;
			}
			photos.add(item);
		}
	}

	final void refreshViews() {
		if (photos.size() > 0) {
			photoView.setVisibility(View.VISIBLE);
			ImageLoaderUtil.showNativeImage(photoView, "file://" + photos.get(0).getImagePath());
			// With MAX_PHOTOS at 1, a single photo hides the add button.
			addPhotoView.setVisibility(photos.size() < MAX_PHOTOS ? View.VISIBLE : View.GONE);
		} else {
			photoView.setVisibility(View.GONE);
			addPhotoView.setVisibility(View.VISIBLE);
		}
		// Re-evaluates Send, since the photo count may have changed.
		onContentChanged();
	}

	/**
	 * 文字或图片变化：有内容且不在发送中时才能发布
	 */
	@Override
	public void onContentChanged() {
		super.onContentChanged();
		// The framework also calls onContentChanged from setContentView, before the title bar and
		// edit box are set up, so it returns early then.
		if (contentEdit == null || getTitleBarRightFrame() == null) {
			return;
		}
		// Example: text of only spaces and no photo disables Send; a single photo alone enables
		// it.
		boolean canSend = !sending && (hasText() || photos.size() > 0);
		getTitleBarRightFrame().setClickable(canSend);
		getTitleBarRight().setTextColor(getResources().getColor(canSend ? R.color.white : R.color.gray));
	}

	private boolean hasText() {
		return contentEdit.getText().toString().trim().length() > 0;
	}

	/**
	 * 发布：有图片时先在后台压缩，压缩好后由消息3上传
	 */
	final void sendMBlog() {
		// A logged-out user gets the login prompt before any other check runs.
		if (GlobleValue.getUserBean() == null) {
			showDialog();
			return;
		}
		if (sending) {
			return;
		}
		if (!hasText() && photos.size() == 0) {
			showToast(getString(R.string.sendmblog_empty));
			return;
		}
		// sending is set and the button refreshed before any work starts, so repeated taps return
		// early.
		sending = true;
		onContentChanged();
		inputMethodManager.hideSoftInputFromWindow(contentEdit.getWindowToken(), 0);
		if (!progressDialog.isShowing()) {
			progressDialog.show();
		}
		if (photos.size() > 0) {
			final String path = photos.get(0).getImagePath();
			// Compression runs off the UI thread; the result comes back through picData and
			// message 3 instead of touching views here.
			new Thread(new Runnable() {
				@Override
				public void run() {
					picData = compress(path);
					picName = new File(path).getName();
					handler.sendEmptyMessage(3);
				}
			}).start();
		} else {
			// Text-only post: an empty picture argument and an empty JSON object.
			sendMBlogEngine.SendMBlog(contentEdit.getText().toString(), "", new JSONObject(),
					SaveUserInfoUtils.getEncpass(this), GlobleValue.getUserBean().getId());
		}
	}

	private static byte[] compress(String path) {
		try {
			// A null bitmap or an OutOfMemoryError both yield null data.
			Bitmap bitmap = Bimp.revitionImageSize(path);
			if (bitmap == null) {
				return null;
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// JPEG at quality 85; the bitmap is recycled at once because only the bytes are kept.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
			bitmap.recycle();
			return out.toByteArray();
		} catch (OutOfMemoryError e) {
			LogUtils.e(TAG, "compress failed: " + path);
			return null;
		}
	}

	/**
	 * 上传压缩好的图片，结果由MBlogSendPicCallback交给消息5发布
	 */
	final void uploadPicture() {
		// picData is cleared before the call so the activity stops holding the bytes once they are
		// handed to the engine.
		byte[] data = picData;
		picData = null;
		sendPicEngine.sendMBlogPic(data, picName, SaveUserInfoUtils.getEncpass(this));
	}

	/**
	 * 发送结束（成功或失败）
	 */
	final void onSendFinished() {
		// Clearing sending and the dialog lets the user retry or leave; onContentChanged then
		// updates the button.
		sending = false;
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		onContentChanged();
	}

	final void handleSendError(String code, String msg) {
		handleErrorResult(code, msg, this);
	}

	/**
	 * 未登录：提示登录，确定后进入登录页
	 */
	final void showDialog() {
		if (loginDialog == null) {
			// Built once and reused; the listener decides what its two buttons do.
			loginDialog = new DialogUtils(this).createConfirmDialog(1, getString(R.string.InfoAbout),
					getString(R.string.tip_this_function_need_login), getString(R.string.tip_login_after),
					getString(R.string.tip_login_now), new SendMBlogDialogListener(this));
		}
		if (!loginDialog.isShowing()) {
			loginDialog.show();
		}
	}

	/**
	 * 保存草稿前收起输入法与表情面板
	 */
	final void prepareSave() {
		inputMethodManager.hideSoftInputFromWindow(contentEdit.getWindowToken(), 0);
		if (expressionView.getVisibility() == View.VISIBLE) {
			resetExpressionButton();
			expressionView.setVisibility(View.GONE);
		}
	}

	final void saveDraftAndClose() {
		// Keys carry the user id, e.g. text_123 and pic_123, so each account keeps its own draft.
		SharedPreferences.Editor editor = getSharedPreferences(DRAFT_PREFS, MODE_PRIVATE).edit();
		String uid = GlobleValue.getUserBean().getId();
		editor.putString("text_" + uid, contentEdit.getText().toString());
		// Only the image path is stored; restoreDraft skips it if the file is gone.
		editor.putString("pic_" + uid, photos.size() > 0 ? photos.get(0).getImagePath() : "");
		// commit writes synchronously, so the draft is on disk before finish.
		editor.commit();
		closePage();
	}

	private void restoreDraft() {
		if (GlobleValue.getUserBean() == null) {
			return;
		}
		String uid = GlobleValue.getUserBean().getId();
		SharedPreferences prefs = getSharedPreferences(DRAFT_PREFS, MODE_PRIVATE);
		String text = prefs.getString("text_" + uid, "");
		if (!TextUtils.isEmpty(text)) {
			contentEdit.setText(text);
			contentEdit.setSelection(contentEdit.getText().length());
		}
		String pic = prefs.getString("pic_" + uid, "");
		// A draft image whose file no longer exists is dropped without notice.
		if (!TextUtils.isEmpty(pic) && new File(pic).exists()) {
			ImageItem item = new ImageItem();
			item.setImagePath(pic);
			item.setSelected(true);
			Bimp.tempSelectBitmap.add(item);
		}
	}

	final void clearDraft() {
		if (GlobleValue.getUserBean() == null) {
			return;
		}
		String uid = GlobleValue.getUserBean().getId();
		// Removes only the current user's two draft keys.
		getSharedPreferences(DRAFT_PREFS, MODE_PRIVATE).edit().remove("text_" + uid).remove("pic_" + uid).commit();
	}

	final void clearSelectedPhotos() {
		// A new list is assigned rather than clearing the old one, so code still holding the old
		// list is not affected.
		Bimp.tempSelectBitmap = new ArrayList<ImageItem>();
		photos.clear();
	}

	final void closePage() {
		inputMethodManager.hideSoftInputFromWindow(contentEdit.getWindowToken(), 0);
		finish();
	}

	/**
	 * 发布成功：告诉打开本页的页面（结果码1012，动态列表据此重新加载），然后关闭
	 */
	final void finishWithResult() {
		setResult(1012);
		closePage();
	}

	/**
	 * 收起表情面板时，底栏回到底部，按钮回到表情图标
	 */
	final void resetExpressionButton() {
		bottomBarParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 1);
		expressionButton.setImageResource(R.drawable.rooms_third_expression_white);
	}

	private boolean isSoftInputShown() {
		// The keyboard counts as shown when the root view is more than 100 pixels taller than this
		// layout, e.g. 1920 against 1200 gives 720.
		return rootLayout.getRootView().getHeight() - rootLayout.getHeight() > 100;
	}

	@Override
	public void onClick(View v) {
		if (v == expressionButton) {
			if (expressionView.getVisibility() == View.VISIBLE) {
				resetExpressionButton();
				expressionView.setVisibility(View.GONE);
				inputMethodManager.showSoftInput(contentEdit, 0);
			} else {
				// 先收起输入法，再显示表情面板；按钮在面板出现后才重新响应
				expressionButton.setOnClickListener(null);
				expressionButton.setImageResource(R.drawable.rooms_third_room_keyboard);
				if (isSoftInputShown()) {
					// Message 0 is posted only while the keyboard is up; message 1 after 200 ms
					// and message 7 after 500 ms are posted either way.
					handler.sendEmptyMessage(0);
				}
				handler.sendEmptyMessageDelayed(1, 200);
				handler.sendEmptyMessageDelayed(7, 500);
			}
		} else if (v == contentEdit) {
			if (expressionView.getVisibility() == View.VISIBLE) {
				resetExpressionButton();
				expressionView.setVisibility(View.GONE);
			}
		} else if (v == photoView) {
			Intent intent = new Intent(this, PhotoConfirmActivity.class);
			// Index 0 is the only image while MAX_PHOTOS is 1.
			intent.putExtra("picIndex", 0);
			startActivity(intent);
		} else if (v == addPhotoView) {
			choosePhoto();
		}
	}

	/**
	 * 拍照（ShowPhotoActivity）或从相册选（AlbumActivity）
	 */
	private void choosePhoto() {
		DialogChoiceAvatar dialog = new DialogChoiceAvatar();
		dialog.setOnChoiceAvatarClickListener(new DialogChoiceAvatar.OnChoiceAvatarClickListener() {
			@Override
			public void clickCameraView() {
				// The camera result arrives in onActivityResult under REQUEST_CAMERA.
				startActivityForResult(new Intent(SendMBlogActivity.this, ShowPhotoActivity.class), REQUEST_CAMERA);
			}

			@Override
			public void clickGalleryView() {
				Intent intent = new Intent(SendMBlogActivity.this, AlbumActivity.class);
				// Passes the current selection; as this uses startActivity, the chosen images come
				// back only through onNewIntent.
				intent.putExtra("data_photo_request", Bimp.tempSelectBitmap);
				startActivity(intent);
			}
		});
		dialog.show(getSupportFragmentManager(), dialog.getClass().getSimpleName());
	}

	/**
	 * 有未发出的内容时先问是否存草稿
	 */
	@Override
	public void onBackPressed() {
		// The first back press closes the expression panel; only a later press reaches the save
		// prompt.
		if (expressionView.getVisibility() == View.VISIBLE) {
			resetExpressionButton();
			expressionView.setVisibility(View.GONE);
			return;
		}
		// While sending, back closes without asking, even if there is content.
		if (!sending && (hasText() || photos.size() > 0)) {
			if (saveDialog == null) {
				saveDialog = new DialogForSaveMBlog(this);
				saveDialog.setCommonDialogListener(new SendMBlogSaveDialogListener(this));
			}
			if (!saveDialog.isShowing()) {
				saveDialog.show();
			}
		} else {
			closePage();
		}
	}

	@Override
	protected void onDestroy() {
		// Drops pending handler messages and the progress dialog so neither outlives the window.
		handler.removeCallbacksAndMessages(null);
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	}
}
