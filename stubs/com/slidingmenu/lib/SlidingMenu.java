/* Small replacement for the SlidingMenu library: a FrameLayout holding a behind (menu) view and the
 * content above it. Opening the menu slides the content aside and shows the behind view, then calls
 * the OnOpenedListener. A horizontal drag on the content (touch mode FULLSCREEN) moves the content
 * with the finger and opens or closes the menu when released. */
package com.slidingmenu.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SlidingMenu extends FrameLayout {

	/** The menu sits left of the content; the content slides to the right to show it. */
	public static final int LEFT = 0;
	/** A drag anywhere on the content can open the menu. */
	public static final int TOUCHMODE_FULLSCREEN = 1;
	/** The menu opens only from code. */
	public static final int TOUCHMODE_NONE = 2;

	public interface OnOpenedListener {
		void onOpened();
	}

	private final FrameLayout behind;
	private final FrameLayout above;
	private final List<View> ignoredViews = new ArrayList<View>();
	private final int touchSlop;
	private int mode = LEFT;
	private int touchModeAbove = TOUCHMODE_FULLSCREEN;
	private int shadowWidth;
	private Drawable shadow;
	private float fadeDegree;
	private OnOpenedListener openedListener;
	private boolean menuShowing;
	private boolean dragging;
	private boolean ignoreGesture;
	private float downX;
	private float downY;
	private float startOffset;

	public SlidingMenu(Context context) {
		super(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		behind = new FrameLayout(context);
		above = new FrameLayout(context);
		behind.setVisibility(View.INVISIBLE);
		addView(behind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(above, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		setWillNotDraw(false);
	}

	/** Puts the view above the menu, in place of any earlier content. */
	public void setContent(View view) {
		above.removeAllViews();
		above.addView(view, layoutParamsOf(view));
	}

	/** Puts the view behind the content, in place of any earlier menu. */
	public void setMenu(View view) {
		behind.removeAllViews();
		behind.addView(view, layoutParamsOf(view));
	}

	private static FrameLayout.LayoutParams layoutParamsOf(View view) {
		if (view.getLayoutParams() instanceof FrameLayout.LayoutParams) {
			return (FrameLayout.LayoutParams) view.getLayoutParams();
		}
		return new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void setTouchModeAbove(int touchMode) {
		touchModeAbove = touchMode;
	}

	public void setShadowWidth(int width) {
		shadowWidth = width;
		invalidate();
	}

	public void setShadowDrawable(int resId) {
		shadow = getContext().getResources().getDrawable(resId);
		invalidate();
	}

	public void setFadeDegree(float degree) {
		fadeDegree = degree;
	}

	public void setOnOpenedListener(OnOpenedListener listener) {
		openedListener = listener;
	}

	/** Touches that start on these views never drag the menu. */
	public void addIgnoredView(View view) {
		if (!ignoredViews.contains(view)) {
			ignoredViews.add(view);
		}
	}

	/** Slides the content aside, shows the menu and reports it to the OnOpenedListener. */
	public void showMenu() {
		setOffset(openOffset());
		boolean wasShowing = menuShowing;
		menuShowing = true;
		if (!wasShowing && openedListener != null) {
			openedListener.onOpened();
		}
	}

	/** Puts the content back over the menu. */
	private void showContent() {
		setOffset(0);
		menuShowing = false;
	}

	/** The content's offset when the menu is fully open: the whole width, away from the menu side. */
	private float openOffset() {
		int width = getWidth();
		if (width == 0) {
			width = getResources().getDisplayMetrics().widthPixels;
		}
		return mode == LEFT ? width : -width;
	}

	private void setOffset(float offset) {
		above.setTranslationX(offset);
		behind.setVisibility(offset == 0 ? View.INVISIBLE : View.VISIBLE);
		float open = Math.abs(offset / openOffset());
		behind.setAlpha(1f - fadeDegree * (1f - open));
		invalidate();
	}

	private boolean onIgnoredView(MotionEvent ev) {
		int x = (int) ev.getRawX();
		int y = (int) ev.getRawY();
		int[] location = new int[2];
		for (View view : ignoredViews) {
			if (view.getVisibility() != View.VISIBLE || !view.isShown()) {
				continue;
			}
			view.getLocationOnScreen(location);
			Rect rect = new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
			if (rect.contains(x, y)) {
				return true;
			}
		}
		return false;
	}

	/** A drag may start when closed with FULLSCREEN touch mode, or at any time while the menu shows. */
	private boolean canDrag() {
		return menuShowing || touchModeAbove == TOUCHMODE_FULLSCREEN;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			startOffset = above.getTranslationX();
			dragging = false;
			ignoreGesture = !canDrag() || onIgnoredView(ev);
			return false;
		case MotionEvent.ACTION_MOVE:
			if (ignoreGesture || dragging) {
				return dragging;
			}
			float dx = ev.getX() - downX;
			float dy = ev.getY() - downY;
			// Only a horizontal move towards the closed side when closed, or back when open.
			boolean opening = mode == LEFT ? dx > 0 : dx < 0;
			if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy) && opening != menuShowing) {
				dragging = true;
				downX = ev.getX();
			}
			return dragging;
		default:
			return dragging;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// No child took the touch: start watching for a drag ourselves.
			downX = ev.getX();
			downY = ev.getY();
			startOffset = above.getTranslationX();
			dragging = false;
			ignoreGesture = !canDrag() || onIgnoredView(ev);
			return !ignoreGesture;
		case MotionEvent.ACTION_MOVE:
			if (ignoreGesture) {
				return false;
			}
			if (!dragging) {
				return onInterceptTouchEvent(ev);
			}
			float max = openOffset();
			float offset = startOffset + ev.getX() - downX;
			offset = mode == LEFT ? Math.max(0, Math.min(max, offset)) : Math.min(0, Math.max(max, offset));
			setOffset(offset);
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (dragging) {
				dragging = false;
				// Released past a third of the way the menu opens, otherwise the content returns.
				if (Math.abs(above.getTranslationX()) > Math.abs(openOffset()) / 3) {
					showMenu();
				} else {
					showContent();
				}
				return true;
			}
			return false;
		default:
			return dragging;
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		float offset = above.getTranslationX();
		if (shadow == null || shadowWidth <= 0 || offset == 0) {
			return;
		}
		// The shadow lies along the content edge that faces the menu.
		int edge = (int) offset + (mode == LEFT ? 0 : getWidth());
		int left = mode == LEFT ? edge - shadowWidth : edge;
		shadow.setBounds(left, 0, left + shadowWidth, getHeight());
		shadow.draw(canvas);
	}
}
