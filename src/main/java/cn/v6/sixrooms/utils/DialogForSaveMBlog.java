/*
 * A full-width bottom dialog with save, don't-save and cancel buttons; each closes it and then
 * calls the CommonDialogListener. Save and don't-save arrive as onSaveOrNotClick(true) and
 * onSaveOrNotClick(false), and cancel arrives as onCancelClick. Touching outside also closes it,
 * with no callback.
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
 * Asked when leaving an unsent blog: save it, drop it, or stay.
 */
public class DialogForSaveMBlog extends Dialog implements View.OnClickListener {
	private CommonDialogListener listener;

	public DialogForSaveMBlog(Context context) {
		super(context, R.style.ImprovedDialog);
		// requestFeature has to precede setContentView, or the window throws.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.phone_dialog_save_sending_mblog);
		Window window = getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		findViewById(R.id.save_mblog_save).setOnClickListener(this);
		findViewById(R.id.save_mblog_not_save).setOnClickListener(this);
		findViewById(R.id.save_mblog_cancel).setOnClickListener(this);
		setCanceledOnTouchOutside(true);
	}

	public interface CommonDialogListener {
		/** true to save the blog, false to drop it. */
		void onSaveOrNotClick(boolean save);

		void onCancelClick();
	}

	public void setCommonDialogListener(CommonDialogListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		// Dismissed before the null check, so without a listener every button just closes the
		// dialog.
		dismiss();
		if (listener == null) {
			return;
		}
		int id = v.getId();
		if (id == R.id.save_mblog_save) {
			listener.onSaveOrNotClick(true);
		} else if (id == R.id.save_mblog_not_save) {
			listener.onSaveOrNotClick(false);
		} else {
			// Of the three views given this listener, only the cancel button reaches this branch.
			listener.onCancelClick();
		}
	}
}
