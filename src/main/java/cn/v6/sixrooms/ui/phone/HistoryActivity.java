/*
 * Shows the browsing history in a sticky-header list on a sliding-menu screen, and slides the
 * panel in from the right when the screen is created. onCreate builds the title bar with a back
 * icon and a clear label, gives the adapter a delete callback and sets up the left menu. On every
 * resume the adapter data is refreshed, then updateContentVisibility uses the adapter count to
 * choose between the list and an empty hint, and to enable or grey out the clear button. The back
 * key opens the menu instead of closing the screen.
 */
package cn.v6.sixrooms.ui.phone;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.sixrooms.adapter.HistoryBaseAdapter;
import cn.v6.sixrooms.utils.AppSclickManager;
import cn.v6.sixrooms.utils.AppSclickManager.Area;
import cn.v6.sixrooms.utils.AppSclickManager.Mod;
import cn.v6.sixrooms.utils.AppSclickManager.Page;
import cn.v6.zpxcbvn.R;

import com.emilsjolander.components.stickylistheaders.StickyListHeadersListView;
import com.slidingmenu.lib.SlidingMenu;
import com.slidingmenu.lib.app.SlidingActivity;

/**
 * 浏览历史
 */
public class HistoryActivity extends SlidingActivity {

	/**
	 * 历史记录适配器
	 */
	HistoryBaseAdapter historyAdapter;
	/**
	 * 历史记录列表
	 */
	StickyListHeadersListView historyListView;

	/**
	 * 历史记录适配器的回调
	 */
	HistoryBaseAdapter.CallBack adapterCallBack;
	
	/**
	 * 屏幕的宽度
	 */
	private int screenWidth;
	
	/**记录动画弹出时的view*/
	private RelativeLayout historyView;
	/**
	 * 没有记录时显示此页面的提示
	 */
	private TextView emptyView;

    Dialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.phone_activity_history_main);
        
        String title = null;
        Drawable iconLeft = getResources().getDrawable(R.drawable.default_titlebar_back_selector);
        String txtRight = getResources().getString(R.string.str_clear);
        Drawable iconRight = null;
        
        String titleLocation = getResources().getString(R.string.histoy_watch);
        initDefaultTitleBar(title, iconLeft, txtRight, iconRight, titleLocation,
                new HistoryMenuClickListener(this), new ClearHistoryClickListener(this));
        // 初始化组件
        emptyView = (TextView) findViewById(R.id.history_tv);//没有数据时显示的页面提示
        // The callback is created before the adapter because the adapter's constructor takes it.
        adapterCallBack = new HistoryDeleteCallBack(this);
        historyView = (RelativeLayout) findViewById(R.id.mHistoryView);
        // The display width is the starting X offset of the slide-in animation built below.
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        historyListView = (StickyListHeadersListView)findViewById(R.id.lv_sticky_history);
        historyAdapter = new HistoryBaseAdapter(this, adapterCallBack);
        historyListView.setAdapter(historyAdapter);
        // 设置侧边栏
        SlidingMenu menu = getSlidingMenu();
        setBehindContentView(R.layout.phone_room_behind);
        menu.setShadowWidth(20);
        menu.setMode(SlidingMenu.LEFT);
        menu.setTouchModeAbove(1);
        menu.setOnOpenedListener(new HistoryMenuOpenedListener(this));
        //历史记录弹出的动画
        TranslateAnimation mShowAction = new TranslateAnimation(screenWidth, 0.0f, 0.0f, 0.0f);  
        // The animation starts the panel one screen width to the right and moves it to offset 0 in
        // 250 ms, speeding up as it goes. On a 1080-pixel-wide display it starts at offset 1080,
        // fully off the right edge.
        mShowAction.setDuration(250);
        mShowAction.setInterpolator(new AccelerateInterpolator());
        historyView.startAnimation(mShowAction);
        
        // Reports that this screen was opened, through AppSclickManager, using the page, area and
        // module constants.
        AppSclickManager.getInstance().send(Page.INDEX, Area.U_PANEL, Mod.HISTORY);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // setRes and setFlag(false) run on every resume, before visibility is worked out, so the
        // count read by updateContentVisibility matches the adapter's current data.
        historyAdapter.setRes();
        historyAdapter.notifyDataSetChanged();
        historyAdapter.setFlag(false);
        updateContentVisibility();
    }
    
	/**
	 *更新页面显示
	 */
    final void updateContentVisibility(){
    	// A count of 0 sends control to showEmptyView. With 3 records, the clear label turns
    	// white, its frame becomes clickable and the list replaces the hint.
    	int historyCount = historyAdapter.getCount();
    	if(historyCount>0){//有浏览记录
			getTitleBarRight().setTextColor(getResources().getColor(R.color.white));//右侧清除可以点击并改变颜色
			getTitleBarRightFrame().setClickable(true);//清除按钮可以点击
    		emptyView.setVisibility(View.GONE);
    		historyListView.setVisibility(View.VISIBLE);
    	}else{
    		showEmptyView();
    	}
    }

	/**
	 * 没有数据时显示此页面的提示
	 */
    final  void showEmptyView(){
		// The clear button is disabled and greyed out so it cannot be pressed while there is
		// nothing to clear.
		getTitleBarRightFrame().setClickable(false);//清除按钮不可点击
		getTitleBarRight().setTextColor(getResources().getColor(R.color.gray));//右侧清除改变字体颜色
		
		emptyView.setVisibility(View.VISIBLE);
		historyListView.setVisibility(View.GONE);
    }
    
    @Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean flag = false;
		// The back key is handled on key up: it opens the sliding menu and returns true to mark
		// the event as consumed. Every other key is passed to the superclass.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			showMenu();
			flag = true;
		}else{
			flag = super.onKeyUp(keyCode, event);
		}
		return flag;
	}

}
