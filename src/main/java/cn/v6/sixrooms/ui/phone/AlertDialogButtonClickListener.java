package cn.v6.sixrooms.ui.phone;

/**
 * The two buttons of a confirm dialog.
 */
public interface AlertDialogButtonClickListener {
	void onConfirm();

	void onCancel();
}
