package cn.v6.sixrooms.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;

import cn.v6.sixrooms.ui.phone.AlertDialogButtonClickListener;

/**
 * Builds the app's dialogs. The id given to a create method comes back to the DialogListener,
 * positive(id) for the confirm button and negative(id) for the cancel button. A button whose text
 * is null or empty is not shown.
 */
public class DialogUtils {
	private static final String DEFAULT_TITLE = "提示";
	private static final String CONFIRM = "确定";
	private static final String CANCEL = "取消";

	private final Context context;

	public DialogUtils(Context context) {
		this.context = context;
	}

	public interface DialogListener {
		void positive(int id);

		void negative(int id);
	}

	/** A message with one "确定" button that just closes it. */
	public Dialog createDiaglog(String content) {
		return createDiaglog(content, DEFAULT_TITLE);
	}

	public Dialog createDiaglog(String content, String title) {
		return build(title, content, null, CONFIRM, Gravity.CENTER_HORIZONTAL, true, null);
	}

	/** A question with "取消" and "确定". */
	public Dialog createConfirmDialog(int id, String content, DialogListener listener) {
		return createConfirmDialog(id, DEFAULT_TITLE, content, CANCEL, CONFIRM, listener);
	}

	public Dialog createConfirmDialog(int id, String title, String content, String cancelText,
			String confirmText, DialogListener listener) {
		return build(title, content, cancelText, confirmText, Gravity.CENTER_HORIZONTAL, true,
				listenerFor(id, listener));
	}

	public Dialog createConfirmDialog(int id, String title, String content, String cancelText,
			String confirmText, final AlertDialogButtonClickListener listener) {
		return build(title, content, cancelText, confirmText, Gravity.CENTER_HORIZONTAL, true,
				new ActionStateListener() {
					@Override
					public void onStart() {
						if (listener != null) {
							listener.onConfirm();
						}
					}

					@Override
					public void onStop() {
						if (listener != null) {
							listener.onCancel();
						}
					}
				});
	}

	/** A message with a single confirm button. */
	public Dialog createConfirmDialogs(int id, String title, String content, String confirmText,
			DialogListener listener) {
		return build(title, content, null, confirmText, Gravity.CENTER_HORIZONTAL, true, listenerFor(id, listener));
	}

	/** Two buttons and a left-aligned message, for long texts. */
	public Dialog createLeftMessageWithTwoButtons(int id, String title, String content, String cancelText,
			String confirmText, DialogListener listener) {
		return build(title, content, cancelText, confirmText, Gravity.LEFT, true, listenerFor(id, listener));
	}

	/** As createLeftMessageWithTwoButtons, but the back key does not close it. */
	public Dialog createLeftMessageWithTwoButtonsInvalidBack(int id, String title, String content,
			String cancelText, String confirmText, DialogListener listener) {
		return build(title, content, cancelText, confirmText, Gravity.LEFT, false, listenerFor(id, listener));
	}

	/** A progress dialog with one button. */
	public ImprovedDownloadDialog createDownloadDialog(int id, String title, String buttonText,
			DialogListener listener) {
		ImprovedDownloadDialog dialog = new ImprovedDownloadDialog(context, ImprovedDownloadDialog.type_gray_button,
				ImprovedDownloadDialog.gravity_center);
		dialog.setImprovedTitle(title);
		dialog.setImprovedConfirmText(buttonText);
		dialog.setImprovedDialogListener(listenerFor(id, listener));
		return dialog;
	}

	/** A progress dialog with a confirm and a cancel button. */
	public ImprovedDownloadDialog createDownloadDialogTwoBtn(int id, String title, String confirmText,
			String cancelText, DialogListener listener) {
		ImprovedDownloadDialog dialog = new ImprovedDownloadDialog(context, ImprovedDownloadDialog.type_two_buttons,
				ImprovedDownloadDialog.gravity_center);
		dialog.setImprovedTitle(title);
		dialog.setImprovedConfirmText(confirmText);
		dialog.setImprovedCancelText(cancelText);
		dialog.setImprovedDialogListener(listenerFor(id, listener));
		return dialog;
	}

	/** The delete / cancel menu of a blog item. */
	public static DialogForMBlogItem createMBlogDialog(Context context) {
		return new DialogForMBlogItem(context);
	}

	private ImprovedDialog build(String title, String content, String cancelText, String confirmText,
			int contentGravity, boolean cancelable, ActionStateListener listener) {
		ImprovedDialog dialog = new ImprovedDialog(context);
		dialog.setImprovedTitle(title == null ? DEFAULT_TITLE : title);
		dialog.setImprovedContent(content);
		dialog.setContentGravity(contentGravity);
		dialog.setImprovedCancelText(cancelText);
		dialog.setImprovedConfirmText(confirmText);
		dialog.setCancelable(cancelable);
		dialog.setImprovedDialogListener(listener);
		return dialog;
	}

	private static ActionStateListener listenerFor(final int id, final DialogListener listener) {
		if (listener == null) {
			return null;
		}
		return new ActionStateListener() {
			@Override
			public void onStart() {
				listener.positive(id);
			}

			@Override
			public void onStop() {
				listener.negative(id);
			}
		};
	}
}
