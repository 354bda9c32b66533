package cn.v6.sixrooms.widgets.phone;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import cn.v6.sixrooms.bean.DialGameIcon;

import java.util.ArrayList;
import java.util.List;

/**
 * The dial game board: an outer dial (0, the decade) and an inner dial (1, the unit), each cut
 * into ten numbered slots of 36 degrees. Stake icons fly from the centre to their place on a dial
 * and then turn with it. startRotate spins both dials for a few turns and stops them on the given
 * slots; the listener hears the start, the spinning and the end. The outer dial turns
 * anticlockwise, the inner one clockwise.
 */
public class XiYouGameView extends View {

	private static final int MSG_ICON_FRAME = 1;
	private static final int MSG_ROTATE_FRAME = 2;
	private static final int FRAME_DELAY = 16;
	private static final long ICON_DURATION = 600;
	private static final long ROTATE_DURATION = 6000;
	private static final int SLOT_COUNT = 10;
	private static final float SLOT_ANGLE = 360f / SLOT_COUNT;

	private OnGameStatusListener gameStatusListener;

	/** current turn of each dial in degrees, growing while it spins */
	private final float[] dialAngles = new float[2];
	private final float[] startAngles = new float[2];
	private final float[] targetAngles = new float[2];
	private long rotateStartTime;
	private boolean rotating;
	private final DecelerateInterpolator interpolator = new DecelerateInterpolator(2f);

	private final List<PlacedIcon> placedIcons = new ArrayList<PlacedIcon>();
	private final List<FlyingIcon> flyingIcons = new ArrayList<FlyingIcon>();

