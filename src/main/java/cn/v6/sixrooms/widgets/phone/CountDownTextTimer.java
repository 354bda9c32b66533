package cn.v6.sixrooms.widgets.phone;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

/**
 * Second-by-second countdown into a text view. Flag 0 is the game clock ("mm:ss"); at zero it
 * raises PigPkYellowDuckView.mIfGameTimeIsZero so the next update can restart it. Flag 1 is the
 * result countdown (plain seconds); at zero the game is over.
 */
final class CountDownTextTimer extends CountDownTimer {
	final PigPkYellowDuckView view;
	final int flag;
	final TextView textView;

	CountDownTextTimer(PigPkYellowDuckView view, long millisInFuture, int flag, TextView textView) {
		super(millisInFuture, 1000);
		this.view = view;
		this.flag = flag;
		this.textView = textView;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		long seconds = millisUntilFinished / 1000;
		if (flag == 0) {
			textView.setText(formatTime(seconds));
		} else {
			textView.setText(String.valueOf(seconds));
		}
	}

	@Override
	public void onFinish() {
		if (flag == 0) {
			textView.setText(formatTime(0));
			PigPkYellowDuckView.mIfGameTimeIsZero = true;
		} else {
			textView.setText("0");
			textView.setVisibility(View.GONE);
			if (view.listener != null) {
				view.listener.onGameOver();
			}
		}
	}

	/** 125 seconds gives "02:05". */
	static String formatTime(long seconds) {
		long min = seconds / 60;
		long sec = seconds % 60;
		return (min < 10 ? "0" + min : String.valueOf(min)) + ":" + (sec < 10 ? "0" + sec : String.valueOf(sec));
	}
}
