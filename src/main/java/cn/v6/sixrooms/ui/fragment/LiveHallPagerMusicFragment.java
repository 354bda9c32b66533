/*
 * Shows the music category list, with a row of six radio buttons in the header that pick a
 * category code. musicTypes and radioIds share the same order, so an index in one selects the
 * matching entry in the other. Checking a button goes through MusicRadioCheckListener, and
 * switchMusicType updates both the static musicType and the instance's currType before reloading
 * the first page. highlightRadio enlarges the checked button's text.
 */
package cn.v6.sixrooms.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.v6.sixrooms.adapter.DoubleListViewAdapter;
import cn.v6.sixrooms.bean.LiveItemBean;
import cn.v6.zpxcbvn.R;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 *	 好声音fragment
 *
 */
public class LiveHallPagerMusicFragment extends BaseLiveHallPagerFragment {
    
    /**
     * The order here must match radioIds, because initTopView maps a code to a button by its index
     * in this list.
     */
    private static final List<String> musicTypes = getAllMusicType();
    /**
     * Static, so the value is shared by every instance and survives switching between them.
     */
    static String musicType = "u0"; //初始化好声音的分类类型
    private ArrayList<RadioButton> radiobuttons = new ArrayList<RadioButton>();
    private int [] radioIds = {R.id.rb_renqi, R.id.rb_chixing, R.id.rb_chaoxing,
                               R.id.rb_jvxing, R.id.rb_mingxing, R.id.rb_hongren};

	/**
	 * 切换好声音分类并重新加载第一页
	 */
	static void switchMusicType(LiveHallPagerMusicFragment fragment, String type) {
		// The static code and this instance's currType are both updated before the first page is
		// reloaded.
		musicType = type;
		fragment.currType = type;
		fragment.getFirstPageDate();
	}
	
	public static LiveHallPagerMusicFragment newInstance (String fragmentType) {
		// Any code outside the six in getAllMusicType is rejected. The bundle, however, stores the
		// current static musicType, not the checked argument.
		if (!musicTypes.contains(fragmentType)) {
			throw new IllegalArgumentException("传入的好声音类型非法" + fragmentType);
		}
		LiveHallPagerMusicFragment liveHallPagerMusicFragment = new LiveHallPagerMusicFragment();
		Bundle bundle = new Bundle();
		bundle.putString("fragmentType", musicType);
		liveHallPagerMusicFragment.setArguments(bundle);
		return liveHallPagerMusicFragment;
	}

	@Override
	public BaseAdapter getLiveAdapter(Context context, List<LiveItemBean> liveItems) {
		return new DoubleListViewAdapter(mActivity, liveItems);
	}
	
	@Override
	public void activityCreated() {
	}
	
	@Override
	public View initTopView() {
		LinearLayout headerLayout = (LinearLayout) View.inflate(mActivity, R.layout.hall_live_music_types, null);
		LinearLayout layout = (LinearLayout) headerLayout.findViewById(R.id.ll_music_title);
		RadioGroup musicTypesGroup = (RadioGroup) headerLayout.findViewById(R.id.rg_music_type);
		RadioButton rb_renqi = (RadioButton) headerLayout.findViewById(R.id.rb_renqi);
		RadioButton rb_chixing = (RadioButton) headerLayout.findViewById(R.id.rb_chixing);
		RadioButton rb_chaoxing = (RadioButton) headerLayout.findViewById(R.id.rb_chaoxing);
		RadioButton rb_jvxing = (RadioButton) headerLayout.findViewById(R.id.rb_jvxing);
		RadioButton rb_mingxing = (RadioButton) headerLayout.findViewById(R.id.rb_mingxing);
		RadioButton rb_hongren = (RadioButton) headerLayout.findViewById(R.id.rb_hongren);
		
		radiobuttons.add(rb_renqi);
		radiobuttons.add(rb_chixing);
		radiobuttons.add(rb_chaoxing);
		radiobuttons.add(rb_jvxing);
		radiobuttons.add(rb_mingxing);
		radiobuttons.add(rb_hongren);

		layout.setVisibility(View.VISIBLE);

		int initBtnId;

		// currType must be one of the six codes, or indexOf returns -1 and the array lookup
		// throws. For example, "r5" is at index 2, which selects rb_chaoxing.
		initBtnId = radioIds [musicTypes.indexOf(currType)];
		
		musicTypesGroup.check(initBtnId);
		highlightRadio(initBtnId);
		
		// The listener is attached after the initial check, so setting the starting button does
		// not trigger it.
		musicTypesGroup.setOnCheckedChangeListener(new MusicRadioCheckListener(this));
		
		return headerLayout;
	}

	@Override
	public PullToRefreshListView initPullToRefreshView() {
		mPullRefreshListView = (PullToRefreshListView) View.inflate(mActivity, R.layout.header_gridview, null);
		mPullRefreshListView.setMode(Mode.BOTH);
		return mPullRefreshListView;
	}
	
	/**
	 * The checked button gets 14 text size and every other button gets 10, by matching view ids
	 * against checkedId.
	 */
	final void highlightRadio (int checkedId) {
		for (int i = 0; i < radiobuttons.size(); i++) {
			RadioButton rb = radiobuttons.get(i);
			if(checkedId == radiobuttons.get(i).getId()) {
				rb.setTextSize(14);
			} else {
				rb.setTextSize(10);
			}
		}
	}
	
	/**
	 * Builds a new list on every call. The fixed order of these codes is what the radioIds lookup
	 * depends on.
	 */
	public static ArrayList<String> getAllMusicType() {
		ArrayList<String> types = new ArrayList<String>();
		types.add("u0");
		types.add("r10");
		types.add("r5");
		types.add("r4");
		types.add("r1");
		types.add("r2");
		return types;
	}

}
