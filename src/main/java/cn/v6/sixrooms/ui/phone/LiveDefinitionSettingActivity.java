/*
 * Lets the user pick one of three picture quality levels (1 super, 2 high, 3 standard), shows a
 * check icon on the selected row and returns the choice to the caller as an activity result. The
 * starting level comes from the intent extra "mDefinitionLevel". A row tap stores the new level,
 * updates the icons and finishes. finish is overridden so it always attaches the current level
 * with RESULT_OK. Because of this, any path that calls finish, including default back handling,
 * returns a level, unchanged if no row was tapped.
 */
package cn.v6.sixrooms.ui.phone;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.v6.zpxcbvn.R;

import com.slidingmenu.lib.SlidingMenu;
import com.slidingmenu.lib.app.SlidingActivity;

/**
 * 清晰度设置
 */
public class LiveDefinitionSettingActivity extends SlidingActivity implements View.OnClickListener {

    /**
     * 当前选择的清晰度等级,默认超清
     */
    private int definitionLevel = SUPER_DEFINITION_LEVEL;
    /**
     * 超高清
     */
    public static final int SUPER_DEFINITION_LEVEL = 1;

    /**
     * 高清
     */
    public static final int HIGH_DEFINITION_LEVEL = 2;
    /**
     * 标清
     */
    public static final int LOW_DEFINITION_LEVEL = 3;

    /**
     * 超高清布局
     */
    private RelativeLayout superDefinitionLayout;
    /**
     * 高清布局
     */
    private RelativeLayout highDefinitionLayout;
    /**
     * 标清布局
     */
    private RelativeLayout lowDefinitionLayout;
    /**
     * 超清选中图标
     */
    private ImageView superIcon;

    /**
     * 高清选中图标
     */
    private ImageView highIcon;
    /**
     * 标清选中图标
     */
    private ImageView lowIcon;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.phone_activity_live_definition_setting);
        String txtTitle = null;
        Drawable iconLeft = getResources().getDrawable(R.drawable.default_titlebar_back_selector);
        String txtRight = null;
        Drawable iconRight = null;
        String titleLocation = getResources().getString(R.string.definition_level);
        initDefaultTitleBar(txtTitle, iconLeft, txtRight, iconRight, titleLocation,
                new DefinitionSettingMenuClickListener(this), null);
        SlidingMenu menu = getSlidingMenu();
        setBehindContentView(R.layout.phone_room_behind);
        menu.setShadowWidth(20);
        // The left menu gets a shadow and a 0.35 fade, which the history screen does not set.
        menu.setShadowDrawable(R.drawable.shadowleft);
        menu.setFadeDegree(0.35f);
        menu.setMode(SlidingMenu.LEFT);
        menu.setTouchModeAbove(1);
        menu.setOnOpenedListener(new DefinitionSettingMenuOpenedListener(this));
        superDefinitionLayout= (RelativeLayout) findViewById(R.id.super_definition);
        highDefinitionLayout= (RelativeLayout) findViewById(R.id.high_definition);
        lowDefinitionLayout= (RelativeLayout) findViewById(R.id.low_definition);
        superIcon= (ImageView) findViewById(R.id.iv_super);
        highIcon= (ImageView) findViewById(R.id.iv_high);
        lowIcon= (ImageView) findViewById(R.id.iv_low);
        // The extra key must match the one written in finish. If the extra is missing, the level
        // defaults to 1 (super).
        definitionLevel=getIntent().getIntExtra("mDefinitionLevel",SUPER_DEFINITION_LEVEL);
        updateDefinitionIcons();
        superDefinitionLayout.setOnClickListener(this);
        highDefinitionLayout.setOnClickListener(this);
        lowDefinitionLayout.setOnClickListener(this);
    }

    /**
     * 更新清晰度选中图标
     */
    private void updateDefinitionIcons(){
        // A level outside 1 to 3 matches no case, so the icons keep whatever visibility the layout
        // gives them.
        switch (definitionLevel) {

            case SUPER_DEFINITION_LEVEL:
                superIcon.setVisibility(View.VISIBLE);
                highIcon.setVisibility(View.GONE);
                lowIcon.setVisibility(View.GONE);
                break;
            case HIGH_DEFINITION_LEVEL:
                superIcon.setVisibility(View.GONE);
                highIcon.setVisibility(View.VISIBLE);
                lowIcon.setVisibility(View.GONE);
                break;
            case LOW_DEFINITION_LEVEL:
                superIcon.setVisibility(View.GONE);
                highIcon.setVisibility(View.GONE);
                lowIcon.setVisibility(View.VISIBLE);
                break;

        }
    }

    @Override
    public void onClick(View v) {
        // Only the three rows are registered with this listener. The switch maps each row's id to
        // its level constant, for example high_definition to 2.
        switch (v.getId()){
            case R.id.super_definition:
                definitionLevel = SUPER_DEFINITION_LEVEL;
                break;
            case R.id.high_definition:
                definitionLevel = HIGH_DEFINITION_LEVEL;
                break;
            case R.id.low_definition:
                definitionLevel = LOW_DEFINITION_LEVEL;
                break;
        }
        // The icons are updated before finish, so the view matches the stored level until the
        // activity goes away.
        updateDefinitionIcons();
        finish();
    }

    @Override
    public void finish() {
        // A new result intent is built on each finish. Tapping the standard row returns
        // mDefinitionLevel = 3 with RESULT_OK.
        Intent intent=new Intent();
        intent.putExtra("mDefinitionLevel",definitionLevel);
        setResult(Activity.RESULT_OK,intent);
        super.finish();
    }
}
