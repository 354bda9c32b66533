/*
 * Hosts a DynamicMsgFragment for the user whose id arrives in the "tuid" extra, with the
 * "nickname" extra as the title. The fragment is created with mode 0 when the "all" extra is true
 * and mode 1 otherwise. It then replaces the content of person_msg_wrapper. Resume and
 * activity-result events are passed to the fragment.
 */
package cn.v6.sixrooms.ui.phone;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;

import cn.v6.sixrooms.ui.fragment.DynamicMsgFragment;
import cn.v6.zpxcbvn.R;

public class PersonMsgActivity extends BaseFragmentActivity {

    public static final String ALL = "all";
    private DynamicMsgFragment dynamicFragment;
    private boolean showAll;
    private String targetUid;
    private String nickname;
    private static final String TAG = PersonMsgActivity.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.person_msg_activity);

        targetUid = getIntent().getStringExtra("tuid");
        nickname = getIntent().getStringExtra("nickname");
        // Defaults to false, so an intent without the extra gets fragment mode 1.
        showAll = getIntent().getBooleanExtra(ALL, false);

        Drawable left = getResources().getDrawable(R.drawable.default_titlebar_back_selector);
        Drawable right = getResources().getDrawable(R.drawable.rooms_third_myatten_write_selector);

        if (showAll) {
            dynamicFragment = DynamicMsgFragment.newInstance(0, targetUid);
        } else {
            dynamicFragment = DynamicMsgFragment.newInstance(1, targetUid);
        }

        initDefaultTitleBar(null, left, "", right, nickname, new PersonMsgCloseClickListener(this), new PersonMsgSendClickListener(this));

        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.person_msg_wrapper, dynamicFragment);
        transaction.commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, after the fragment committed in onCreate is attached.
        dynamicFragment.hideTitleBar();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards the result straight to the fragment without calling super.
        dynamicFragment.onActivityResult(requestCode, resultCode, data);
    }

}
