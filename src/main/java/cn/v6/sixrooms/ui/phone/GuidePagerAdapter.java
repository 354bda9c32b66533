package cn.v6.sixrooms.ui.phone;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

final class GuidePagerAdapter extends PagerAdapter {
	final GuideActivity guideActivity;
	private List<View> views;

	public GuidePagerAdapter(GuideActivity activity, List<View> views) {
		guideActivity = activity;
		this.views = views;
	}

	@Override
	public final void destroyItem(ViewGroup container, int position, Object object) {
		// Removes the same view instantiateItem added; views stay in the list and are not
		// recreated.
		View view = views.get(position);
		container.removeView(view);
	}

	@Override
	public final Object instantiateItem(ViewGroup container, int position) {
		container.addView(views.get(position));
		// The view itself is the page key, which isViewFromObject compares by identity.
		return views.get(position);
	}

	@Override
	public final int getCount() {
		// A null list counts as zero pages.
		return views != null ? views.size() : 0;
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
