/*
 * Supplies the picture pager with one zoomable PhotoView per entry in the activity's picList. Each
 * view loads its image from the picture's source path. Each view also gets a tap listener that
 * closes the viewer popup. The view shown in front is remembered, so the save task can read its
 * bitmap.
 */
package cn.v6.sixrooms.ui.phone;

import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import cn.v6.sixrooms.utils.ImageLoaderUtil;
import cn.v6.sixrooms.widgets.phone.photoview.PhotoView;

final class MBlogPicPagerAdapter extends PagerAdapter {
	/**
	 * Set by setPrimaryItem; null until the pager first reports a primary item.
	 */
	private PhotoView currentView;
	final MBlogPicActivity activity;

	MBlogPicPagerAdapter(MBlogPicActivity activity){
		this.activity = activity;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// A new view is built for every page that is instantiated; views are not recycled here.
		PhotoView photoView = new PhotoView(container.getContext());
		photoView.setOnViewTapListener(new MBlogPicViewTapListener(this));
		String url = activity.picList.get(position).getSourcepath();
		// Entries with an empty source path get a blank PhotoView but still occupy their page.
		if (!TextUtils.isEmpty(url)) {
			ImageLoaderUtil.showDefaultImage(photoView, url);
		}
		container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT,
				  ViewGroup.LayoutParams.MATCH_PARENT);
		return photoView;
	}

	@Override
	public int getCount() {
		return activity.picList.size();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The page key object is the view itself, so identity comparison is enough.
		return view == object;
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		// The pager calls this with the page currently in front, so currentView tracks the visible
		// picture.
		currentView = (PhotoView) object;
	}

	public PhotoView getCurrentView() {
		return currentView;
	}


}
