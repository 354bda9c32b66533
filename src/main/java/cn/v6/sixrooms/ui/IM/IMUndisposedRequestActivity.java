/*
 * Screen listing pending friend requests and group requests as two tabbed lists. onCreate wires
 * views and listeners, connects the IM socket, slides the content in, creates both adapters and
 * starts ImUndisposedFriendRequestionsEngine. Its callback, UndisposedRequestCallBack, hides the
 * loading overlay, refreshes the visible tab's adapter from IMRequestManager, rewrites both tab
 * counts and updates the blank page. currentListId records the visible list and decides both which
 * adapter is refreshed and which empty text shows. onRestart shows the overlay, reconnects and
 * fetches again, and onDestroy removes the socket listener.
 */
package cn.v6.sixrooms.ui.IM;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Adapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.sixrooms.adapter.IM.IMUndisposedFriendRequestAdapter;
import cn.v6.sixrooms.adapter.IM.IMUndisposedGroupRequestAdapter;
import cn.v6.sixrooms.bean.im.IMFriendManageBean;
import cn.v6.sixrooms.engine.IM.ImUndisposedFriendRequestionsEngine;
import cn.v6.sixrooms.manager.IM.IMRequestManager;
import cn.v6.sixrooms.socket.IM.IMListener;
import cn.v6.sixrooms.socket.IM.IMMsgSocket;
import cn.v6.sixrooms.utils.GlobleValue;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;
import cn.v6.zpxcbvn.R;

import com.slidingmenu.lib.SlidingMenu;

/**
 * 未处理类
 */
public class IMUndisposedRequestActivity extends IMSlidingActivity implements View.OnClickListener {

    private RelativeLayout progressLayout;

    private TextView loadingHint;

    private RelativeLayout slidingView;
    private RadioGroup tabGroup;
    ImageView tabLeft, tabRight;
    ListView groupRequestList, friendRequestList;

    private View blankView;
    private TextView blankText;
    private ImUndisposedFriendRequestionsEngine friendRequestEngine;
    IMUndisposedFriendRequestAdapter friendAdapter;
    IMUndisposedGroupRequestAdapter groupAdapter;
    private int screenWidth;
    /**
     * Must hold one of the two list ids; it starts as the friend list, matching the tab checked in
     * onCreate.
     */
    int currentListId = R.id.friend_request_list;

    @SuppressLint("HandlerLeak")
    Handler handler = new IMUndisposedRequestHandler(this);

    RadioButton groupRequestButton, friendRequestButton;

    /**
     * 更新好友申请按钮上的数量
     */
    static void updateFriendRequestCount(IMUndisposedRequestActivity activity) {
        // The count is the friend list size at call time, e.g. three pending entries give 好友申请(3).
        activity.friendRequestButton.setText("好友申请(" + IMRequestManager.getInstance().getFriendList().size() + ")");
    }

    /**
     * 更新群申请按钮上的数量
     */
    static void updateGroupRequestCount(IMUndisposedRequestActivity activity) {
        // Same pattern for groups, e.g. an empty group list gives 群申请(0).
        activity.groupRequestButton.setText("群申请(" + IMRequestManager.getInstance().getGroupList().size() + ")");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.phone_activity_im_undisposedrequest);

        initDefaultTitleBar(null, getResources().getDrawable(R.drawable.default_titlebar_back_selector), null,
                null, getResources().getString(R.string.im_requestactivity_title),
                new UndisposedMenuClickListener(this), null);

        slidingView = (RelativeLayout) findViewById(R.id.slidingview);

        groupRequestList = (ListView) findViewById(R.id.group_request_list);
        friendRequestList = (ListView) findViewById(R.id.friend_request_list);
        friendRequestList.setVisibility(View.VISIBLE);

        blankView = findViewById(R.id.rl_blank);
        blankText = (TextView) blankView.findViewById(R.id.tv_blank);
        progressLayout = (RelativeLayout) findViewById(R.id.rl_progressBar);
        loadingHint = (TextView) findViewById(R.id.tv_loadingHint);

        tabGroup = (RadioGroup) findViewById(R.id.secondbar);
        tabLeft = (ImageView) findViewById(R.id.tab_left);
        tabRight = (ImageView) findViewById(R.id.tab_right);

        friendRequestButton = (RadioButton) findViewById(R.id.friendrequest);
        friendRequestButton.setChecked(true);
        groupRequestButton = (RadioButton) findViewById(R.id.grouprequest);

        // The friend tab is checked before the change listener is attached below, so this initial
        // selection fires no RequestTabCheckListener call.
        tabGroup.check(R.id.friendrequest);
        tabLeft.setSelected(true);
        tabRight.setSelected(false);
        // Setting a listener, even null, makes the overlay clickable, so taps while it is visible
        // are consumed instead of reaching the lists beneath.
        progressLayout.setOnClickListener(null);

        friendRequestList.setOnItemClickListener(new UndisposedItemClickListener(this));
        tabGroup.setOnCheckedChangeListener(new RequestTabCheckListener(this));

        connectIMSocket();

