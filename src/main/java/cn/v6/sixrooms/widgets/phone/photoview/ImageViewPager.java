package cn.v6.sixrooms.widgets.phone.photoview;

import android.content.Context;
import android.util.AttributeSet;

import cn.v6.sixrooms.widgets.phone.HackyViewPager;

/**
 * Pager of PhotoView pages: a pinch that lifts a finger the pager did not see makes the
 * pager's touch handling throw IllegalArgumentException, which HackyViewPager swallows.
 */
public class ImageViewPager extends HackyViewPager {

	public ImageViewPager(Context context) {
		super(context);
	}

	public ImageViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
