/*
 * Hosts the IM user search screen, placing one IMSearchFragment in the container and forwarding it
 * any "keyword" extra from the launching intent. The fragment is reused if the manager already
 * holds one, then the container slides in from the right while a left sliding menu is set up
 * behind it.
 */
package cn.v6.sixrooms.ui.IM;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import cn.v6.zpxcbvn.R;

import com.slidingmenu.lib.SlidingMenu;

public class IMSearchActivity extends IMSlidingActivity {
	
	private RelativeLayout container;
	private IMSearchFragment searchFragment;
	private String keyword;
	private int screenWidth;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.phone_activity_im_search);
		keyword = getIntent().getStringExtra("keyword");
		container = (RelativeLayout)findViewById(R.id.container);
		// new出SearchFragment，并且获取SearchFragment，然后显示SearchFragment
		searchFragment = (IMSearchFragment) getSupportFragmentManager().findFragmentById(R.id.container);
		if (searchFragment == null) {

			searchFragment = IMSearchFragment.newInstance(IMSearchActivity.class.getSimpleName());
		}

		IMSearchFragment fragment = searchFragment;
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction trans = manager.beginTransaction();
		// Adding an already-added fragment throws, so only a newly created one is added.
		if (!fragment.isAdded()) {
			trans.add(R.id.container, fragment);
		}
		// Commit is asynchronous, so the keyword set below still reaches the fragment before its
		// views exist; the fragment reads it when its activity is created.
		trans.commit();
		if (!TextUtils.isEmpty(keyword)) {
			searchFragment.setSearchContent(keyword);
		}
		
		//进入动画
		screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		TranslateAnimation mShowAction;
		// Starts the container a full screen width to the right (for example 1080 px on a
		// 1080-wide display) and moves it to 0 over 250 ms, speeding up as it goes.
		mShowAction = new TranslateAnimation(screenWidth, 0.0f, 0.0f, 0.0f);
		mShowAction.setDuration(250);
		mShowAction.setInterpolator(new AccelerateInterpolator());
		container.startAnimation(mShowAction);
		
		SlidingMenu menu = getSlidingMenu();
		setBehindContentView(R.layout.phone_room_behind);
		menu.setShadowWidth(20);
		menu.setMode(SlidingMenu.LEFT);
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		menu.setOnOpenedListener(new SearchMenuOpenedListener(this));
	}

}
