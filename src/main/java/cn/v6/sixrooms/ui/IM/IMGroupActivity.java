/*
 * Lists the user's IM groups: the cached list from IMGrouplistManager is shown at once, and a
 * fresh list is then requested over IMMsgSocket. Socket callbacks reach onActionReceive and
 * onContentReceive, which turn them into Message codes (0 to 4) and post them to a handler created
 * on the UI thread, and that handler drives the static progress and blank-view helpers. Tapping a
 * group opens IMChatActivity and sets isFromChat, so every later onResume posts code 0 again. The
 * activity registers itself as the socket listener in initImSocket, and onDestroy removes it and
 * drops any pending messages.
 */
package cn.v6.sixrooms.ui.IM;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.sixrooms.adapter.IM.IMGroupAdapter;
import cn.v6.sixrooms.bean.im.ImGroupBean;
import cn.v6.sixrooms.manager.IM.IMGrouplistManager;
import cn.v6.sixrooms.socket.IM.IMListener;
import cn.v6.sixrooms.socket.IM.IMMsgSocket;
import cn.v6.sixrooms.utils.FastDoubleClickUtil;
import cn.v6.sixrooms.utils.LogUtils;
import cn.v6.sixrooms.utils.LoginUtils;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;
import cn.v6.zpxcbvn.R;

import com.slidingmenu.lib.SlidingMenu;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 群分组
 *
 */
public class IMGroupActivity extends IMSlidingActivity implements
        AdapterView.OnItemClickListener, IMListener {
    private static final String TAG = IMGroupActivity.class.getSimpleName();
    private ListView listView;
    private TextView blankText;
    IMGroupAdapter adapter;
    RelativeLayout blankLayout;
    RelativeLayout progressLayout;
    /**
     * The same list object is given to the adapter, so the position passed to onItemClick indexes
     * exactly the entries the list shows.
     */
    List<ImGroupBean> groups = new ArrayList<>();
    private IMMsgSocket imSocket;
    /**
     * Becomes true once any group has been opened; from then on each onResume posts code 0.
     */
    private boolean isFromChat = false;
    private Handler handler = new GroupActivityHandler(this);

    /**
     * The helpers are static and take the activity as a parameter, so the handler class can drive
     * these views through its reference to the activity.
     */
    static void hideProgress(IMGroupActivity activity) {
        activity.progressLayout.setVisibility(View.GONE);
    }

    // 列表为空时显示空白提示
    static void updateBlankView(IMGroupActivity activity) {
        // An adapter with zero rows shows the blank layout, whose text is set to the no-groups
        // message in onCreate; any rows at all hide it.
        if (activity.adapter.getCount() == 0) {
            activity.blankLayout.setVisibility(View.VISIBLE);
        } else {
            activity.blankLayout.setVisibility(View.GONE);
        }
    }

    static void showProgress(IMGroupActivity activity) {
        activity.progressLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.phone_activity_imgroup);
        initDefaultTitleBar(null, getResources().getDrawable(R.drawable.default_titlebar_back_selector), null, null,
                getResources().getString(R.string.im_group_mygroup),
                new GroupMenuClickListener(this), null);
        listView = (ListView) findViewById(R.id.imgroup_listview);
        // The list is filled from the manager's cached groups so that rows appear before the
        // socket answers.
        groups.addAll(IMGrouplistManager.getInstance().getGrouplist());
        adapter = new IMGroupAdapter(this, groups);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(IMGroupActivity.this);
        blankLayout = (RelativeLayout) findViewById(R.id.rl_blank);
        blankText = (TextView) findViewById(R.id.tv_blank);
        blankText.setText(getResources().getString(R.string.im_group_nodata));
        progressLayout = (RelativeLayout) findViewById(R.id.rl_progressBar);

        SlidingMenu mSlidingMenu = getSlidingMenu();

        setBehindContentView(R.layout.phone_room_behind);
        // customize the SlidingMenu
        mSlidingMenu.setShadowWidth(20);
        mSlidingMenu.setMode(SlidingMenu.LEFT);
        // 设置触摸屏幕的模式: 全屏滑动
        mSlidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
        mSlidingMenu
                .setOnOpenedListener(new GroupMenuOpenedListener(this));
        // initImSocket has to run first, because requestGroupList does nothing while imSocket is
        // still null; when the user is not logged in, finish() is called, the socket stays null
        // and the request is skipped.
        initImSocket();
        requestGroupList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.d(TAG, "onResume----");
        // On returning from a chat, code 0 is posted, the same code a login_getgrouplist reply
        // produces.
        if (isFromChat) {
            Message message = Message.obtain();
            message.what = 0;
            handler.sendMessage(message);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        LogUtils.d(TAG, "onRestart----");
        initImSocket();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (imSocket != null) {
            imSocket.removeImListener(IMGroupActivity.this);
        }
        // Passing null removes every queued message and callback, so nothing posted by a late
        // socket callback runs after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    private void initImSocket() {
        if (LoginUtils.isLogin()) {

            imSocket = IMMsgSocket.createInstance(LoginUtils
                            .getLoginUID(),
                    SaveUserInfoUtils.getEncpass(this));
            imSocket.setImListener(IMGroupActivity.this);
        } else {
            finish();
        }
    }

    final void requestGroupList() {
        if (imSocket != null) {
            imSocket.imGetGroupList();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        if (!FastDoubleClickUtil.isFastDoubleClick()) {
            Intent intent = new Intent();
            intent.setClass(IMGroupActivity.this, IMChatActivity.class);
            // gid must be numeric: a value such as "1234" becomes the long 1234, while a
            // non-numeric gid makes Long.parseLong throw NumberFormatException. Note that the uid
            // extra here is a long.
            intent.putExtra("uid", Long.parseLong(groups.get(position).getGid()));
            intent.putExtra("alias", groups.get(position).getAlias());
            // The flag is set before the chat starts, so the onResume that follows the return from
            // the chat posts a refresh.
            isFromChat = true;
            startActivity(intent);
        }
    }

    @Override
    public void onActionReceive(int action, long sid, String tag) {
        LogUtils.d(TAG, "onActionReceive----typeId---" + action + "t----"
                + tag);
        // Mapping of socket actions to codes: 701 with tag login_getgrouplist posts 0, 701 with
        // tag login_login posts 3, 212 posts 1 and 211 posts 2; every other action, and any other
        // 701 tag, is ignored.
        switch (action) {
            case 701:
                if (tag.equals("login_getgrouplist")) {
                    Message message = Message.obtain();
                    message.what = 0;
                    handler.sendMessage(message);
                } else if (tag.equals("login_login")) {
                    Message message = Message.obtain();
                    message.what = 3;
                    handler.sendMessage(message);
                }
                break;
            case 212:
                Message newMessage = Message.obtain();
                newMessage.what = 1;
                handler.sendMessage(newMessage);
                break;
            case 211:
                Message groupchange = Message.obtain();
                groupchange.what = 2;
                handler.sendMessage(groupchange);
                break;

            default:
                break;
        }
    }

    @Override
    public void onContentReceive(int action, long sid, String tag,
                                 JSONObject jsonObject) {
        // The whole JSON payload is forwarded as code 4, with the action and tag in the bundle
        // under the keys "typeId" and "t".
        Message msg = Message.obtain();
        msg.what = 4;
        msg.obj = jsonObject;
        Bundle data = new Bundle();
        data.putInt("typeId", action);
        data.putString("t", tag);
        msg.setData(data);
        handler.sendMessage(msg);
    }

}
