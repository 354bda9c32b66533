/*
 * Shows all follows and special follows in a two-page swipeable pager with two text tabs above it.
 * onCreate builds one FollowListFragment per type and stores the type string in that fragment's
 * arguments under TYPE_FOLLOW. It adds the fragments in the order all, special, and that order is
 * the page index onClick jumps to. selectAllFollow and selectFocusFollow restyle the pair so one
 * tab shows white text on its left or right shaped background and the other red text on a
 * transparent one.
 */
package cn.v6.sixrooms.ui.phone;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import cn.v6.sixrooms.ui.fragment.FollowListFragment;
import cn.v6.zpxcbvn.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注列表
 */
public class FollowActivity extends BaseFragmentActivity implements View.OnClickListener{

    /** log tag */
    private static final String TAG = FollowActivity.class.getSimpleName();
    /** 参数 - 全部关注 ordinary */
    public static final String ALL_FOLLOW = "ordinary";
    /** 参数 - 特别关注 special */
    public static final String FOCUS_FOLLOW = "special";

    /**
     * Argument key under which newFollowListFragment stores the type, either ALL_FOLLOW or
     * FOCUS_FOLLOW.
     */
    public static final String TYPE_FOLLOW = "type_follow";

    /** 全部关注 */
    private TextView allFollowTab;
    /** 特别关注 */
    private TextView focusFollowTab;

    private ViewPager viewPager;

    /**
     * Index 0 is the all-follows page and index 1 the special page, matching the indexes used in
     * onClick.
     */
    List<Fragment> fragments;

    FollowListFragment allFollowFragment;
    FollowListFragment focusFollowFragment;

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.phone_activity_follow);

        initDefaultTitleBar(null, getResources().getDrawable(R.drawable.default_titlebar_back_selector), null, null, "关注", new FollowBackListener(this), null);

        // 页签
        allFollowTab = (TextView) findViewById(R.id.all_follow);
        focusFollowTab = (TextView) findViewById(R.id.focus_follow);

        // No offscreen limit is set here, because the ViewPager default of one neighbour already
        // keeps both pages alive.
        viewPager = (ViewPager) findViewById(R.id.viewpager);

        fragments = new ArrayList<>();
        allFollowFragment = newFollowListFragment(ALL_FOLLOW);
        focusFollowFragment = newFollowListFragment(FOCUS_FOLLOW);

        fragments.add(allFollowFragment);
        fragments.add(focusFollowFragment);

        // The adapter is created only after both fragments are in the list, and it receives this
        // activity rather than the list.
        viewPager.setAdapter(new FollowPagerAdapter(this, getSupportFragmentManager()));

        allFollowTab.setOnClickListener(this);
        focusFollowTab.setOnClickListener(this);
        viewPager.setOnPageChangeListener(new FollowPageChangeListener(this));

    }

    @Override
    public void onClick(View v) {
        // Any other id falls to default and leaves the current page unchanged.
        switch (v.getId()) {
            case R.id.all_follow:
                viewPager.setCurrentItem(0);
                break;
            case R.id.focus_follow:
                viewPager.setCurrentItem(1);
                break;
            default:
                break;
        }
    }

    /**
     * Each call makes a new fragment with its own Bundle, and the type string is stored without
     * any check.
     */
    private static FollowListFragment newFollowListFragment(String type) {
        FollowListFragment followListFragment = FollowListFragment.newInstance();
        Bundle args = new Bundle();
        args.putString(TYPE_FOLLOW, type);
        followListFragment.setArguments(args);
        return followListFragment;
    }

    /**
     * 全部关注页签被选中
     */
    public void selectAllFollow(){
        // Both select methods set the text color and background of both tabs, so the result never
        // depends on which tab was selected before.
        focusFollowTab.setTextColor(Color.RED);
        focusFollowTab.setBackgroundResource(android.R.color.transparent);
        allFollowTab.setTextColor(Color.WHITE);
        allFollowTab.setBackgroundResource(R.drawable.rooms_third_tab_left);
    }

    /**
     * 特别关注页签被选中
     */
    public void selectFocusFollow(){
        allFollowTab.setTextColor(Color.RED);
        allFollowTab.setBackgroundResource(android.R.color.transparent);
        focusFollowTab.setTextColor(Color.WHITE);
        focusFollowTab.setBackgroundResource(R.drawable.rooms_third_tab_right);
    }

}
