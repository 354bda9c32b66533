/*
 * A full-width bottom dialog with delete and cancel buttons; each closes it and then tells the
 * CommonDialogListener which one was pressed. Touching outside also closes it, without calling the
 * listener.
 */
package cn.v6.sixrooms.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cn.v6.zpxcbvn.R;

/**
 * Bottom menu for one's own blog item: delete it or cancel.
 */
public class DialogForMBlogItem extends Dialog implements View.OnClickListener {
	private CommonDialogListener listener;

	public DialogForMBlogItem(Context context) {
		super(context, R.style.ImprovedDialog);
		// requestFeature has to come before setContentView, or the window throws.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.phone_dialog_mblog_item);
		Window window = getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		findViewById(R.id.mblog_item_delete).setOnClickListener(this);
		findViewById(R.id.mblog_item_cancel).setOnClickListener(this);
		setCanceledOnTouchOutside(true);
	}

	public void setCommonDialogListener(CommonDialogListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		// Dismissed before the null check, so the dialog closes even with no listener set.
		dismiss();
		if (listener == null) {
			return;
		}
		if (v.getId() == R.id.mblog_item_delete) {
			listener.onDeleteClick();
		} else {
			// Any view other than delete is reported as cancel.
			listener.onCancelClick();
		}
	}

	public interface CommonDialogListener {
		void onDeleteClick();

		void onCancelClick();
	}
}
