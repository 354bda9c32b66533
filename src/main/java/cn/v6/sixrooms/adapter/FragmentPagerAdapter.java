/*
 * Pages through a fixed list of fragments using FragmentStatePagerAdapter. getItem and getCount
 * read the list given to the constructor. destroyItem is overridden with an empty body, so pages
 * that scroll away are not removed by the superclass.
 */
package cn.v6.sixrooms.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import cn.v6.sixrooms.utils.LogUtils;

import java.util.ArrayList;

public class FragmentPagerAdapter extends FragmentStatePagerAdapter {
	private static final String TAG = FragmentPagerAdapter.class
			.getSimpleName();
	private FragmentManager fragmentManager;
	private ArrayList<Fragment> fragments;

	 /**
	  * Only the two-argument constructor sets the fragment list that getItem and getCount read.
	  */
	 public FragmentPagerAdapter(FragmentManager fm) {
	 super(fm);
	 }

	public FragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
		super(fm);
		this.fragmentManager = fm;
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int postion) {
		LogUtils.i(TAG, "postion:" + postion);
		return fragments.get(postion);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		return super.instantiateItem(container, position);
	}

	/**
	 * With no super call, the superclass never removes or saves these pages, so each created
	 * fragment stays attached.
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// pages are kept, never destroyed
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}
}
