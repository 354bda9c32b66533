/*
 * Horizontal scroll view that tells one optional listener about every scroll change, after the
 * platform's own handling has run; the listener gets no offsets, so it has to read the scroll
 * position from the view itself.
 */
package cn.v6.sixrooms.widgets.phone;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * A HorizontalScrollView that tells a listener whenever its content has scrolled.
 */
public class DialGameHorizontalScrollView extends HorizontalScrollView {
	private OnScrollChangedListener scrollChangedListener;

	public interface OnScrollChangedListener {
		void onScrollChanged();
	}

	public DialGameHorizontalScrollView(Context context) {
		super(context);
	}

	public DialGameHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Only one listener is kept: setting another replaces it, and null stops the callbacks.
	 */
	public void setOnScrollChangedListener(OnScrollChangedListener listener) {
		this.scrollChangedListener = listener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (scrollChangedListener != null) {
			scrollChangedListener.onScrollChanged();
		}
	}
}
