/*
 * Chat list fragment that shows recent contacts in a swipe-menu list and keeps it in step with IM
 * socket events. It registers itself as the socket listener and turns each response type in
 * onActionReceive into empty messages 0, 1 or 2 for MessageFragmentHandler. Content events are
 * wrapped as message 3 with the JSON and a Bundle. Setup in onActivityCreated needs both a user
 * bean and a non-empty encpass; when either is missing it reports code 203 through the host
 * IMHomeActivity. needRefresh defers a message 0 to the next onResume, and onDestroy unregisters
 * the fragment and clears pending handler work.
 */
package cn.v6.sixrooms.ui.IM;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.v6.sixrooms.adapter.IM.ContactMessageAdapter;
import cn.v6.sixrooms.bean.UserBean;
import cn.v6.sixrooms.manager.IM.IMMessageLastManager;
import cn.v6.sixrooms.socket.IM.IMListener;
import cn.v6.sixrooms.socket.IM.IMMsgSocket;
import cn.v6.sixrooms.ui.fragment.BaseFragment;
import cn.v6.sixrooms.utils.GlobleValue;
import cn.v6.sixrooms.utils.LogUtils;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;
import cn.v6.zpxcbvn.R;

import com.baoyz.swipemenulistview.SwipeMenuListView;

import org.json.JSONObject;

/**
 * @Description:聊天列表
 */
public class MessageFragment extends BaseFragment implements View.OnClickListener,IMListener {

    /**
     * Matches the what value set in onContentReceive, which writes the literal 3, so the two must
     * stay equal.
     */
    protected static final int ON_CONTENT_RECEIVE = 3;

    private View rootView;
    SwipeMenuListView listView;
    ContactMessageAdapter contactAdapter;

    /**
     * Built during construction, so messages queued in onActivityCreated already have a handler.
     */
    Handler handler = new MessageFragmentHandler(this);

    /**
     * Set in onAttach; onActionReceive calls it on every socket action, so the host must provide
     * it before events arrive.
     */
    LoadingDialogListener dialogListener;

    RelativeLayout blankLayout;

    /**
     * 宿主Activity实现，socket有回应时关闭加载框
     */
    public interface LoadingDialogListener {
        void onDismissDialog();
    }

