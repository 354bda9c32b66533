/*
 * Drives an ImageView's image matrix from touch gestures. The drawn matrix is baseMatrix, which
 * fits the drawable centred into the padded view, followed by suppMatrix, which holds the user's
 * zoom and pan. Every touch event goes to both the scale detector and the gesture detector. Each
 * change to suppMatrix passes through checkAndDisplayMatrix, which pulls the picture back into the
 * view. A size change in layout, or a call to update, rebuilds baseMatrix.
 */
package cn.v6.sixrooms.widgets.phone.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;

/**
 * Gives an ImageView pinch zoom, double-tap zoom and dragging of the zoomed picture. The picture
 * is first fitted into the view and centred; a single tap is reported to the view tap listener.
 * While the zoomed picture can still move sideways, the parent (e.g. a ViewPager) is asked not to
 * take the touch.
 */
public class PhotoViewAttacher implements View.OnTouchListener, View.OnLayoutChangeListener {
	/**
	 * Zoom levels measured in suppMatrix, where 1 is the fitted size. Double tap toggles between
	 * the first two; pinch stays between the first and the last.
	 */
	static final float MIN_SCALE = 1.0f;
	static final float MID_SCALE = 2.0f;
	static final float MAX_SCALE = 4.0f;

	private final ImageView imageView;
	private final GestureDetector gestureDetector;
	private final ScaleGestureDetector scaleDetector;
	private final Matrix baseMatrix = new Matrix();
	private final Matrix suppMatrix = new Matrix();
	private final Matrix drawMatrix = new Matrix();
	/**
	 * Scratch buffer for getScale, reused so no array is allocated per call.
	 */
	private final float[] matrixValues = new float[9];
	/**
	 * Reused by getDisplayRect, so a caller must not keep the returned rectangle across calls.
	 */
	private final RectF displayRect = new RectF();

	private OnViewTapListener viewTapListener;

	/**
	 * x and y are in the view's coordinates.
	 */
	public interface OnViewTapListener {
		void onViewTap(View view, float x, float y);
	}

