/*
 * Pages gift groups in a ViewPager. Each group's gifts are split into pages of EACH_PAGE_COUNT
 * items, and the pages of all groups are laid end to end under one running position. reckonCount
 * stores each group's page count, and instantiateItem and getItemData walk those counts to map a
 * global position back to a group and a page within it. Page views come from ChooseGiftViewHelp
 * objects cached by position.
 */
package cn.v6.sixrooms.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import cn.v6.sixrooms.bean.WrapGiftItem;
import cn.v6.sixrooms.utils.DensityUtil;
import cn.v6.sixrooms.utils.DisPlayUtil;
import cn.v6.sixrooms.widgets.phone.ChooseGiftViewHelp;

import java.util.ArrayList;

public class ChooseGiftViewPageAdapter extends PagerAdapter{

	/**
	 * Page count per group, keyed by group index; pageHelpers caches one helper per global page
	 * position.
	 */
	private SparseArray<Integer> pageCounts = new SparseArray<Integer>();
	private SparseArray<ChooseGiftViewHelp>  pageHelpers = new SparseArray<ChooseGiftViewHelp>();
	
	private ArrayList<WrapGiftItem> giftItems;
	/**
	 * Gifts per page, set in the constructor: 10 in portrait, 5 in landscape when the screen is
	 * under 900 pixels wide, otherwise 8.
	 */
	public int EACH_PAGE_COUNT = 0;

	private int totalCount = 0;
	private Context context;

	public ChooseGiftViewPageAdapter(Context context, ArrayList<WrapGiftItem> giftItems2) {
		this.context = context;
		this.giftItems = giftItems2;
		if (DisPlayUtil.isLandscape(context)) {
			if (DensityUtil.getScreenWidth() < 900) {
				EACH_PAGE_COUNT = 5;
			} else {
				EACH_PAGE_COUNT = 8;
			}
		} else {
			EACH_PAGE_COUNT = 10;
		}
		reckonCount();
	}
	/**
	 * A group's page count is its gift count divided by EACH_PAGE_COUNT, rounded up, so 23 gifts
	 * at 10 per page give 3 pages. An empty group takes no page unless its tag is "11". Each count
	 * is added to totalCount.
	 */
	public void reckonCount() {
		WrapGiftItem giftItem;
		int size;
		int pageCount;
		for (int i = 0; i < giftItems.size(); i++) {
			giftItem = giftItems.get(i);
			size = giftItem.getGiftItemBeans().size();
			if(size % EACH_PAGE_COUNT == 0){
				pageCount = size / EACH_PAGE_COUNT;
				// 标签"11"的分组即使没有礼物也占一页
				if(size == 0 && giftItem.getTag().equals("11")){
					pageCount = 1;
				}
			}else{
				pageCount = size / EACH_PAGE_COUNT + 1;
			}
			pageCounts.put(i, pageCount);
			totalCount = totalCount + pageCount;
		}
	}

	public int getCount() {
		return totalCount;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	/**
	 * Only pages of tag "11" drop their cached helper, so they are rebuilt next time; other pages
	 * reuse their helper's view.
	 */
	public void destroyItem(ViewGroup container, int position, Object object) {
		View view = (View) object;
		container.removeView(view);
		ChooseGiftViewHelp viewHelp = pageHelpers.get(position);
		 if (viewHelp != null && "11".equals(viewHelp.getTag())) {
			pageHelpers.remove(position);
		}
	}
	@Override
	public Object instantiateItem(ViewGroup container, int position) {

		// With page counts [3, 2] and position 4, the running sum reaches 3 and then 5, so the
		// group is 1 and pageInGroup is 2 - (5 - 4) = 1. A position beyond every group leaves
		// group 0 and page 0.
		int groupDataIndex = 0;
		int page = 0;
		int pageInGroup = 0;
		int temp = 0;
		for (int i = 0; i < giftItems.size(); i++) {
			temp = pageCounts.get(i);
			page = page + temp;
			if (position < page) {
				groupDataIndex = i;
				pageInGroup = temp - (page - position);
				break;
			}
		}
		WrapGiftItem giftItem = giftItems.get(groupDataIndex);
		ChooseGiftViewHelp viewHelp=pageHelpers.get(position);
		View view = null ;
		if(viewHelp != null){
			view = viewHelp.getView();
		}
		if(view==null){//没有可复用的view则重新new
			viewHelp = new ChooseGiftViewHelp(context,
					giftItem.getGiftItemBeans(), groupDataIndex,
					pageInGroup, pageCounts.get(groupDataIndex),position,EACH_PAGE_COUNT);
			viewHelp.setTag(giftItem.getTag());
			pageHelpers.put(position, viewHelp);
			view = viewHelp.getView();
		}
		view.setTag(position);
		container.addView(view);
		return view;

	}

	// Returns the title of the specified page.
	@Override
	public CharSequence getPageTitle(int position) {
		return getItemData(position).getTagName();
	}

	public WrapGiftItem getItemData(int position) {
		int groupDataIndex = 0;
		int page = 0;
		int temp = 0;
		for (int i = 0; i < giftItems.size(); i++) {
			temp = pageCounts.get(i);
			page = page + temp;
			if (position < page) {
				groupDataIndex = i;
				break;
			}
		}
		return giftItems.get(groupDataIndex);
	}
	
	/**
	 * Reports every page as changed, so notifyDataSetChanged makes the ViewPager re-instantiate
	 * all pages.
	 */
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

}
