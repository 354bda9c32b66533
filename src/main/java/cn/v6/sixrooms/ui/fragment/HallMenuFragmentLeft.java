/*
 * Builds the hall's left-hand menu and keeps its user row in step with the login state.
 * onCreateView inflates a user row (portrait, name and visibility mark), a gift area, a grid of
 * six menu entries and a version label, and wires their clicks. onActivityCreated creates both
 * engines, requests user info when the network is up and an encpass is saved, and registers a
 * user-info broadcast receiver on the host activity; onDestroy unregisters that receiver.
 * initLogin shows either the current user or the logged-out state, and initLogoff always shows the
 * logged-out state. Both rely on the views and engines already existing, so they only work after
 * onActivityCreated. The host activity must implement OnLoginOutListener and be a
 * BaseFragmentActivity.
 */
package cn.v6.sixrooms.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.sixrooms.adapter.LeftMenuAdapter;
import cn.v6.sixrooms.bean.LeftmenuBean;
import cn.v6.sixrooms.constants.UrlStrs;
import cn.v6.sixrooms.engine.GetUserVisibleEngine;
import cn.v6.sixrooms.engine.UserInfoEngine;
import cn.v6.sixrooms.net.NetworkState;
import cn.v6.sixrooms.ui.phone.BaseFragmentActivity;
import cn.v6.sixrooms.ui.phone.GainRepertoryGiftActivity;
import cn.v6.sixrooms.ui.phone.HallActivity;
import cn.v6.sixrooms.ui.phone.PersonalActivity;
import cn.v6.sixrooms.ui.phone.UserManagerActivity;
import cn.v6.sixrooms.utils.AppInfoUtils;
import cn.v6.sixrooms.utils.BitmapUtils;
import cn.v6.sixrooms.utils.DialogUtils;
import cn.v6.sixrooms.utils.FastDoubleClickUtil;
import cn.v6.sixrooms.utils.GlobleValue;
import cn.v6.sixrooms.utils.ImageLoaderUtil;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;
import cn.v6.zpxcbvn.R;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class HallMenuFragmentLeft extends BaseFragment implements View.OnClickListener {

    /**
     * The simple class name, usable as a log or fragment tag.
     */
    public static final String TAG = HallMenuFragmentLeft.class.getSimpleName();
    private LinearLayout getGiftArea;
    ImageView portraitView;
    TextView nameView;
    private GridView gridView;
    private View rootView;
    /**
     * Registered on the host activity in onActivityCreated and nulled in onDestroy after
     * unregistering.
     */
    private HallMenuLoginReceiver userInfoReceiver;
    private UserInfoEngine userInfoEngine;
    /**
     * Created in onActivityCreated, so it is null before then. showUserInfo calls it without a
     * null check.
     */
    GetUserVisibleEngine userVisibleEngine;
    DialogUtils dialogUtils;
    BaseFragmentActivity baseActivity;
    private ImageView userVisibleMark;
    OnLoginOutListener loginOutListener;
    /**
     * Grid positions follow insertion order: history, events, game, mall, charge, settings. This
     * is not the order of the drawable variables.
     */
    private List<LeftmenuBean> menuItems;
    private RelativeLayout userRow;

    /**
     * 交给所在Activity处理错误结果
     */
    static void showErrorResult(HallMenuFragmentLeft fragment, String flag, String content) {
        ((BaseFragmentActivity) fragment.getActivity()).handleErrorResult(flag, content, fragment.getActivity());
    }

    /**
     * 显示已登录用户的信息并查询其隐身状态
     */
    static void showUserInfo(HallMenuFragmentLeft fragment) {
        // Requires a non-null user bean and a created userVisibleEngine. The visibility result is
        // not applied here; it comes back through the engine's callback.
        fragment.userVisibleEngine.getUserVisible(GlobleValue.getUserBean().getId(),
                SaveUserInfoUtils.getEncpass(fragment.getActivity()));
        fragment.nameView.setText(GlobleValue.getUserBean().getAlias());
        // A picuser equal to UrlStrs.UNKNOW_PORTRAIT gets the bundled default portrait instead of
        // a network load.
        if (UrlStrs.UNKNOW_PORTRAIT.equals(GlobleValue.getUserBean().getPicuser())) {
            fragment.portraitView.setImageResource(R.drawable.rooms_third_leftmenu_default_portrait);
        } else {
            ImageLoaderUtil.showMenuRoundImage(fragment.portraitView, GlobleValue.getUserBean().getPicuser());
        }
    }

    /**
     * 恢复为未登录时的显示
     */
    static void showLoggedOutState(HallMenuFragmentLeft fragment) {
        fragment.nameView.setText(fragment.getActivity().getResources().getString(R.string.tip_login));
        // Cancels any pending ImageLoader load for this view first, so that a late user portrait
        // cannot overwrite the default image set below.
        ImageLoader.getInstance().cancelDisplayTask(fragment.portraitView);
        fragment.portraitView.setImageBitmap(BitmapUtils.getCircleBitmap(BitmapFactory.decodeResource(
                fragment.getActivity().getResources(), R.drawable.rooms_third_leftmenu_default_portrait)));
        // An empty string falls through to the last branch of setUserVisibilityMark, which hides
        // the mark.
        fragment.setUserVisibilityMark("");
    }

    /**
     * Only valid after onCreateView has set rootView; before that this throws a
     * NullPointerException.
     */
    public void setCurrentViewPararms(FrameLayout.LayoutParams params) {
        rootView.setLayoutParams(params);
    }

    public FrameLayout.LayoutParams getCurrentViewParams() {
        // The cast assumes the root view sits in a parent that gives it FrameLayout params. Any
        // other params type throws ClassCastException.
        return (FrameLayout.LayoutParams) rootView.getLayoutParams();
    }

    public View getCurrentView() {
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Any failure of this cast is rethrown as a ClassCastException naming the activity, so
            // a host without the interface fails at attach time.
            loginOutListener = (OnLoginOutListener) activity;
        } catch (Exception e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnLoginOutListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Cloning the inflater with a ThemeTranslucent wrapper makes the menu layout resolve its
        // attributes from that style, not from the activity theme.
        ContextThemeWrapper wrapper = new ContextThemeWrapper(getActivity(), R.style.ThemeTranslucent);
        LayoutInflater localInflater = inflater.cloneInContext(wrapper);
        rootView = localInflater.inflate(R.layout.phone_fragment_hall_menu_left, container, false);

        dialogUtils = new DialogUtils(getActivity());

        userVisibleMark = (ImageView) rootView.findViewById(R.id.iv_sign_of_user_visible);
        portraitView = (ImageView) rootView.findViewById(R.id.iv_portrait);
        nameView = (TextView) rootView.findViewById(R.id.tv_name);
        userRow = (RelativeLayout) rootView.findViewById(R.id.rl_user);
        getGiftArea = (LinearLayout) rootView.findViewById(R.id.getgift_area);
        gridView = (GridView) rootView.findViewById(R.id.lv_items);

        Drawable drawable1 = getResources().getDrawable(
                R.drawable.rooms_third_leftmenu_history);
        Drawable drawable2 = getResources().getDrawable(
                R.drawable.rooms_third_leftmenu_mall);
        Drawable drawable3 = getResources().getDrawable(
                R.drawable.ic_rooms_third_game);
        Drawable drawable4 = getResources().getDrawable(
                R.drawable.rooms_third_leftmenu_charge);
        Drawable drawable5 = getResources().getDrawable(
                R.drawable.rooms_third_leftmenu_setting);
        Drawable drawable6 = getResources().getDrawable(
                R.drawable.rooms_third_leftmenu_events);

        // The list is rebuilt on every onCreateView, so a recreated view always starts with the
        // same six entries.
        menuItems = new ArrayList<LeftmenuBean>();

        menuItems.add(new LeftmenuBean(drawable1, "历史观看"));
        menuItems.add(new LeftmenuBean(drawable6, "热门活动"));
        menuItems.add(new LeftmenuBean(drawable3, "游戏中心"));
        menuItems.add(new LeftmenuBean(drawable2, "商城"));
        menuItems.add(new LeftmenuBean(drawable4, "充值"));
        menuItems.add(new LeftmenuBean(drawable5, "设置"));

        LeftMenuAdapter leftMenuAdapter = new LeftMenuAdapter(getActivity(), menuItems);
        gridView.setAdapter(leftMenuAdapter);

        TextView versionView = (TextView) rootView.findViewById(R.id.tv_version);
        versionView.setText("v" + AppInfoUtils.getAppVersFion());

        userRow.setOnClickListener(this);
        getGiftArea.setOnClickListener(this);
        // The listener receives this fragment and resolves taps by grid position, which follows
        // the insertion order above.
        gridView.setOnItemClickListener(new MenuItemClickListener(this));

        // Casts the host unchecked; a host that is not a BaseFragmentActivity throws here.
        baseActivity = (BaseFragmentActivity) getActivity();

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The engine is created before the guarded request below, so reloadPersonMsg can use it
        // later even when no request was made here.
        userInfoEngine = new UserInfoEngine(new UserInfoCallback(this));
        // User info is fetched only when the network check passes and a non-empty encpass is
        // saved; otherwise nothing is requested.
        if (NetworkState.checkNet(getActivity())) {
            String encpass = SaveUserInfoUtils.getEncpass(getActivity());
            if (!TextUtils.isEmpty(encpass)) {
                userInfoEngine.getUserInfo(encpass, "");
            }
        }
        // Created after the user-info request. initLogin and showUserInfo need this engine, so
        // they cannot run before this point.
        userVisibleEngine = new GetUserVisibleEngine(new UserVisibleCallback(this));

        userInfoReceiver = new HallMenuLoginReceiver(this);
        IntentFilter userInfoFilter = new IntentFilter();
        userInfoFilter.addAction("cn.v6.broadcast.receiver.USER_INFO_ACTION");
        // Registered on the activity rather than the fragment, which is why onDestroy must
        // unregister it through getActivity().
        getActivity().registerReceiver(userInfoReceiver, userInfoFilter);

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * "0" and "2" both show the visible icon, "1" shows the invisible icon, and any other value
     * hides the mark but keeps its space. The argument must be non-null because equals is called
     * on it.
     */
    public void setUserVisibilityMark(String userVisibility) {
        if (userVisibility.equals("0")) {
            userVisibleMark.setVisibility(View.VISIBLE);
            userVisibleMark.setImageResource(R.drawable.rooms_third_user_status_visible);
        } else if (userVisibility.equals("1")) {
            userVisibleMark.setVisibility(View.VISIBLE);
            userVisibleMark.setImageResource(R.drawable.rooms_third_user_status_invisible);
        } else if (userVisibility.equals("2")) {
            userVisibleMark.setVisibility(View.VISIBLE);
            userVisibleMark.setImageResource(R.drawable.rooms_third_user_status_visible);
        } else {
            userVisibleMark.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Uses the same network and encpass guard as onActivityCreated. It needs userInfoEngine, so it
     * is only usable after onActivityCreated.
     */
    public void reloadPersonMsg() {
        String encpass = SaveUserInfoUtils.getEncpass(getActivity());
        if (NetworkState.checkNet(getActivity()) && !TextUtils.isEmpty(encpass)) {
            userInfoEngine.getUserInfo(encpass, "");
        }
    }

    /**
     * Redraws the name and portrait the same way as showUserInfo, but without querying visibility.
     * It needs a non-null user bean.
     */
    public void resetInfo() {
        nameView.setText(GlobleValue.getUserBean().getAlias());
        if (UrlStrs.UNKNOW_PORTRAIT
                .equals(GlobleValue.getUserBean().getPicuser())) {
            portraitView
                    .setImageResource(R.drawable.rooms_third_leftmenu_default_portrait);
        } else {
            ImageLoaderUtil.showMenuRoundImage(portraitView, GlobleValue.getUserBean().getPicuser());
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_user:
                // Rapid repeat taps are ignored, so only one activity is launched per burst.
                if (!FastDoubleClickUtil.isFastDoubleClick()){
                    if(!NetworkState.checkNet(getActivity())){
                        dialogUtils.createDiaglog(getString(R.string.tip_no_network)).show();
                    }else{
                        // Opens the personal page only when both a saved encpass and a user bean
                        // exist. If either is missing, the user manager opens instead.
                        if (!TextUtils.isEmpty(SaveUserInfoUtils.getEncpass(getActivity()))
                                && GlobleValue.getUserBean() != null) {
                            Intent in = new Intent(getActivity(),
                                    PersonalActivity.class);
                            in.putExtra("tag", (byte)-1);
                            in.putExtra("uid", GlobleValue.getUserBean().getId());
                            // Started through the activity, so the result for request code 2
                            // reaches the host activity's onActivityResult, not this fragment's.
                            getActivity().startActivityForResult(in, 2);
                        } else {
                            Intent in = new Intent(getActivity(),
                                    UserManagerActivity.class);
                            getActivity().startActivity(in);
                        }
                    }
                }
                break;
            case R.id.getgift_area:
                if(!FastDoubleClickUtil.isFastDoubleClick()){
                    // With no user bean the host is cast to HallActivity to prompt login, so this
                    // branch needs a HallActivity host.
                    if (GlobleValue.getUserBean() == null) {
                        ((HallActivity) getActivity()).tipLogin();
                    } else {
                        Intent in = new Intent(getActivity(),
                                GainRepertoryGiftActivity.class);
                        getActivity().startActivity(in);
                    }
                }
                break;
        }
    }

    /**
     * 登录成功或用户信息更新后刷新菜单中的用户信息
     */
    void initLogin() {
        // A null user bean leads to the logged-out display, so calling this after a logout is
        // harmless.
        if (GlobleValue.getUserBean() != null) {
            showUserInfo(this);
        } else {
            showLoggedOutState(this);
        }
    }

    /**
     * 注销后恢复为未登录的显示
     */
    void initLogoff() {
        showLoggedOutState(this);
    }

    /**
     * 所在Activity实现，接收登录与注销
     */
    public interface OnLoginOutListener {
        void onLoginSucess();

        void onLoginOut();
    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy while getActivity() still returns the host that
        // registered it.
        getActivity().unregisterReceiver(userInfoReceiver);
        userInfoReceiver = null;
        super.onDestroy();
    }
}