        // 设置动画方式
        WindowManager wm = this.getWindowManager();
        screenWidth = wm.getDefaultDisplay().getWidth();
        // Starts one display width to the right and reaches x=0 after 250 ms, so the content
        // slides in from the right.
        TranslateAnimation ta = new TranslateAnimation(screenWidth, 0, 0, 0);
        ta.setDuration(250);
        ta.setInterpolator(new AccelerateInterpolator());
        slidingView.startAnimation(ta);

        friendAdapter = new IMUndisposedFriendRequestAdapter(this);
        friendRequestList.setAdapter(friendAdapter);
        // Runs while groupAdapter is still null; this works only because currentListId is still
        // the friend list, so the group branch is not taken.
        updateEmptyView();

        groupAdapter = new IMUndisposedGroupRequestAdapter(this);
        groupRequestList.setAdapter(groupAdapter);

        // Both adapters must exist before this call, since the callback writes into whichever one
        // matches the visible tab.
        friendRequestEngine = new ImUndisposedFriendRequestionsEngine(new UndisposedRequestCallBack(this));
        // Requires a logged-in user: getUserBean() is dereferenced here without the check that
        // connectIMSocket makes.
        friendRequestEngine.getAllData(GlobleValue.getUserBean().getId(), SaveUserInfoUtils.getEncpass(this));

        SlidingMenu sm = getSlidingMenu();
        // 设置左菜单视图
        setBehindContentView(R.layout.phone_room_behind);
        sm.setShadowWidth(20);
        // 设置划出菜单范围
        sm.setMode(SlidingMenu.LEFT);
        sm.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);// 全屏都可以滑出菜单
        sm.setOnOpenedListener(new UndisposedSlidingMenuOpenedListener(this));
    }

    final void updateEmptyView() {

        String emptyText;
        Adapter adapter;
        // Any id other than the friend list falls to the group branch.
        if (currentListId == R.id.friend_request_list) {
            adapter = friendAdapter;
            emptyText = "暂无好友申请";
        } else {
            adapter = groupAdapter;
            emptyText = "暂无群邀请";
        }

        // Example: on the group tab with zero group entries the blank view shows 暂无群邀请; with one
        // entry it is hidden.
        if (0 == adapter.getCount()) {
            blankText.setText(emptyText);
            blankView.setVisibility(View.VISIBLE);
        } else {
            blankView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (IMMsgSocket.getInstanceForStop() != null) {
            IMMsgSocket.getInstanceForStop().removeImListener(imListener);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            default:
                break;
        }

    }

    /**
     * 正在加载
     *
     * @param visibility
     * @param loadingMsg
     */
    public void loadVisible(int visibility, String loadingMsg) {

        progressLayout.setVisibility(visibility);
        // Only a non-empty message replaces the hint, so the null passed by this class's calls
        // keeps the earlier text.
        if (!TextUtils.isEmpty(loadingMsg)) {
            loadingHint.setText(loadingMsg);
        }
    }

    /**
     * Assigned during construction, before onCreate, so connectIMSocket has a listener to
     * register.
     */
    private IMListener imListener = new IMUndisposedSocketListener(this);

    @Override
    protected void onRestart() {
        super.onRestart();
        // The overlay shown here is hidden again by each of the callback's three outcomes.
        loadVisible(View.VISIBLE, null);
        //重启连接
        connectIMSocket();
        //重启获取未处理数据
        friendRequestEngine.getAllData(GlobleValue.getUserBean().getId(), SaveUserInfoUtils.getEncpass(this));
    }

    /**
     * 获取IMMsgSocket的实例，发起连接
     */
    private void connectIMSocket() {
        //获取IMMsgSocket的实例，发起连接
        if (GlobleValue.getUserBean() != null) {
            IMMsgSocket.createInstance(GlobleValue.getUserBean().getId(), SaveUserInfoUtils.getEncpass(this)).setImListener(imListener);
        }
    }

    static final class UndisposedRequestCallBack
            implements ImUndisposedFriendRequestionsEngine.CallBack {

        final IMUndisposedRequestActivity activity;

        UndisposedRequestCallBack(IMUndisposedRequestActivity act) {
            activity = act;
        }

        @Override
        public void result(IMFriendManageBean bean) {
            activity.loadVisible(View.GONE, null);
            // 群
            if (activity.currentListId == R.id.group_request_list) {
                activity.groupAdapter.setDataChanged(IMRequestManager.getInstance()
                        .getGroupList());
            } else {
                activity.friendAdapter.setDataChanged(IMRequestManager.getInstance()
                        .getFriendList());
            }
            IMUndisposedRequestActivity.updateGroupRequestCount(activity);
            IMUndisposedRequestActivity.updateFriendRequestCount(activity);
            // Runs after the refresh so the blank page reflects the adapter just filled.
            activity.updateEmptyView();
        }

        @Override
        public void handleErrorInfo(String code, String msg, String typeId) {
            activity.loadVisible(View.GONE, null);
            // The base handler logs out before showing its dialog or toast.
            activity.handleIMErrorResult(code, msg, activity);
        }

        @Override
        public void error(int code, String msg) {
            // Plain failures only hide the overlay; no message is shown and the lists keep their
            // data.
            activity.loadVisible(View.GONE, null);
        }

    }
}
