package cn.v6.sixrooms.ui.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.v6.sixrooms.ui.fragment.factory.HallPagerFragmentFactory;
import cn.v6.sixrooms.utils.HallInfoUtils;
import cn.v6.sixrooms.utils.LogUtils;
import cn.v6.zpxcbvn.R;

import com.shizhefei.view.indicator.IndicatorViewPager$IndicatorFragmentPagerAdapter;

import java.util.List;

/**
 * Supplies one tab view and one page per type string, in list order.
 */
public class LiveHallFragment$HallLiveViewpagerAdapter extends IndicatorViewPager$IndicatorFragmentPagerAdapter {

		final LiveHallFragment hallFragment;
		private List<String> fragmentTypes;
		
		/**
		 * 获取当前的页面类型列表
		 * 
		 * @return 当前的页面类型列表
		 */
		public List<String> getFragmentTypeList() {
			return fragmentTypes;
		}

		public void setFragmentTypeList(List<String> fragmentTypeList) {
			this.fragmentTypes = fragmentTypeList;
			// Notifying causes every page to be rebuilt, because getItemPosition always returns
			// POSITION_NONE.
			notifyDataSetChanged();
		}
		

		public LiveHallFragment$HallLiveViewpagerAdapter(LiveHallFragment hallFragment,FragmentManager fragmentManager,List fragmentTypeList) {
			super(fragmentManager);
			this.hallFragment = hallFragment;
			fragmentTypes = fragmentTypeList;
		}


		@Override
		public int getCount() {
			// A null list yields zero pages instead of throwing.
			return fragmentTypes == null ? 0 : fragmentTypes.size();
		}
		

		@Override
		public View getViewForTab(int position, View convertView, ViewGroup container) {
			if (convertView == null) {
				
				// Uses the hall fragment's inflater, which is only set in its onCreateView.
				convertView = hallFragment.inflater.inflate(R.layout.hall_title_tab_item, container, false);
			}
			TextView textView = (TextView) convertView;
			textView.setText(HallInfoUtils.parseTypeToTitle(fragmentTypes.get(position)));
			return convertView;
		}

		@Override
		public Fragment getFragmentForPage(int position) {
			String s = fragmentTypes.get(position);
			LogUtils.i(LiveHallFragment.TAG,"getFragmentForPage_____position = " + position + ", mFragmentTypeList = " + fragmentTypes);
			return HallPagerFragmentFactory.createFragment(s);
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes the ViewPager drop and recreate each page on
			// notifyDataSetChanged, so a new type list is always shown.
			return PagerAdapter.POSITION_NONE;
		}
	}