	private final Paint slotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint numberPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	private final RectF oval = new RectF();

	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_ICON_FRAME:
				stepIcons();
				break;
			case MSG_ROTATE_FRAME:
				stepRotation();
				break;
			default:
				break;
			}
		}
	};

	public interface OnGameStatusListener {
		void onGameStart();

		void onGameRotating();

		void onGameEnd();
	}

	public XiYouGameView(Context context) {
		super(context);
		init();
	}

	public XiYouGameView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		linePaint.setColor(Color.parseColor("#80ffffff"));
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setStrokeWidth(2f);
		numberPaint.setColor(Color.WHITE);
		numberPaint.setTextAlign(Paint.Align.CENTER);
		numberPaint.setFakeBoldText(true);
	}

	public void setGameStartListener(OnGameStatusListener listener) {
		this.gameStatusListener = listener;
	}

	/** {x, y} of the dials' centre in this view. */
	public float[] getCenterPoint() {
		return new float[] { getWidth() / 2f, getHeight() / 2f };
	}

	/** Diameter of the dial in pixels. */
	public float getDialWidth(int dial) {
		float size = Math.min(getWidth(), getHeight());
		return dial == 0 ? size * 0.96f : size * 0.6f;
	}

	/** The dial's current turn, 0..360. */
	public float getDialAngle(int dial) {
		return dialAngles[dial == 0 ? 0 : 1] % 360f;
	}

	/**
	 * Lets the icons fly from the centre to their places (DialGameIcon's dest is the icon's top
	 * left corner); from then on they turn with the dial.
	 */
	public void startIconAnimation(ArrayList<DialGameIcon> icons, int dial) {
		if (icons == null || icons.isEmpty()) {
			return;
		}
		int index = dial == 0 ? 0 : 1;
		long now = SystemClock.uptimeMillis();
		for (DialGameIcon icon : icons) {
			if (icon.getBitmap() != null) {
				FlyingIcon flying = new FlyingIcon(icon, index, now);
				flying.dialAngle = dialAngles[index];
				flyingIcons.add(flying);
			}
		}
		handler.removeMessages(MSG_ICON_FRAME);
		handler.sendEmptyMessage(MSG_ICON_FRAME);
	}

	/**
	 * Spins the outer dial to slot decade and the inner dial to slot unit (slot n sits at n * 36
	 * degrees), each after at least three full turns.
	 */
	public void startRotate(int decade, int unit) {
		startAngles[0] = dialAngles[0];
		startAngles[1] = dialAngles[1];
		targetAngles[0] = targetFor(dialAngles[0], decade, 4);
		targetAngles[1] = targetFor(dialAngles[1], unit, 3);
		rotateStartTime = SystemClock.uptimeMillis();
		rotating = true;
		if (gameStatusListener != null) {
			gameStatusListener.onGameStart();
		}
		handler.removeMessages(MSG_ROTATE_FRAME);
		handler.sendEmptyMessage(MSG_ROTATE_FRAME);
		if (gameStatusListener != null) {
			gameStatusListener.onGameRotating();
		}
	}

	private static float targetFor(float current, int slot, int turns) {
		float wanted = ((slot % SLOT_COUNT) + SLOT_COUNT) % SLOT_COUNT * SLOT_ANGLE;
		float rest = ((wanted - current % 360f) % 360f + 360f) % 360f;
		return current + turns * 360f + rest;
	}

	public void removeAllHandlerMessage() {
		handler.removeCallbacksAndMessages(null);
		if (rotating) {
			rotating = false;
			dialAngles[0] = targetAngles[0];
			dialAngles[1] = targetAngles[1];
		}
		for (FlyingIcon flying : flyingIcons) {
			placedIcons.add(flying.place());
		}
		flyingIcons.clear();
		invalidate();
	}

	/** Drops all stake icons and frees their bitmaps. */
	public void clearBitmap() {
		for (PlacedIcon placed : placedIcons) {
			recycle(placed.bitmap);
		}
		for (FlyingIcon flying : flyingIcons) {
			recycle(flying.icon.getBitmap());
		}
		placedIcons.clear();
		flyingIcons.clear();
		invalidate();
	}

	private static void recycle(Bitmap bitmap) {
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}

	private void stepIcons() {
		long now = SystemClock.uptimeMillis();
		List<FlyingIcon> done = new ArrayList<FlyingIcon>();
		for (FlyingIcon flying : flyingIcons) {
			if (now - flying.startTime >= ICON_DURATION) {
				done.add(flying);
			}
		}
		for (FlyingIcon flying : done) {
			flyingIcons.remove(flying);
			placedIcons.add(flying.place());
		}
		invalidate();
		if (!flyingIcons.isEmpty()) {
			handler.sendEmptyMessageDelayed(MSG_ICON_FRAME, FRAME_DELAY);
		}
	}

	private void stepRotation() {
		if (!rotating) {
			return;
		}
		float fraction = (SystemClock.uptimeMillis() - rotateStartTime) / (float) ROTATE_DURATION;
		if (fraction >= 1f) {
			dialAngles[0] = targetAngles[0];
			dialAngles[1] = targetAngles[1];
			rotating = false;
			invalidate();
			if (gameStatusListener != null) {
				gameStatusListener.onGameEnd();
			}
			return;
		}
		float eased = interpolator.getInterpolation(fraction);
		dialAngles[0] = startAngles[0] + (targetAngles[0] - startAngles[0]) * eased;
		dialAngles[1] = startAngles[1] + (targetAngles[1] - startAngles[1]) * eased;
		invalidate();
		handler.sendEmptyMessageDelayed(MSG_ROTATE_FRAME, FRAME_DELAY);
	}

	/** Screen rotation of dial: the outer dial turns the other way. */
	private float screenRotation(int dial, float angle) {
		return dial == 0 ? -angle : angle;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		drawDial(canvas, 0, cx, cy, Color.parseColor("#ffb8412c"), Color.parseColor("#ffd9682b"));
		drawDial(canvas, 1, cx, cy, Color.parseColor("#ff2c6fb8"), Color.parseColor("#ff2b9bd9"));
		for (PlacedIcon placed : placedIcons) {
			if (placed.bitmap.isRecycled()) {
				continue;
			}
			canvas.save();
			canvas.rotate(screenRotation(placed.dial, dialAngles[placed.dial] - placed.dialAngle), cx, cy);
			canvas.drawBitmap(placed.bitmap, placed.x, placed.y, iconPaint);
			canvas.restore();
		}
		long now = SystemClock.uptimeMillis();
		for (FlyingIcon flying : flyingIcons) {
			Bitmap bitmap = flying.icon.getBitmap();
			if (bitmap.isRecycled()) {
				continue;
			}
			float fraction = Math.min(1f, (now - flying.startTime) / (float) ICON_DURATION);
			float x = cx - bitmap.getWidth() / 2f + (flying.icon.getDestX() - (cx - bitmap.getWidth() / 2f)) * fraction;
			float y = cy - bitmap.getHeight() / 2f + (flying.icon.getDestY() - (cy - bitmap.getHeight() / 2f)) * fraction;
			canvas.drawBitmap(bitmap, x, y, iconPaint);
		}
		// The pointer at 12 o'clock marks the winning slots.
		float top = cy - getDialWidth(0) / 2f;
		slotPaint.setColor(Color.parseColor("#ffffd400"));
		canvas.drawCircle(cx, top + 6f, 6f, slotPaint);
	}

	private void drawDial(Canvas canvas, int dial, float cx, float cy, int colorA, int colorB) {
		float radius = getDialWidth(dial) / 2f;
		if (radius <= 0) {
			return;
		}
		oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
		canvas.save();
		canvas.rotate(screenRotation(dial, dialAngles[dial]), cx, cy);
		numberPaint.setTextSize(radius / 5f);
		for (int i = 0; i < SLOT_COUNT; i++) {
			slotPaint.setColor(i % 2 == 0 ? colorA : colorB);
			// Slot i is centred at i * 36 degrees clockwise from 12 o'clock.
			float start = -90f + i * SLOT_ANGLE - SLOT_ANGLE / 2f;
			canvas.drawArc(oval, start, SLOT_ANGLE, true, slotPaint);
			canvas.drawArc(oval, start, SLOT_ANGLE, true, linePaint);
		}
		float inner = dial == 0 ? getDialWidth(1) / 2f : radius * 0.35f;
		for (int i = 0; i < SLOT_COUNT; i++) {
			double rad = Math.toRadians(i * SLOT_ANGLE);
			float r = (radius + inner) / 2f;
			float x = cx + (float) Math.sin(rad) * r;
			float y = cy - (float) Math.cos(rad) * r - (numberPaint.descent() + numberPaint.ascent()) / 2f;
			canvas.drawText(String.valueOf(i), x, y, numberPaint);
		}
		canvas.restore();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		handler.removeCallbacksAndMessages(null);
	}

	private static final class FlyingIcon {
		final DialGameIcon icon;
		final int dial;
		final long startTime;
		float dialAngle;

		FlyingIcon(DialGameIcon icon, int dial, long startTime) {
			this.icon = icon;
			this.dial = dial;
			this.startTime = startTime;
		}

		PlacedIcon place() {
			return new PlacedIcon(icon.getBitmap(), icon.getDestX(), icon.getDestY(), dial, dialAngle);
		}
	}

	private static final class PlacedIcon {
		final Bitmap bitmap;
		final float x;
		final float y;
		final int dial;
		final float dialAngle;

		PlacedIcon(Bitmap bitmap, float x, float y, int dial, float dialAngle) {
			this.bitmap = bitmap;
			this.x = x;
			this.y = y;
			this.dial = dial;
			this.dialAngle = dialAngle;
		}
	}
}