	public PhotoViewAttacher(ImageView view) {
		this.imageView = view;
		view.setScaleType(ImageView.ScaleType.MATRIX);
		view.setOnTouchListener(this);
		view.addOnLayoutChangeListener(this);
		scaleDetector = new ScaleGestureDetector(view.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				float factor = detector.getScaleFactor();
				float scale = getScale();
				// Ignores a pinch that pushes further past a limit. At scale 4 only factors below
				// 1 pass, and at scale 1 only factors above 1 pass.
				if ((scale < MAX_SCALE || factor < 1f) && (scale > MIN_SCALE || factor > 1f)) {
					// Clamps the new zoom, then scales by the ratio. At scale 3.5 with factor 1.5
					// the target is 4, so f = 4/3.5 ≈ 1.14 around the focus point.
					float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * factor));
					float f = target / scale;
					suppMatrix.postScale(f, f, detector.getFocusX(), detector.getFocusY());
					checkAndDisplayMatrix();
				}
				return true;
			}
		});
		gestureDetector = new GestureDetector(view.getContext(), new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// Returning true on down is what makes GestureDetector deliver the scroll, tap and
				// double-tap events that follow.
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				if (viewTapListener != null) {
					viewTapListener.onViewTap(imageView, e.getX(), e.getY());
				}
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				float scale = getScale();
				// Below 2 a double tap zooms to 2; at 2 or above it returns to 1. At 1.5 the
				// factor is 2/1.5 ≈ 1.33 around the tap point.
				float target = scale < MID_SCALE ? MID_SCALE : MIN_SCALE;
				float f = target / scale;
				suppMatrix.postScale(f, f, e.getX(), e.getY());
				checkAndDisplayMatrix();
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// No panning while a pinch runs, so a two-finger move only zooms.
				if (scaleDetector.isInProgress()) {
					return false;
				}
				// GestureDetector reports distance as the previous position minus the current one,
				// so the negation moves the picture with the finger.
				suppMatrix.postTranslate(-distanceX, -distanceY);
				checkAndDisplayMatrix();
				ViewParent parent = imageView.getParent();
				if (parent != null) {
					// Hands the gesture back to the parent once the picture's edge is reached.
					RectF rect = getDisplayRect();
					// distanceX < 0 means the finger moves right. Once the left edge (or, moving
					// left, the right edge) is reached, the parent may take the swipe, for example
					// to change page.
					boolean atEdge = rect == null
							|| (distanceX < 0 && rect.left >= 0)
							|| (distanceX > 0 && rect.right <= imageView.getWidth());
					parent.requestDisallowInterceptTouchEvent(!atEdge);
				}
				return true;
			}
		});
	}

	public void setOnViewTapListener(OnViewTapListener listener) {
		this.viewTapListener = listener;
	}

	/** The current zoom, 1 for the fitted picture. */
	public float getScale() {
		// Reads suppMatrix only, so a picture shrunk by baseMatrix still reports 1 when not
		// zoomed.
		suppMatrix.getValues(matrixValues);
		return matrixValues[Matrix.MSCALE_X];
	}

	/** Call when the drawable changed: the picture is fitted again and the zoom reset. */
	public void update() {
		suppMatrix.reset();
		updateBaseMatrix();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Without a drawable the touch is not consumed and passes on.
		if (imageView.getDrawable() == null) {
			return false;
		}
		ViewParent parent = v.getParent();
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN && parent != null) {
			// At the start of a touch, the parent may intercept only when the picture is not
			// zoomed. A zoomed page keeps the touch until onScroll reaches an edge.
			parent.requestDisallowInterceptTouchEvent(getScale() > MIN_SCALE);
		}
		boolean handled = scaleDetector.onTouchEvent(event);
		// The gesture detector call sits before the || so it runs even when the scale detector
		// already handled the event.
		handled = gestureDetector.onTouchEvent(event) || handled;
		// Any multi-touch keeps the parent out, so a pinch is never taken as a page swipe.
		if (event.getPointerCount() > 1 && parent != null) {
			parent.requestDisallowInterceptTouchEvent(true);
		}
		return handled;
	}

	@Override
	public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
			int oldRight, int oldBottom) {
		// Refits only on a size change; a move alone leaves the matrices untouched.
		if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
			updateBaseMatrix();
		}
	}

	private void updateBaseMatrix() {
		Drawable d = imageView.getDrawable();
		int viewWidth = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
		int viewHeight = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
		baseMatrix.reset();
		// With no drawable, no view size yet, or a drawable without an intrinsic size, baseMatrix
		// stays the identity.
		if (d != null && viewWidth > 0 && viewHeight > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
			RectF src = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			RectF dst = new RectF(0, 0, viewWidth, viewHeight);
			// CENTER keeps the aspect ratio. A 1000x500 picture in a 500x500 area scales by 0.5 to
			// 500x250 and shifts down 125.
			baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
		}
		checkAndDisplayMatrix();
	}

	private Matrix getDrawMatrix() {
		drawMatrix.set(baseMatrix);
		// Base first, then the user's changes, so suppMatrix works in view pixels and gesture
		// focus points can be used as they are.
		drawMatrix.postConcat(suppMatrix);
		return drawMatrix;
	}

	private RectF getDisplayRect() {
		Drawable d = imageView.getDrawable();
		if (d == null) {
			return null;
		}
		// Maps the drawable's bounds through the full matrix to find where the picture lies in the
		// view.
		displayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		getDrawMatrix().mapRect(displayRect);
		return displayRect;
	}

	/** Keeps the picture centred when smaller than the view, and its edges on the view's edges. */
	private void checkAndDisplayMatrix() {
		RectF rect = getDisplayRect();
		if (rect != null) {
			float viewWidth = imageView.getWidth();
			float viewHeight = imageView.getHeight();
			float dx = 0;
			float dy = 0;
			// Per axis, a picture no wider than the view is centred, and a wider one is shifted
			// only when an edge has come inside. For example, with view width 400 and an 800-wide
			// picture at left 50, dx = -50 snaps the left edge to 0.
			if (rect.width() <= viewWidth) {
				dx = (viewWidth - rect.width()) / 2 - rect.left;
			} else if (rect.left > 0) {
				dx = -rect.left;
			} else if (rect.right < viewWidth) {
				dx = viewWidth - rect.right;
			}
			if (rect.height() <= viewHeight) {
				dy = (viewHeight - rect.height()) / 2 - rect.top;
			} else if (rect.top > 0) {
				dy = -rect.top;
			} else if (rect.bottom < viewHeight) {
				dy = viewHeight - rect.bottom;
			}
			// The correction goes into suppMatrix, so it carries over into the next gesture.
			suppMatrix.postTranslate(dx, dy);
		}
		imageView.setImageMatrix(getDrawMatrix());
	}
}
