/*
 * Settings screen with three switches, each wired to its own check listener. onCreate builds the
 * title bar, attaches the socket listener when a user exists, slides the layout in, configures the
 * sliding menu and only then loads the switch states from IMSettingsManager. SettingsHandler and
 * the listener classes receive this activity so they can call back into it, and onDestroy detaches
 * the socket listener.
 */
package cn.v6.sixrooms.ui.IM;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import cn.v6.sixrooms.manager.IM.IMSettingsManager;
import cn.v6.sixrooms.socket.IM.IMListener;
import cn.v6.sixrooms.socket.IM.IMMsgSocket;
import cn.v6.sixrooms.utils.GlobleValue;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;
import cn.v6.sixrooms.widgets.phone.switchbutton.SwitchButton;
import cn.v6.zpxcbvn.R;

import com.slidingmenu.lib.SlidingMenu;

/**
 * 设置类
 */
public class IMSettingsActivity extends IMSlidingActivity implements
        View.OnClickListener {

    private SwitchButton addFriendSwitch;

    private SwitchButton joinGroupSwitch;

    private RelativeLayout settingsLayout;

    private int screenWidth;
    private SwitchButton hideSwitch;

    Handler handler = new SettingsHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.phone_activity_imsettings);

        initDefaultTitleBar(null, getResources().getDrawable(R.drawable.default_titlebar_back_selector), null,
                null, getResources().getString(R.string.imsettings_title),
                new SettingsMenuClickListener(this), null);

        settingsLayout = (RelativeLayout) findViewById(R.id.imsettings);
        addFriendSwitch = (SwitchButton) findViewById(R.id.action_addfriend_switch);
        joinGroupSwitch = (SwitchButton) findViewById(R.id.action_joingroup_switch);
        hideSwitch = (SwitchButton) findViewById(R.id.action_imhide_switch);

        addFriendSwitch.setOnCheckedChangeListener(new FriendSettingCheckListener(this));

        hideSwitch.setOnCheckedChangeListener(new HiddenSettingCheckListener(this));

        joinGroupSwitch.setOnCheckedChangeListener(new GroupSettingCheckListener(this));

        // Without a user bean no socket listener is registered, so this screen gets no socket
        // events.
        if (GlobleValue.getUserBean() != null) {
            //创建socket连接，用以进行IM服务器的连接
            IMMsgSocket.createInstance(GlobleValue.getUserBean().getId(), SaveUserInfoUtils.getEncpass(this)).setImListener(imListener);
        }

        // 设置动画方式
        WindowManager wm = this.getWindowManager();
        screenWidth = wm.getDefaultDisplay().getWidth();
        // Starts one display width to the right and moves to x=0 over 250 ms; e.g. on a 1080 px
        // wide screen the layout enters from x=1080.
        TranslateAnimation ta = new TranslateAnimation(screenWidth, 0, 0, 0);
        ta.setDuration(250);
        ta.setInterpolator(new AccelerateInterpolator());
        settingsLayout.startAnimation(ta);


        SlidingMenu sm = getSlidingMenu();
        // 设置左菜单视图
        setBehindContentView(R.layout.phone_room_behind);
        sm.setShadowWidth(20);
        // 设置划出菜单范围
        sm.setMode(SlidingMenu.LEFT);
        sm.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);// 全屏都可以滑出菜单
        sm.setOnOpenedListener(new SettingsMenuOpenedListener(this));

        // Called after the switches are found and their listeners attached, so all three exist
        // when their state is set.
        refreshSwitchStates();
    }

    /**
     * 刷新按钮的显示
     */
    final void refreshSwitchStates() {
        // Each switch mirrors the value held by IMSettingsManager; all three pass the same false
        // second argument.
        addFriendSwitch.setChecked(IMSettingsManager.getInstance().getFriend(), false);
        hideSwitch.setChecked(IMSettingsManager.getInstance().getHid(), false);
        joinGroupSwitch.setChecked(IMSettingsManager.getInstance().getGroup(), false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener is removed only when a socket instance exists at this point.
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
     * Field initializers run during construction, before onCreate, so imListener is already set
     * when onCreate registers it.
     */
    private IMListener imListener = new SettingsIMListener(this);

}
