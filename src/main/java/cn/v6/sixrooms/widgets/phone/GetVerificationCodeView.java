/*
 * Verification-code button: a tap asks the listener, and only a true answer disables the button
 * and starts a 60-second CountDownTimer that shows the seconds left each second and restores the
 * label when it finishes. Detaching from the window cancels a running timer and restores the
 * button at once.
 */
package cn.v6.sixrooms.widgets.phone;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.v6.zpxcbvn.R;

/**
 * The "获取验证码" button. A tap asks the listener to request a code; when the listener answers
 * true, the button counts down 60 seconds, disabled, before it can be used again.
 */
public class GetVerificationCodeView extends LinearLayout implements View.OnClickListener {
	/**
	 * 60,000 ms, ticking once per second.
	 */
	private static final long WAIT_MILLIS = 60 * 1000;

	private TextView codeButton;
	private CountDownTimer timer;
	private GetVerificationCodeListener verificationCodeListener;

	public interface GetVerificationCodeListener {
		/** @return true when a code was requested, which starts the wait */
		boolean clickGetVerificationCodeCallback();
	}

	public GetVerificationCodeView(Context context) {
		super(context);
		init(context);
	}

	public GetVerificationCodeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		LayoutInflater.from(context).inflate(R.layout.custom_get_verification_code_layout, this, true);
		codeButton = (TextView) findViewById(R.id.id_tv_get_verification_code);
		codeButton.setOnClickListener(this);
	}

	public void setOnGetVerificationCodeListener(GetVerificationCodeListener listener) {
		this.verificationCodeListener = listener;
	}

	@Override
	public void onClick(View v) {
		// With no listener, or a false answer, the button stays enabled and no countdown starts.
		if (verificationCodeListener != null && verificationCodeListener.clickGetVerificationCodeCallback()) {
			startWait();
		}
	}

	private void startWait() {
		// Cancels an earlier timer so two timers never write the label at once.
		if (timer != null) {
			timer.cancel();
		}
		// Disabled so no further taps reach the listener while waiting.
		codeButton.setEnabled(false);
		timer = new CountDownTimer(WAIT_MILLIS, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				// Integer division floors: with 59,400 ms left the label shows 59.
				codeButton.setText((millisUntilFinished / 1000) + "秒后重新获取");
			}

			@Override
			public void onFinish() {
				codeButton.setEnabled(true);
				codeButton.setText("获取验证码");
			}
		};
		timer.start();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Stops the ticks from reaching the button after detach and leaves the button usable if
		// the view is attached again.
		if (timer != null) {
			timer.cancel();
			timer = null;
			codeButton.setEnabled(true);
			codeButton.setText("获取验证码");
		}
	}
}
