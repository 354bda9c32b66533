package cn.v6.sixrooms.widgets.phone;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.v6.zpxcbvn.R;

/**
 * The two icons at the end of a password field: a clean tag that asks to clear the field, and an
 * eye that switches between showing and hiding the password. The field itself belongs to the
 * page, which the listener tells.
 */
public class HideOrDisplayThePasswordView extends LinearLayout implements View.OnClickListener {
	private ImageView cleanTag;
	private ImageView showHideView;
	private boolean passwordShown = false;
	private OnHideOrDisplayListener hideOrDisplayListener;

	public interface OnHideOrDisplayListener {
		/** @param isShow true: show the password as plain text */
		void passWordIsShow(boolean isShow);

		void clickClean();
	}

	public HideOrDisplayThePasswordView(Context context) {
		super(context);
		init(context);
	}

	public HideOrDisplayThePasswordView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		LayoutInflater.from(context).inflate(R.layout.custom_hide_or_display_the_password_layout, this, true);
		cleanTag = (ImageView) findViewById(R.id.id_iv_clean_password);
		showHideView = (ImageView) findViewById(R.id.id_iv_show_hide_password);
		cleanTag.setVisibility(View.GONE);
		showHideView.setSelected(passwordShown);
		cleanTag.setOnClickListener(this);
		showHideView.setOnClickListener(this);
	}

	public void setOnHideOrDisplayListener(OnHideOrDisplayListener listener) {
		this.hideOrDisplayListener = listener;
	}

	public void showCleanTag() {
		cleanTag.setVisibility(View.VISIBLE);
	}

	public void hideCleanTag() {
		cleanTag.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		if (v == showHideView) {
			passwordShown = !passwordShown;
			showHideView.setSelected(passwordShown);
			if (hideOrDisplayListener != null) {
				hideOrDisplayListener.passWordIsShow(passwordShown);
			}
		} else if (v == cleanTag) {
			if (hideOrDisplayListener != null) {
				hideOrDisplayListener.clickClean();
			}
		}
	}
}
