/*
 * Shows the ranking screen in a SlidingActivity with a full-screen swipeable left menu. It loads a
 * RankingInfoFragment into the container, passing the "position" intent extra (default 0) as the
 * fragment's "position" argument.
 */
package cn.v6.sixrooms.ui.phone;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import cn.v6.sixrooms.ui.fragment.RankingInfoFragment;
import cn.v6.zpxcbvn.R;

import com.slidingmenu.lib.SlidingMenu;
import com.slidingmenu.lib.app.SlidingActivity;

public class HallRankingActivity extends SlidingActivity {

	private RankingInfoFragment rankingFragment;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 加载无标题 
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_hall_hanking_layout);
		SlidingMenu slidingMenu = getSlidingMenu();
		// Sets the menu layout that the sliding menu reveals behind the ranking content.
		setBehindContentView(R.layout.phone_room_behind);
		slidingMenu.setMode(SlidingMenu.LEFT);
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		
		slidingMenu.setOnOpenedListener(new RankingMenuOpenedListener(this));
		
		// 初始化内容面板
		if (rankingFragment == null) {
			rankingFragment = RankingInfoFragment.newInstance();
		}
		// 获取传递过来的index
		Intent intent = getIntent();
		int index = intent.getIntExtra("position", 0);
		Bundle bundle = new Bundle();
		bundle.putInt("position", index);
		rankingFragment.setArguments(bundle);
		// 将内容面板装载进来
		getSupportFragmentManager()
				.beginTransaction()
				.replace(R.id.container, rankingFragment).commit();

		
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
}
