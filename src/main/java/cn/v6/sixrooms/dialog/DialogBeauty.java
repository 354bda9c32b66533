/*
 * Shows two sliders that tune the live stream's beauty settings. On creation it reads the current
 * pair from the host LiveRoomActivity's IPublish. Every progress change sends both slider values
 * to UtilShare.setBeauty and to IPublish. A text hint above each slider follows its thumb: touch
 * start shows it, touch stop plays a hide animation, and updateHintPosition moves it on each
 * change. Cancel and dismiss are forwarded to the activity when it implements OnDismissListener.
 */
package cn.v6.sixrooms.dialog;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.v6.sixrooms.live.IPublish;
import cn.v6.sixrooms.ui.phone.LiveRoomActivity;
import cn.v6.sixrooms.utils.DisPlayUtil;
import cn.v6.sixrooms.utils.UtilShare;
import cn.v6.zpxcbvn.R;

/**
 * 美颜的dialog
 *
 */
public class DialogBeauty
		extends
			DialogBase
		implements
			SeekBar.OnSeekBarChangeListener {

	// 内嵌视图
	private View contentView = null;
	private SeekBar alphaSeekBar;
	private SeekBar betaSeekBar;
	TextView alphaText;
	TextView betaText;
	private int alphaValue;
	private int betaValue;
	/**
	 * Slots 0 and 1 show and hide the alpha hint, and slots 2 and 3 do the same for the beta hint.
	 * Separate instances let both hints animate at once.
	 */
	private Animation[] seekAnimations;

	private IPublish publish;

	public DialogBeauty() {
		contentView = null;
		publish = null;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The super call is made only for the transparent-window side effect; the content is
		// inflated below and returned instead.
		super.onCreateView(inflater, container, savedInstanceState);
		contentView = getActivity().getLayoutInflater().inflate(
				R.layout.dialog_beauty, null);

		alphaText = (TextView) contentView.findViewById(R.id.text_alpha);
		betaText = (TextView) contentView.findViewById(R.id.text_beta);

		alphaSeekBar = (SeekBar) contentView.findViewById(R.id.seek_alpha);
		betaSeekBar = (SeekBar) contentView.findViewById(R.id.seek_beta);

		Drawable alpha = getActivity().getResources().getDrawable(
				R.drawable.phone_liveroom_beauty_thum_selector);
		Drawable beta = getActivity().getResources().getDrawable(
				R.drawable.phone_liveroom_beauty_thum_selector);
		alphaSeekBar.setThumb(alpha);
		betaSeekBar.setThumb(beta);
		alphaSeekBar.setOnSeekBarChangeListener(this);
		betaSeekBar.setOnSeekBarChangeListener(this);
		// The host must be a LiveRoomActivity or this cast fails. publish is set before
		// setProgress below because setProgress can fire onProgressChanged, which calls
		// publish.setBeauty.
		publish = ((LiveRoomActivity) getActivity()).getIPublish();

		// getBeauty must return at least two entries: index 0 feeds the alpha slider and index 1
		// the beta slider.
		int[] beauty = publish.getBeauty();
		alphaValue = beauty[0];
		betaValue = beauty[1];
		alphaSeekBar.setProgress(alphaValue);
		betaSeekBar.setProgress(betaValue);

		seekAnimations = new Animation[4];
		seekAnimations[0] = AnimationUtils.loadAnimation(getActivity(),
				R.anim.seek_hint_show);
		seekAnimations[1] = AnimationUtils.loadAnimation(getActivity(),
				R.anim.seek_hint_hide);
		seekAnimations[1].setAnimationListener(new BeautyHideListener(this));

		seekAnimations[2] = AnimationUtils.loadAnimation(getActivity(),
				R.anim.seek_hint_show);
		seekAnimations[3] = AnimationUtils.loadAnimation(getActivity(),
				R.anim.seek_hint_hide);
		seekAnimations[3].setAnimationListener(new BeautyShowListener(this));

		// The window sits at the bottom-left, with the weighted width from DisPlayUtil and the
		// height from the dialog_beauty_height dimension. A dimAmount of zero leaves the screen
		// behind undimmed.
		int heiht = (int) (getActivity().getResources()
				.getDimensionPixelSize(R.dimen.dialog_beauty_height));
		// 设置以下属性，使得在任意处都可以dismiss
		getDialog().setCanceledOnTouchOutside(true);
		Window window = getDialog().getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();
		window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
		wl.dimAmount = 0.0f; // 设置黑暗度
		getDialog().getWindow().setLayout(
				DisPlayUtil.getWeightWidth(getActivity(), 1), heiht);
		return contentView;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
		// Both cancel and dismiss go through dispatchDismiss, so the activity learns of either.
		dispatchDismiss(dialog);
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		dispatchDismiss(dialog);
	}

	private void dispatchDismiss(DialogInterface dialog) {
		// 将dialog消失的事件通知到activity
		FragmentActivity activity = getActivity();
		if (activity instanceof DialogInterface.OnDismissListener) {
			DialogInterface.OnDismissListener l = (DialogInterface.OnDismissListener) activity;
			l.onDismiss(dialog);
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {

		// Both sliders are read, not only the one that moved, so the stored pair and the pair sent
		// to publish stay consistent whichever bar changed.
		UtilShare.setBeauty(getActivity(), alphaSeekBar.getProgress(),
				betaSeekBar.getProgress());
		updateHintPosition(seekBar);

		if (seekBar.getId() == R.id.seek_alpha) {
			alphaText.setText(seekBar.getProgress() + "");
		} else if (seekBar.getId() == R.id.seek_beta) {
			betaText.setText(seekBar.getProgress() + "");
		}
		// 设置美颜
		publish.setBeauty(alphaSeekBar.getProgress(),
				betaSeekBar.getProgress());
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		updateHintPosition(seekBar);
		if (seekBar.getId() == R.id.seek_alpha) {
			// Opacity is forced to full before the show animation, so the hint is visible whatever
			// state it was left in.
			alphaText.setAlpha(1.0f);
			alphaText.setText(seekBar.getProgress() + "");
			alphaText.startAnimation(seekAnimations[0]);
		} else if (seekBar.getId() == R.id.seek_beta) {
			betaText.setAlpha(1.0f);
			betaText.setText(seekBar.getProgress() + "");
			betaText.startAnimation(seekAnimations[2]);
		}
	}

	/**
	 * 更新指示器位置
	 */
	private void updateHintPosition(SeekBar seekBar) {
		// 获取SeekBar在屏幕上的绝对位置坐标
		int[] position = new int[2];
		seekBar.getLocationOnScreen(position);

		// 获取seekbar滑块的偏移量
		int offset = seekBar.getProgress()
				* (seekBar.getWidth() - seekBar.getPaddingLeft() - seekBar
						.getPaddingRight()) / seekBar.getMax();

		// The thumb offset is progress times the track width inside the paddings, divided by max;
		// multiplying first keeps integer precision. Example: progress 50, width 520, paddings 10
		// each, max 100 gives 50*500/100 = 250. With the bar at screen x 0 and a 40-pixel hint,
		// leftMargin = 0 + 10 - 20 + 250 = 240, which centres the hint over the thumb.
		if (seekBar.getId() == R.id.seek_alpha) {
			// 根据 Margin 设置Hint的位置
			ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) alphaText
					.getLayoutParams();
			layoutParams.leftMargin = position[0] + seekBar.getPaddingLeft()
					- alphaText.getWidth() / 2 + offset;
			alphaText.setLayoutParams(layoutParams);
		} else if (seekBar.getId() == R.id.seek_beta) {
			// 根据 Margin 设置Hint的位置
			ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) betaText
					.getLayoutParams();
			layoutParams.leftMargin = position[0] + seekBar.getPaddingLeft()
					- betaText.getWidth() / 2 + offset;
			betaText.setLayoutParams(layoutParams);
		}
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// The position is refreshed before the hide animation, so the hint fades where the thumb
		// stopped.
		updateHintPosition(seekBar);
		if (seekBar.getId() == R.id.seek_alpha) {
			alphaText.setText(seekBar.getProgress() + "");
			alphaText.startAnimation(seekAnimations[1]);
		} else if (seekBar.getId() == R.id.seek_beta) {
			betaText.setText(seekBar.getProgress() + "");
			betaText.startAnimation(seekAnimations[3]);
		}
	}

}
