/*
 * Pages through a fixed list of prepared card views for the treasure game. Each page key is the
 * view itself, so isViewFromObject compares by identity. instantiateItem detaches a card from any
 * old parent before adding it, and destroyItem only removes the card from the container, so the
 * same views are reused when pages return.
 */
package cn.v6.sixrooms.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import cn.v6.sixrooms.ui.phone.game.GameLuckIndianaItemView;

import java.util.List;

/**
 * 幸运夺宝的翻页：每页是一件宝物的卡片视图
 */
public class LuckIndianaPageAdapter extends PagerAdapter {
	private List<GameLuckIndianaItemView> itemViews;

	public LuckIndianaPageAdapter(List<GameLuckIndianaItemView> itemViews) {
		this.itemViews = itemViews;
	}

	@Override
	public int getCount() {
		return itemViews == null ? 0 : itemViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = itemViews.get(position);
		// A card kept alive by the pager may still sit in the container.
		if (view.getParent() != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		// Adding a view that still has a parent throws IllegalStateException, which is why it is
		// detached first.
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