    /**
     * 页面仍在时刷新列表
     */
    static void notifyAdapter(MessageFragment fragment) {
        // Skips the refresh once the fragment is detached, or before onActivityCreated has created
        // the adapter.
        if (fragment.getActivity() != null && fragment.contactAdapter != null) {
            fragment.contactAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 侧滑菜单项宽度，70dp 换算为像素
     */
    static int getMenuItemWidth(MessageFragment fragment) {
        // Example: at display density 2.0, 70 dp becomes 140 px; the cast drops any fraction.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70f, fragment.getResources().getDisplayMetrics());
    }

    /**
     * 标记在 onResume 时刷新列表
     */
    static boolean markNeedRefresh(MessageFragment fragment) {
        // The flag is consumed by onResume, which clears it and sends message 0.
        fragment.needRefresh = true;
        return true;
    }

    public static MessageFragment newInstance() {
        MessageFragment messageFragment = new MessageFragment();
        return messageFragment;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.phone_fragment_im_message, container, false);
        return rootView;
    }

    IMHomeActivity homeActivity;

    public static final int MAX_NUM = 99;

    boolean needRefresh = false;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        // The host must be IMHomeActivity; handleMissingUser uses this field for its error dialog.
        homeActivity = (IMHomeActivity)getActivity();

        initDefaultTitleBar(null, getResources().getDrawable(R.drawable.default_titlebar_back_selector), null,
                getResources().getDrawable(R.drawable.rooms_fourth_im_fragment_friend_setting_selector), "聊天",
                new MessageBackClickListener(this), new MessageSettingsClickListener(this));

        blankLayout = (RelativeLayout) rootView.findViewById(R.id.rl_blank);

        // Queued before listView and contactAdapter are assigned below.
        handler.sendEmptyMessage(1);
        listView = (SwipeMenuListView) rootView.findViewById(R.id.listView);

        MessageSwipeMenuCreator creator = new MessageSwipeMenuCreator(this);
        listView.setMenuCreator(creator);
        UserBean userBean = GlobleValue.getUserBean();
        String encpass = SaveUserInfoUtils.getEncpass(getActivity());
        // Registration needs both a user and a non-empty encpass; otherwise the 203 path runs.
        if (userBean != null && !TextUtils.isEmpty(encpass)) {
            //创建socket连接，用以进行IM服务器的连接
            IMMsgSocket.createInstance(userBean.getId(), encpass).setImListener(this);
        } else {
            handleMissingUser();
        }


        listView.setOnItemClickListener(new MessageItemClickListener(this));

        // step 2. listener item click event
        MessageSwipeMenuItemClickListener mListener = new MessageSwipeMenuItemClickListener(this);
        listView.setOnMenuItemClickListener(mListener);
        contactAdapter = new ContactMessageAdapter(getActivity());
        listView.setAdapter(contactAdapter);

        UserBean lastUser = GlobleValue.getUserBean();
        String encpass1 = SaveUserInfoUtils.getEncpass(getActivity());
        if (lastUser != null && !TextUtils.isEmpty(encpass1)) {
            //取出最近最近在线联系人列表。
            IMMessageLastManager.getInstance().setOnSetTopListener(new MessageSetTopListener(this));

            // The task runs 400 ms later with the credentials read here; onDestroy removes it if
            // the fragment is destroyed first.
            handler.postDelayed(new CreateLastUsersTask(this, lastUser, encpass1), 400);

        } else {
            handleMissingUser();
        }
        super.onActivityCreated(savedInstanceState);
    }
    final void handleMissingUser() {
        // Reuses the 203 branch of handleIMErrorResult, so a missing user gets the same logout and
        // confirm dialog as that server code.
        homeActivity.handleIMErrorResult("203", "", homeActivity);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host without LoadingDialogListener fails this cast, which is rethrown as a
            // ClassCastException carrying the activity's text.
            dialogListener = (LoadingDialogListener) activity;
        } catch (Exception e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnLoginOutListener");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needRefresh) {
            // Cleared before sending, so the next resume does nothing unless the fragment is
            // marked again.
            needRefresh = false;
            handler.sendEmptyMessage(0);
        }

    }

    /**
     * Re-registers this fragment on the socket and shows the recent contacts (a chat may have
     * added one) and the unread dot (a chat may have been read). This assumes a logged-in user because the user bean is not null-checked.
     */
    public void onRestart() {
        // 刷新列表数据
        IMMsgSocket.createInstance(GlobleValue.getUserBean().getId(), SaveUserInfoUtils.getEncpass(getActivity())).setImListener(this);
        // Message 2 is queued before message 1, the same order response type 102 uses.
        handler.sendEmptyMessage(2);
        handler.sendEmptyMessage(1);
    }


    @Override
    public void onActionReceive(int responseType, long addressIp, String rawMessage) {
        // Runs for every response type, including those the switch ignores.
        dialogListener.onDismissDialog();
        // Some types send only message 0, others send 0 then 1 in that order; 102 sends 2 (the
        // list in place of the blank page) then 1.
        switch (responseType) {
            case 102:
                handler.sendEmptyMessage(2);
                handler.sendEmptyMessage(1);
                LogUtils.d("MessageFragment", "jdoe_最近联系人列表刷新了");
                break;
            case 104:
                handler.sendEmptyMessage(0);
                break;
            case 105:
                handler.sendEmptyMessage(0);
                break;
            case 110:
                handler.sendEmptyMessage(0);
                break;
            case 113:
                handler.sendEmptyMessage(0);
                break;
            case 115:
                handler.sendEmptyMessage(0);
                handler.sendEmptyMessage(1);
                break;
            case 205:
                handler.sendEmptyMessage(0);
                handler.sendEmptyMessage(1);
                break;
            case 212:
                // Type 212 refreshes only when the manager reports changed message data.
                if (IMMessageLastManager.getInstance().isMessageDataChange()) {
                    handler.sendEmptyMessage(0);
                    handler.sendEmptyMessage(1);
                }
                break;
            case 701:
                // For type 701 the rawMessage string selects the action; any other string does
                // nothing.
                if ("msg_readmsgonce".equals(rawMessage)) {

                    handler.sendEmptyMessage(0);

                } else if ("msg_readhistorymsg".equals(rawMessage)) {

                    handler.sendEmptyMessage(0);

                } else if ("login_lastuser".equals(rawMessage)) {//上次聊天的联系人列表

                    handler.sendEmptyMessage(2);
                }

                else if ("login_login".equals(rawMessage)) {//登陆返回

                    //登陆成功以后从socket 服务器获取 最近最近在线联系人列表。
                    handler.sendEmptyMessage(0);

                      // Credentials are read again here, so if they are gone the missing-user path
                      // runs instead of requesting the last users.
                      UserBean userBean = GlobleValue.getUserBean();
                    String encpass = SaveUserInfoUtils.getEncpass(getActivity());
                    if (userBean != null && !TextUtils.isEmpty(encpass)) {
                        IMMsgSocket.createInstance(userBean.getId(), encpass).imGetLastUsers();
                    } else {
                        handleMissingUser();
                    }
                }

                break;
            case 1051:
                handler.sendEmptyMessage(0);
                handler.sendEmptyMessage(1);
                break;
            case 1131:
                handler.sendEmptyMessage(0);
                break;

            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        UserBean userBean = GlobleValue.getUserBean();
        String encpass = SaveUserInfoUtils.getEncpass(getActivity());
        if (userBean != null && !TextUtils.isEmpty(encpass)) {
            IMMsgSocket.createInstance(userBean.getId(), encpass).removeImListener(this);
        } else {
            handleMissingUser();
        }
        // Drops queued messages and the delayed CreateLastUsersTask, so none of them run against a
        // destroyed fragment.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }

    @Override
    public void onContentReceive(int actionType, long ipFromAddress, String action, JSONObject contents) {
        // 交给 handler 处理
        Message msg = handler.obtainMessage();
        msg.what = 3;
        msg.obj = contents;
        Bundle data = new Bundle();
        // The action type goes under typeId and the action string under t, with the JSON in obj.
        data.putInt("typeId", actionType);
        data.putString("t", action);
        msg.setData(data);
        handler.sendMessage(msg);

    }

}
