/*
 * Builds a no-title dialog that shows a title, a numeric progress bar with a text caption, and one
 * or two action buttons. The constructor inflates the layout and, based on the type code, either
 * hides the cancel button and its divider or leaves both buttons visible. Callers push progress
 * and text through the setters while the dialog is showing. A click on either button reports to
 * the optional ActionStateListener, calling onStart for confirm and onStop for cancel, and then
 * dismisses the dialog.
 */
package cn.v6.sixrooms.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.v6.sixrooms.widgets.phone.NumberProgressBar;
import cn.v6.zpxcbvn.R;

/**
 * Button layout comes from the type constants; the gravity constants share the int space with type
 * values, so gravity_left and type_two_buttons are both 2.
 */
public class ImprovedDownloadDialog extends Dialog implements
		View.OnClickListener {
	public static final int type_gray_button = 0;
	public static final int type_red_button = 1;
	public static final int type_two_buttons = 2;
	public static final int gravity_left = 2;
	public static final int gravity_center = 1;
	private Context context;
	private ActionStateListener dialogListener;
	private TextView titleView, okView, cancelView;
	private ImageView ImgLine;
	private LinearLayout Layoutprogress;
	private NumberProgressBar numberProgressBar;
	private TextView textViewProgress;
	private int type;
	private int gravity;

	/**
	 * Only calls the Dialog superclass, so the layout is never inflated and every view field stays
	 * unset; the other constructors do that setup.
	 */
	public ImprovedDownloadDialog(Context context, boolean flag,
			DialogInterface.OnCancelListener listener) {
		super(context, flag, listener);
	}

	public ImprovedDownloadDialog(Context context, int type, int gravity) {
		this(context, R.style.ImprovedDialog, type, gravity);
	}

	/**
	 * The fields are assigned before any view work because the type check below reads this.type
	 * and the text color lookup uses this.context.
	 */
	public ImprovedDownloadDialog(Context context, int themeResId, int type,
			int gravity) {
		super(context, themeResId);
		this.type = type;
		this.gravity = gravity;
		this.context = context;
		Window mWindow = this.getWindow();
		// Android requires window features to be requested before content is added, so this call
		// has to come before setContentView.
		mWindow.requestFeature(Window.FEATURE_NO_TITLE);

		this.setContentView(R.layout.phone_dialog_download);


		titleView = (TextView) findViewById(R.id.title);
		cancelView = (TextView) findViewById(R.id.cancel);
		okView = (TextView) findViewById(R.id.ok);
		ImgLine = (ImageView) findViewById(R.id.onePxLineVertical);
		Layoutprogress = (LinearLayout) findViewById(R.id.progressPart);
		numberProgressBar = (NumberProgressBar) findViewById(R.id.update_progress);
		textViewProgress = (TextView) findViewById(R.id.update_progress_text);


		// With type_gray_button and type_red_button only the confirm button stays, drawn with the
		// centered-button background; gray also takes the cancel text color. Any other value, such
		// as type_two_buttons, keeps both buttons and the divider.
		if (this.type == type_gray_button) {
			cancelView.setVisibility(View.GONE);
			ImgLine.setVisibility(View.GONE);
			okView.setBackgroundResource(R.drawable.rooms_third_dialog_center_button_selecter);
			okView.setTextColor(this.context.getResources().getColor(
					R.color.cancelButtonText));
		} else if (this.type == type_red_button) {
			cancelView.setVisibility(View.GONE);
			ImgLine.setVisibility(View.GONE);
			okView.setBackgroundResource(R.drawable.rooms_third_dialog_center_button_selecter);
		}

		cancelView.setOnClickListener(this);
		okView.setOnClickListener(this);

		// A tap outside the dialog does not cancel it, so the progress view stays up until a
		// button is pressed.
		setCanceledOnTouchOutside(false);

	}

	public void setProgress(int currentProgress){
		numberProgressBar.setProgress(currentProgress);
	}

	public void setProgressText(String progressText){
		textViewProgress.setText(progressText);
	}
	
	public void setImprovedTitle(CharSequence title) {
		this.titleView.setText(title);
	}

	public void setImprovedConfirmText(CharSequence text) {
		this.okView.setText(text);
	}

	public void setImprovedCancelText(CharSequence text) {
		this.cancelView.setText(text);
	}

	@Override
	public void onClick(View v) {
		// Both branches call the listener before dismissing, so the listener runs while the dialog
		// is still showing.
		switch (v.getId()) {
		case R.id.ok:
			if (null != dialogListener) {
				dialogListener.onStart();
			}
			dismiss();
			break;
		case R.id.cancel:
			if (null != dialogListener) {
				dialogListener.onStop();
			}
			dismiss();
			break;
		default:
			break;
		}
	}

	/**
	 * Stores a single listener and replaces any earlier one; passing null means clicks only
	 * dismiss.
	 */
	public void setImprovedDialogListener(ActionStateListener appListenData) {
		this.dialogListener = appListenData;
	}
}
