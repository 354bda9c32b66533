/*
 * Shows the user's package gift list on a screen that slides in from the right, over a sliding
 * menu on the left. onCreate lays out the views and the menu, runs a 250 ms slide-in animation and
 * posts message 1 to GiftHandler after 500 ms. The static helpers take the activity and work on
 * its fields. initGiftList wires the adapter and engines, sends the gift-list request for the
 * cached user and shows the progress box. handleError passes errors to handleErrorResult, and
 * setLoaded marks the list as loaded.
 */
package cn.v6.sixrooms.ui.phone;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.sixrooms.adapter.RepertoryGiftListAdapter;
import cn.v6.sixrooms.engine.GainMobileStarsEngine;
import cn.v6.sixrooms.engine.GainRepertoryGiftEngine;
import cn.v6.sixrooms.engine.RepertoryGiftListEngine;
import cn.v6.sixrooms.utils.DialogUtils;
import cn.v6.sixrooms.utils.GlobleValue;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;
import cn.v6.zpxcbvn.R;

import com.slidingmenu.lib.SlidingMenu;
import com.slidingmenu.lib.app.SlidingActivity;

/**
 * 领取包裹礼物
 */
@SuppressLint("HandlerLeak")
public class GainRepertoryGiftActivity extends SlidingActivity implements
        View.OnClickListener {

    private RelativeLayout progressBar;// 进度条框
    private TextView loadingHint;// 进度条问候消息
    private int displayWidth;// 屏幕宽度
    private RelativeLayout slidingView;// 滑动最外层布局
    DialogUtils dialogUtils;
    ListView giftListView;
    RepertoryGiftListAdapter repertoryGiftAdapter;
    RepertoryGiftListEngine repertoryGiftEngine;
    GainRepertoryGiftEngine.CallBack giftCallBack;
    public GainMobileStarsEngine gainMobileStarEngine;
    Dialog errorDialog = null;
    Dialog confirmDialog = null;
    /**
     * Starts true, is set false in onCreate and is set true again in onDestroy, so it reads true
     * both before creation and after teardown.
     */
    boolean isDestroyed = true;
    /**
     * GiftHandler is given this activity, and onCreate posts message 1 to it.
     */
    private Handler handler = new GiftHandler(this);
    boolean hasLoaded = false;
    String giftMessage = "";

    // 空实现
    static void noOp() {
    }

    /**
     * 初始化礼物列表并请求数据
     */
    static void initGiftList(GainRepertoryGiftActivity activity) {
        // The stars engine is created once and kept across calls, while the dialog helper,
        // callback, adapter and list engine are rebuilt on every call.
        if (activity.gainMobileStarEngine == null) {
            activity.gainMobileStarEngine = new GainMobileStarsEngine(new MobileStarsCallBack(activity));
        }
        activity.dialogUtils = new DialogUtils(activity);
        activity.giftCallBack = new GainGiftCallBack(activity);
        activity.repertoryGiftAdapter = new RepertoryGiftListAdapter(activity, activity.giftCallBack);
        activity.giftListView.setAdapter(activity.repertoryGiftAdapter);
        activity.repertoryGiftEngine = new RepertoryGiftListEngine(new GiftListCallBack(activity));
        // Needs a non-null user bean in GlobleValue; the request carries that user's id and the
        // stored encrypted password.
        activity.repertoryGiftEngine.getGiftList(GlobleValue.getUserBean().getId(),
                SaveUserInfoUtils.getEncpass(activity));
        // The progress box appears after the request has been sent, with the default loading text.
        activity.showProgress(View.VISIBLE,
                activity.getResources().getString(R.string.str_custom_progressbar_text));
    }

    static void handleError(GainRepertoryGiftActivity activity, String code, String message) {
        activity.handleErrorResult(code, message, activity);
    }

    /**
     * Always returns true after marking the list as loaded.
     */
    static boolean setLoaded(GainRepertoryGiftActivity activity) {
        activity.hasLoaded = true;
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.phone_activity_getgift);
        isDestroyed = false;
        initDefaultTitleBar(
                null,
                getResources().getDrawable(
                        R.drawable.default_titlebar_back_selector),
                null,
                null,
                getResources().getString(R.string.gain_gift),
                new GainGiftBackListener(this),
                null);
        slidingView = (RelativeLayout) findViewById(R.id.slidingview);
        giftListView = (ListView) findViewById(R.id.mListView);// 礼物列表
        progressBar = (RelativeLayout) findViewById(R.id.rl_progressBar);
        loadingHint = (TextView) findViewById(R.id.tv_loadingHint);
        SlidingMenu slidingMenu = getSlidingMenu();
        setBehindContentView(R.layout.phone_room_behind);
        slidingMenu.setShadowWidth(20);
        slidingMenu.setMode(SlidingMenu.LEFT);
        slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
        slidingMenu
        .setOnOpenedListener(new GainGiftMenuOpenedListener(this));
        // Display.getWidth gives the start offset, so the layout begins one full screen width to
        // the right.
        displayWidth = getWindowManager().getDefaultDisplay().getWidth();
        // Slides from x = displayWidth to x = 0 with no vertical movement; on a 1080 px wide
        // display, for example, the view starts 1080 px to the right and accelerates into place
        // over 250 ms.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                displayWidth, 0, 0, 0);
        translateAnimation.setDuration(250);
        translateAnimation.setInterpolator(new AccelerateInterpolator());
        slidingView.startAnimation(translateAnimation);
        // The 500 ms delay is longer than the 250 ms slide-in.
        handler.sendEmptyMessageDelayed(1, 500);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isDestroyed = true;
    }

    final void showProgress(int statu, String msg) {
        progressBar.setVisibility(statu);
        // A null or empty msg keeps the previous hint text, so showProgress(View.GONE, null) hides
        // the box without changing its text.
        if (!TextUtils.isEmpty(msg)) {
            loadingHint.setText(msg);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode,
            KeyEvent event) {
        // Back opens the sliding menu instead of closing the screen, and returning true consumes
        // the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showMenu();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

}
