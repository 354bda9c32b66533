/*
 * Dialog built from phone_dialog_improved. Its setters fill in the title, message and button
 * texts, and the button setters also decide whether each button and the divider between them are
 * shown. One click handler serves both buttons and tells them apart by identity.
 */
package cn.v6.sixrooms.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import cn.v6.zpxcbvn.R;

/**
 * Title, message and up to two buttons. A button whose text is empty is hidden; the confirm
 * button reports onStart and the cancel button onStop to the listener, then the dialog closes.
 */
public class ImprovedDialog extends Dialog implements View.OnClickListener {
	private TextView titleView, contentView, okView, cancelView;
	private View lineView;
	private ActionStateListener dialogListener;

	public ImprovedDialog(Context context) {
		this(context, R.style.ImprovedDialog);
	}

	public ImprovedDialog(Context context, int themeResId) {
		super(context, themeResId);
		// The no-title feature must be requested before setContentView, or the window throws.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.phone_dialog_improved);
		titleView = (TextView) findViewById(R.id.title);
		contentView = (TextView) findViewById(R.id.content);
		okView = (TextView) findViewById(R.id.ok);
		cancelView = (TextView) findViewById(R.id.cancel);
		lineView = findViewById(R.id.onePxLineVertical);
		okView.setOnClickListener(this);
		cancelView.setOnClickListener(this);
		// A tap outside does not close the dialog, so it ends through a button or the back key.
		setCanceledOnTouchOutside(false);
	}

	public void setImprovedTitle(CharSequence title) {
		titleView.setText(title);
	}

	public void setImprovedContent(CharSequence content) {
		contentView.setText(content);
	}

	/** Gravity.LEFT for long messages; the message is centred otherwise. */
	public void setContentGravity(int gravity) {
		// CENTER_VERTICAL is always added, so the caller chooses only the horizontal part; for
		// example, Gravity.LEFT gives text aligned left and centred vertically.
		contentView.setGravity(gravity | Gravity.CENTER_VERTICAL);
	}

	public void setImprovedConfirmText(CharSequence text) {
		okView.setText(text);
		okView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
		updateLine();
	}

	public void setImprovedCancelText(CharSequence text) {
		cancelView.setText(text);
		cancelView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
		updateLine();
	}

	private void updateLine() {
		// The divider shows only when both buttons are visible; an empty text for either button
		// hides it as well.
		boolean both = okView.getVisibility() == View.VISIBLE && cancelView.getVisibility() == View.VISIBLE;
		lineView.setVisibility(both ? View.VISIBLE : View.GONE);
	}

	void setImprovedDialogListener(ActionStateListener listener) {
		this.dialogListener = listener;
	}

	@Override
	public void onClick(View v) {
		// The dialog closes first, even with no listener set, so the callback runs after it is
		// already dismissed.
		dismiss();
		if (dialogListener == null) {
			return;
		}
		if (v == okView) {
			dialogListener.onStart();
		} else if (v == cancelView) {
			dialogListener.onStop();
		}
	}
}
