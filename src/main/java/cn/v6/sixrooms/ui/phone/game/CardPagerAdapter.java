/*
 * Supplies the card pages from the park view's cardImageIds. Each position gets a new full-size
 * ImageView added to the pager, and that view is removed again when the pager drops the page.
 */
package cn.v6.sixrooms.ui.phone.game;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * 游乐园的卡片页，每页一张卡片图
 */
final class CardPagerAdapter extends PagerAdapter {
	final GameAmusementParkView parkView;

	CardPagerAdapter(GameAmusementParkView parkView) {
		this.parkView = parkView;
	}

	@Override
	public int getCount() {
		// The page count is the array length, so PagerAdapter's rule applies: changing the array
		// needs notifyDataSetChanged.
		return parkView.cardImageIds.length;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The object returned by instantiateItem is the page view itself, so identity is enough to
		// match them.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView cardImage = new ImageView(container.getContext());
		// FIT_CENTER shows the whole card scaled to the page without cropping.
		cardImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
		cardImage.setImageResource(parkView.cardImageIds[position]);
		container.addView(cardImage, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		return cardImage;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
