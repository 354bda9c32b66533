/*
 * Draws a CompoundButton as a pill-shaped switch. Both the track colour and the thumb position
 * follow thumbPosition, a value from 0 to 1. CompoundButton's click handling toggles the state
 * through setChecked, which animates thumbPosition toward 0 or 1 and calls the listener only when
 * the state really changed. The two-argument setChecked mutes that call for a single change
 * through the notifyListener flag.
 */
package cn.v6.sixrooms.widgets.phone.switchbutton;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * An on/off switch: a rounded track with a round thumb that slides to the right when checked.
 * A tap toggles it and tells the OnCheckedChangeListener; setChecked(checked, false) changes it
 * from code without telling the listener.
 */
public class SwitchButton extends CompoundButton {
	private static final int COLOR_ON = Color.parseColor("#ffff4e4e");
	private static final int COLOR_OFF = Color.parseColor("#ffdddddd");
	private static final int COLOR_THUMB = Color.WHITE;
	private static final long ANIM_DURATION = 200;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF trackRect = new RectF();
	/**
	 * Held here instead of being passed to the superclass, so the listener is called only from
	 * setChecked below, where notifyListener can suppress it.
	 */
	private OnCheckedChangeListener checkedChangeListener;
	/** 0 = thumb at the left (off), 1 = at the right (on) */
	private float thumbPosition;
	private ValueAnimator animator;
	/**
	 * True except during a setChecked(boolean, boolean) call that passed false.
	 */
	private boolean notifyListener = true;

	public SwitchButton(Context context) {
		this(context, null);
	}

	public SwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
		setBackgroundDrawable(null);
		thumbPosition = isChecked() ? 1f : 0f;
	}

	@Override
	public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
		this.checkedChangeListener = listener;
	}

	@Override
	public void setChecked(boolean checked) {
		// Compared before super.setChecked changes the state, so setting the same value neither
		// animates nor notifies.
		boolean changed = checked != isChecked();
		super.setChecked(checked);
		if (!changed) {
			return;
		}
		animateThumb(checked ? 1f : 0f);
		if (notifyListener && checkedChangeListener != null) {
			checkedChangeListener.onCheckedChanged(this, checked);
		}
	}

	/**
	 * @param notify false changes the state without calling the listener
	 */
	public void setChecked(boolean checked, boolean notify) {
		notifyListener = notify;
		// finally restores the flag even if setChecked throws, so later taps notify again.
		try {
			setChecked(checked);
		} finally {
			notifyListener = true;
		}
	}

	private void animateThumb(float target) {
		// Cancelling first lets a quick re-toggle start from the thumb's current in-between
		// position instead of jumping.
		if (animator != null) {
			animator.cancel();
		}
		// Before the first layout there is nothing to animate.
		if (getWidth() == 0) {
			thumbPosition = target;
			return;
		}
		// Starts wherever the thumb is now. Toggling back at 0.6 runs from 0.6 to 0, still over
		// the full 200 ms.
		animator = ValueAnimator.ofFloat(thumbPosition, target);
		animator.setDuration(ANIM_DURATION);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				thumbPosition = (Float) animation.getAnimatedValue();
				invalidate();
			}
		});
		animator.start();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		// Asks for 50x30 dp plus padding, for example 100x60 px at density 2. resolveSize then
		// fits this to the parent's measure spec.
		int width = resolveSize((int) (50 * density) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
		int height = resolveSize((int) (30 * density) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float left = getPaddingLeft();
		float top = getPaddingTop();
		float right = getWidth() - getPaddingRight();
		float bottom = getHeight() - getPaddingBottom();
		float height = bottom - top;
		// Half the track height, so the track ends are semicircles.
		float radius = height / 2;
		trackRect.set(left, top, right, bottom);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(blend(COLOR_OFF, COLOR_ON, thumbPosition));
		canvas.drawRoundRect(trackRect, radius, radius, paint);

		// The thumb is smaller than an end circle by 8% of the track height. For a 60 px track its
		// radius is 30 - 4.8 = 25.2.
		float inset = height * 0.08f;
		float thumbRadius = radius - inset;
		// The thumb centre travels from left + radius to right - radius, a span of width minus
		// height. A 100x60 px track gives 40 px of travel.
		float cx = left + radius + (right - left - height) * thumbPosition;
		paint.setColor(COLOR_THUMB);
		canvas.drawCircle(cx, top + radius, thumbRadius, paint);
	}

	private static int blend(int from, int to, float ratio) {
		// Each channel is interpolated linearly and truncated toward zero; ratio 0.5 gives the
		// midpoint of each channel.
		int a = (int) (Color.alpha(from) + (Color.alpha(to) - Color.alpha(from)) * ratio);
		int r = (int) (Color.red(from) + (Color.red(to) - Color.red(from)) * ratio);
		int g = (int) (Color.green(from) + (Color.green(to) - Color.green(from)) * ratio);
		int b = (int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * ratio);
		return Color.argb(a, r, g, b);
	}
}
