package cn.v6.sixrooms.utils;

/**
 * Choice made in a DialogForMBlogItem.
 */
public interface DialogForMBlogItem$CommonDialogListener {
	void onDeleteClick();

	void onCancelClick();
}
