/*
 * Shows three fan lists in one swipeable pager below a title bar, with three text tabs above it.
 * onCreate builds one FansListFragment per list type and puts the type string in that fragment's
 * arguments under TYPE_FANS. It adds the fragments to fragments in the order fans, day, angel, and
 * that order gives the page indexes onClick jumps to when a tab is tapped. The three select
 * methods restyle the tabs so one shows white text on a filled background and the other two show
 * red text on a transparent one.
 */
package cn.v6.sixrooms.ui.phone;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import cn.v6.sixrooms.ui.fragment.FansListFragment;
import cn.v6.zpxcbvn.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 粉丝列表
 */
public class FansActivity extends BaseFragmentActivity implements View.OnClickListener{

    /** log tag */
    private static final String TAG = FansActivity.class.getSimpleName();
    /** 参数 - 粉丝 fans */
    public static final String FANS_FANS = "fans";
    /** 参数 - 粉丝天使 angel */
    public static final String ANGEL_FANS = "angel";
    /** 参数 - 粉丝 day */
    public static final String DAY_FANS = "day";

    /**
     * Argument key under which newFansListFragment stores each fragment's list type, one of
     * FANS_FANS, DAY_FANS or ANGEL_FANS.
     */
    public static final String TYPE_FANS = "type_fans";

    /** 粉丝页签 */
    private TextView superFansTab;
    /** 30天粉丝页签 */
    private TextView thirtyFansTab;
    /** 我的守护页签 */
    private TextView myGuardTab;

    private ViewPager viewPager;

    /**
     * Pages in pager order: index 0 is the fans list, 1 the day list and 2 the angel list,
     * matching the indexes used in onClick.
     */
    List<Fragment> fragments;

    private FansListFragment fansFragment;
    private FansListFragment dayFragment;
    private FansListFragment angelFragment;

    /**
     * Silences the warnings for Resources.getDrawable(int) and ViewPager.setOnPageChangeListener,
     * both deprecated platform calls used below.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features cannot be requested once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.phone_activity_fans);

        initDefaultTitleBar(null, getResources().getDrawable(R.drawable.default_titlebar_back_selector), null, null, "粉丝", new FansBackListener(this), null);

        // 页签
        superFansTab = (TextView) findViewById(R.id.super_fans);
        thirtyFansTab = (TextView) findViewById(R.id.thirty_fans);
        myGuardTab = (TextView) findViewById(R.id.my_guard);

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // With three pages, a limit of two keeps every page alive whichever one is showing, so
        // swiping between them does not rebuild a list.
        viewPager.setOffscreenPageLimit(2);

        fragments = new ArrayList<>();
        fansFragment = newFansListFragment(FANS_FANS);
        dayFragment = newFansListFragment(DAY_FANS);
        angelFragment = newFansListFragment(ANGEL_FANS);

        fragments.add(fansFragment);
        fragments.add(dayFragment);
        fragments.add(angelFragment);

        // The adapter is created only after fragments holds all three pages, and it is handed this
        // activity rather than the list itself.
        viewPager.setAdapter(new FansPagerAdapter(this, getSupportFragmentManager()));

        superFansTab.setOnClickListener(this);
        thirtyFansTab.setOnClickListener(this);
        myGuardTab.setOnClickListener(this);
        viewPager.setOnPageChangeListener(new FansPageChangeListener(this));

    }

    @Override
    public void onClick(View v) {
        // Each tab id maps to a fixed page index, and a click on any other view does nothing.
        switch (v.getId()) {
            case R.id.super_fans:
                viewPager.setCurrentItem(0);
                break;
            case R.id.thirty_fans:
                viewPager.setCurrentItem(1);
                break;
            case R.id.my_guard:
                viewPager.setCurrentItem(2);
                break;
            default:
                break;
        }
    }

    /**
     * Each call makes a new fragment and a new Bundle, so the pages never share arguments, and the
     * type string is stored without any check.
     */
    private static FansListFragment newFansListFragment(String type) {
        FansListFragment fansListFragment = FansListFragment.newInstance();
        Bundle args = new Bundle();
        args.putString(TYPE_FANS, type);
        fansListFragment.setArguments(args);
        return fansListFragment;
    }

    /**
     * 粉丝页签被选中
     */
    public void selectSuperFans(){
        // Each select method sets the text color and background of all three tabs, so the result
        // never depends on which tab was selected before.
        thirtyFansTab.setTextColor(Color.RED);
        thirtyFansTab.setBackgroundResource(android.R.color.transparent);
        myGuardTab.setTextColor(Color.RED);
        myGuardTab.setBackgroundResource(android.R.color.transparent);
        superFansTab.setTextColor(Color.WHITE);
        superFansTab.setBackgroundResource(R.drawable.rooms_third_tab_left);
    }

    /**
     * 30天粉丝页签被选中
     */
    public void selectThirtyFans(){
        thirtyFansTab.setTextColor(Color.WHITE);
        // The middle tab uses a plain color resource as its selected background, while the outer
        // tabs use left and right shaped drawables.
        thirtyFansTab.setBackgroundResource(R.color.shop_red);
        myGuardTab.setTextColor(Color.RED);
        myGuardTab.setBackgroundResource(android.R.color.transparent);
        superFansTab.setTextColor(Color.RED);
        superFansTab.setBackgroundResource(android.R.color.transparent);
    }

    /**
     * 我的守护页签被选中
     */
    public void selectMyGuard(){
        thirtyFansTab.setTextColor(Color.RED);
        thirtyFansTab.setBackgroundResource(android.R.color.transparent);
        myGuardTab.setTextColor(Color.WHITE);
        myGuardTab.setBackgroundResource(R.drawable.rooms_third_tab_right);
        superFansTab.setTextColor(Color.RED);
        superFansTab.setBackgroundResource(android.R.color.transparent);
    }

}
