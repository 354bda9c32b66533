/*
 * Runs a live-room screen: onCreate registers a user-info broadcast receiver, asks InroomPresenter
 * for the room's info, puts a FragmentPublish into content_publish and then shows
 * LiveRoomOfFullScreenFragment through switchRoomType(4). Room and socket events arrive through
 * the Inroomable and Socketable callbacks, and most are passed on to currentFragment when it
 * implements the matching listener interface. Fans tm, the song menu list and the repertory gifts
 * are cached here so switchRoomType can replay them into the fragment after a type change. A type
 * change that needs a new screen orientation is held in pendingRoomType until
 * onConfigurationChanged. Saving and clearing the room id run on a shared single-thread executor
 * from onResume and onPause, and onDestroy unregisters from and tears down the presenters.
 */
package cn.v6.sixrooms.ui.phone;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import cn.v6.sixrooms.Manage;
import cn.v6.sixrooms.PhoneApplication;
import cn.v6.sixrooms.RoomManage;
import cn.v6.sixrooms.bean.AuthKeyBean;
import cn.v6.sixrooms.bean.ChatPermissionBean;
import cn.v6.sixrooms.bean.ErrorBean;
import cn.v6.sixrooms.bean.FlyTextBean;
import cn.v6.sixrooms.bean.GiftItemBean;
import cn.v6.sixrooms.bean.GiftListBean;
import cn.v6.sixrooms.bean.GuardStausBean;
import cn.v6.sixrooms.bean.LiveMessage;
import cn.v6.sixrooms.bean.LiveStateBean;
import cn.v6.sixrooms.bean.NoticeTmBean;
import cn.v6.sixrooms.bean.RepertoryBean;
import cn.v6.sixrooms.bean.RoomUpgradeMsg;
import cn.v6.sixrooms.bean.RoominfoBean;
import cn.v6.sixrooms.bean.RoommsgBean;
import cn.v6.sixrooms.bean.SofaBean;
import cn.v6.sixrooms.bean.SubLiveListBean;
import cn.v6.sixrooms.bean.UpdateCoinWealthBean;
import cn.v6.sixrooms.bean.UpdateGiftNumBean;
import cn.v6.sixrooms.bean.UserBean;
import cn.v6.sixrooms.bean.UserInfoBean;
import cn.v6.sixrooms.bean.WrapRoomInfo;
import cn.v6.sixrooms.bean.WrapUserInfo;
import cn.v6.sixrooms.dialog.DialogContract;
import cn.v6.sixrooms.engine.GetUserContractEngine;
import cn.v6.sixrooms.engine.RoomRepertoryGiftEngine;
import cn.v6.sixrooms.gift.GiftSceneFactory;
import cn.v6.sixrooms.live.IPublish;
import cn.v6.sixrooms.pojo.HistroyWatch;
import cn.v6.sixrooms.presenter.FollowPresenter;
import cn.v6.sixrooms.presenter.InroomPresenter;
import cn.v6.sixrooms.presenter.InroomPresenter.Inroomable;
import cn.v6.sixrooms.presenter.InroomPresenter.Socketable;
import cn.v6.sixrooms.presenter.PropListPresenter;
import cn.v6.sixrooms.presenter.RedPresenter;
import cn.v6.sixrooms.provider.Provider;
import cn.v6.sixrooms.surfaceanim.AnimViewControl;
import cn.v6.sixrooms.surfaceanim.view.AnimSurfaceView;
import cn.v6.sixrooms.ui.fragment.FragmentPublish;
import cn.v6.sixrooms.ui.fragment.LiveRoomOfFullScreenFragment;
import cn.v6.sixrooms.ui.fragment.RoomBaseFragment;
import cn.v6.sixrooms.ui.phone.room.spirit.FlyTextSpirit;
import cn.v6.sixrooms.ui.phone.room.spirit.SpiritSurfaceView;
import cn.v6.sixrooms.utils.DialogUtils;
import cn.v6.sixrooms.utils.DisPlayUtil;
import cn.v6.sixrooms.utils.GlobleValue;
import cn.v6.sixrooms.utils.ImprovedDialog;
import cn.v6.sixrooms.utils.LogUtils;
import cn.v6.sixrooms.utils.LoginUtils;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;
import cn.v6.sixrooms.utils.phone.HistoryDbTool;
import cn.v6.sixrooms.view.interfaces.IOnBackPressedListener;
import cn.v6.sixrooms.view.interfaces.IOnKeyDownListener;
import cn.v6.sixrooms.view.interfaces.IOnRestartListener;
import cn.v6.sixrooms.view.interfaces.IRoomChatSocketHandledListener;
import cn.v6.sixrooms.view.interfaces.IRoomHistoryContral;
import cn.v6.sixrooms.view.interfaces.IRoomResetDataListener;
import cn.v6.sixrooms.view.interfaces.OnRoomActivityResultListener;
import cn.v6.sixrooms.view.interfaces.OnRoomTypeChangeListener;
import cn.v6.sixrooms.view.interfaces.RoomInputDialogListener;
import cn.v6.sixrooms.view.interfaces.RoomTypeable;
import cn.v6.sixrooms.widgets.phone.RelativeLayoutGift;
import cn.v6.sixrooms.widgets.phone.ShowGuardPopWindow;
import cn.v6.sixrooms.widgets.phone.SurfaceViewGift.InterfaceSurfaceAnimation;
import cn.v6.zpxcbvn.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 直播间Activity
 *
 */
public class LiveRoomActivity extends BaseRoomActivity implements
        DialogInterface.OnDismissListener, Inroomable, Socketable, RoomTypeable {
    public static final String TAG = LiveRoomActivity.class.getSimpleName();
    /**
     * Room id taken from the "rid" intent extra and replaced by resetData; the moderation commands
     * send it with every socket call.
     */
    String roomId;
    /**
     * Filled from the "ruid" extra; setWrapRoomInfo sets it to the room info id when it is still
     * empty.
     */
    private String roomUid;
    /**
     * Loaded once in onCreate and used by setWindow(TRANSPARENT); onDestroy clears its callback
     * without a null check, so it must be loaded before the activity can be destroyed.
     */
    private Drawable transparentDrawable;

    private Drawable blackDrawable;

    /**
     * Fragment last shown by showFragment; it is the target of all forwarded socket and dialog
     * callbacks and stays null until the first showFragment call.
     */
    private RoomBaseFragment currentFragment;

    // 房间信息
    private InroomPresenter inroomPresenter;
    /**
     * Set from setWrapRoomInfo; loadRepertoryGifts reads its id without a null check when a user
     * is logged in, so room info must have arrived first.
     */
    private RoominfoBean roomInfoBean;

    /**
     * Looked up in onCreate and draws fly-text spirits; onResume and onPause forward the lifecycle
     * to it.
     */
    public SpiritSurfaceView mSpiritSurfaceView;
    /**
     * Registered as a room type change listener in onCreate, so switchRoomType notifies it.
     */
    private RelativeLayoutGift giftLayout;
    private Dialog dialog;

    /**
     * Created once on the first warning, then reused with new content for each later warning.
     */
    ImprovedDialog warningDialog;

    private AnimViewControl animViewControl;

    /**
     * Created on first use by showContractDialog and cleaned and nulled in onDestroy.
     */
    private DialogContract contractDialog;
    /**
     * releaseUpgradePopup releases it and sets it to null; resetData and onDestroy both call that.
     */
    RoomUpgradePopupWindowManager upgradePopupManager;
    //守护
    ShowGuardPopWindow guardPopWindow;
    RelativeLayout rootView;

    private IPublish publish = null;

    /**
     * room fragment
     */
    LiveRoomOfFullScreenFragment fullScreenFragment;
    /**
     * 已添加的fragment列表
     */
    private ArrayList<RoomBaseFragment> fragments = new ArrayList<RoomBaseFragment>();

    /**
     * 粉丝铁牌，存储起来，切换房间类型时传给下一个房间界面。
     */
    private String fansTm = "";
    /**
     * 当前歌单，存储起来，切换房间类型时传给下一个房间界面。
     */
    private List<SubLiveListBean> songMenuList = new ArrayList<SubLiveListBean>();
    /**
     * 待切换的房间类型，需先切换屏幕方向时缓存，初始为-1，使用后重置为-1；
     */
    private int pendingRoomType = -1;
    /**
     * Registered in onCreate and unregistered and nulled in onDestroy.
     */
    private InnerReceiver innerReceiver;

    /**
     * Replaced by updateGiftNum, emptied by InnerReceiver on flag 103, and pushed into the
     * fragment again on each switchRoomType.
     */
    ArrayList<RepertoryBean> repertoryGiftBeans = new ArrayList<RepertoryBean>();

    /**
     * When true, gift animations, fly text, red packages, upgrade and guardian animations are
     * skipped.
     */
    boolean muted = false;
    /**
     * Tasks posted here are removed in one call to removeCallbacksAndMessages(null) in onDestroy,
     * so none runs after destruction.
     */
    private Handler handler = new LiveRoomHandler(this);
    // Saves and clears of the room id run one at a time, in the order they were submitted.
    private static final ExecutorService ROOM_ID_EXECUTOR = Executors.newSingleThreadExecutor();

    public LiveRoomOfFullScreenFragment getCurRoomFragment(){
        return fullScreenFragment;
    }

    @Override
    protected void onCreate(Bundle arg0) {
        // The activity is registered with RoomManage before any setup; onDestroy calls
        // RoomManage.exit().
        super.onCreate(arg0);
        RoomManage.getInstance().addActivity(this);


        // requestWindowFeature must be called before setContentView, or Android rejects the
        // feature request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.phone_activity_live_room);
        innerReceiver = new InnerReceiver();
        // InnerReceiver acts only on the flag extra 103 sent with this action.
        IntentFilter filter = new IntentFilter("cn.v6.broadcast.receiver.USER_INFO_ACTION");
        registerReceiver(innerReceiver, filter);

        mDialogUtils = new DialogUtils(this);

        if (transparentDrawable == null) {
            transparentDrawable = getResources().getDrawable(R.drawable.transparent);
        }
        if (blackDrawable == null) {
            blackDrawable = getResources().getDrawable(R.drawable.black);
        }
        // The transparent background needs transparentDrawable, so this call has to come after the
        // drawables are loaded.
        setWindow(BaseRoomActivity.WindowColor.TRANSPARENT);


        if (mSpiritSurfaceView == null) {
            mSpiritSurfaceView = (SpiritSurfaceView) findViewById(R.id.ssf);
        }
        giftLayout = (RelativeLayoutGift) findViewById(R.id.gift);
        giftLayout.setRoomTypeable(this);
        typeChangeListeners.add(giftLayout);

        // The same presenter instance gets both the room and the socket callbacks; onDestroy
        // unregisters both.
        inroomPresenter = InroomPresenter.getInstance();
        inroomPresenter.registerInroom(this);
        inroomPresenter.registerSocket(this);
        Intent intent1 = getIntent();
        roomId = intent1.getStringExtra("rid");
        roomUid = intent1.getStringExtra("ruid");
        // A guest gets an empty uid here; createSocket uses the visitor id instead.
        String uid = GlobleValue.getUserBean() == null ? "" : GlobleValue.getUserBean().getId();

        // Requests room info with "common"; the refresh after request code 9999 uses "priv".
        inroomPresenter.getNetRoomInfo("common", roomId, SaveUserInfoUtils.getEncpass(this), uid, roomUid);

        // The publish fragment is committed allowing state loss, so the commit does not throw when
        // state is already saved.
        if (publish == null) {
            FragmentPublish fragmentPublish = new FragmentPublish();
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.content_publish, fragmentPublish);
            transaction.commitAllowingStateLoss();
            publish = fragmentPublish;
        }

        // Must run after publish is assigned, because switchRoomType calls publish.showPage; this
        // first call also sets currentFragment, which switchRoomType and later callbacks depend
        // on.
        switchRoomType(4);

        AnimSurfaceView surfaceView = (AnimSurfaceView) findViewById(R.id.anim_surface_view);
        // receiveGift and onDestroy check animViewControl for null, because socket events may
        // arrive before this line runs.
        animViewControl = new AnimViewControl(surfaceView, new GiftSceneFactory());
    }

    @Override
    protected void onStart() {
        // ADJUST_NOTHING keeps the layout from resizing for the keyboard, and ALWAYS_HIDDEN keeps
        // the keyboard closed when the screen starts.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onStart();
    }

    /**
     * 请求切换房间类型
     *
     * @param type 需要切换的房间类型
     */
    public void requestType(int type) {

        //需要先切换屏幕方向时，缓存类型，待屏幕方向变化后再切换
        if (DisPlayUtil.isLandscape(this)) {
            // Type 3 is the landscape type and every other type is portrait. For example, in
            // portrait requestType(3) stores 3 and asks for landscape, and onConfigurationChanged
            // then switches; in landscape requestType(4) stores 4 and asks for portrait.
            if (type != 3) {
                //横屏情况下，转向竖屏
                pendingRoomType = type;
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                switchRoomType(type);
            }

        } else {
            if (type == 3) {
                //竖屏情况下，转向横屏
                pendingRoomType = type;
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                switchRoomType(type);
            }
        }

    }

    /**
     * 处理横竖屏转换后的房间切换
     *
     * @param newConfig
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // This path relies on the orientation change arriving here rather than recreating the
        // activity. Resetting to -1 stops a later, unrelated configuration change from switching
        // again.
        if (pendingRoomType != -1) {
            switchRoomType(pendingRoomType);
            pendingRoomType = -1;
        }
    }

    /**
     * Hides the previous fragment and shows the new one in one transaction; when the two are the
     * same fragment, the hide and show cancel out and it stays visible.
     */
    private void showFragment(RoomBaseFragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }
        // isAdded stops the same fragment from being added to the container twice, and so from
        // being added to the fragments list twice.
        if (!fragment.isAdded()) {
            //如果没有添加，则添加到fragment队列
            transaction.add(R.id.content_layout, fragment);
            fragments.add(fragment);
        }
        transaction.show(fragment);
        transaction.commitAllowingStateLoss();
        currentFragment = fragment;
    }

    private void switchRoomType(int roomType) {

        // mRoomType is set first so getRoomType and the type-change listeners see the new type.
        mRoomType = roomType;

        switch (roomType) {
            case 0:
                // Type 0 ends the room; the code after the switch still runs against the fragment
                // shown last.
                publish.dismissPage();
                finish();
                break;
            case 3:
                publish.showPage();
                // Type 3 adds the fullscreen window flag and type 4 clears it.
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                if (fullScreenFragment == null) {
                    fullScreenFragment = LiveRoomOfFullScreenFragment.newInstance(roomId, roomUid, roomType);
                    fullScreenFragment.setPublish(publish);
                } else {
                    fullScreenFragment.updateRoomType(roomType);
                }
                showFragment(fullScreenFragment);
                break;
            case 4:
                //给publish设置当前正在进入页面
                publish.showPage();
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                if (fullScreenFragment == null) {

                    //初始化
                    fullScreenFragment = LiveRoomOfFullScreenFragment.newInstance(roomId, roomUid, roomType);
                    // The pop-show listener is attached only when the fragment is first created in
                    // this branch.
                    fullScreenFragment.setFullPopShowListener(new FullScreenPopListener(this));
                    fullScreenFragment.setPublish(publish);

                } else {
                    fullScreenFragment.updateRoomType(roomType);
                }
                showFragment(fullScreenFragment);
                break;
            // Any other type changes no fragment, so the steps below reapply data to the fragment
            // shown before.
            default:

                break;
        }
        //全屏与窗口切换需更新fragment
        currentFragment.updateFragmentData(InroomPresenter.getInstance().getLocalRoomInfo());
        updateRepertoryGifts(repertoryGiftBeans);
        if (!TextUtils.isEmpty(fansTm)) {
            currentFragment.receiveFansTm(fansTm);
        }
        // An empty song list is not replayed.
        if (songMenuList.size() != 0)
            currentFragment.showSongMenuList(songMenuList);
        //清空所有礼物动画
        currentFragment.clearGiftList();

        //通知相应变化
        for (OnRoomTypeChangeListener onRoomTypeChangeListener : typeChangeListeners) {
            // Listeners get the new type after the fragment has been updated.
            onRoomTypeChangeListener.onRoomTypeChange(mRoomType);
        }
    }

    private void loadRepertoryGifts() {
        // A logged-in user's repertory is fetched by RoomRepertoryGiftEngine, whose callback gets
        // this activity; a guest gets an empty list pushed at once, which clears any shown counts.
        if (GlobleValue.getUserBean() != null) {
            new RoomRepertoryGiftEngine(new RepertoryGiftCallBack(this)).getRepertory(roomInfoBean.getId(), GlobleValue.getUserBean().getId(), SaveUserInfoUtils.getEncpass(this));
        } else {
            updateRepertoryGifts(new ArrayList<RepertoryBean>());
        }

    }

    final void loadPropList() {
        UserBean ub = GlobleValue.getUserBean();
        WrapRoomInfo localRoomInfo = InroomPresenter.getInstance().getLocalRoomInfo();
        // Does nothing for a guest or before local room info exists; otherwise PropListPresenter
        // fetches props for this user and room.
        if (ub != null && localRoomInfo != null) {
            PropListPresenter.getInstance().getNetData(ub.getId(), SaveUserInfoUtils.getEncpass(LiveRoomActivity.this), localRoomInfo.getRoominfoBean().getId());
        }

    }

    void updateRepertoryGifts(ArrayList<RepertoryBean> repertoryGiftBeans) {
        // The parameter hides the field of the same name; this does nothing until a fragment is
        // shown.
        if (currentFragment != null) {
            currentFragment.updateRepertoryGiftNum(repertoryGiftBeans);
        }
    }

    /**
     * 显示直播警告对话框
     *
     * @param message
     */
    void showLiveWarningDialog(LiveMessage message) {
        // Recreates DialogUtils if needed, so a warning can be shown whenever it arrives.
        if (mDialogUtils == null) {
            mDialogUtils = new DialogUtils(this);
        }
        // The dialog is built with the first message's content under id 1001; the next line
        // replaces that content on every call.
        if (warningDialog == null) {
            warningDialog = (ImprovedDialog) mDialogUtils.createConfirmDialog(1001,
                    getResources().getString(R.string.live_warning_title), message.getContent(), null,
                    getResources().getString(R.string.live_warning_confirm), new RoomDialogPositiveListener(this));
        }
        warningDialog.setImprovedContent(message.getContent());
        warningDialog.show();
    }

    /****************************************SOCKET监听
     * 监听事件定义*************************************************************************/

    /**
     * 更新背包礼物数目
     */
    @Override
    public void updateGiftNum(UpdateGiftNumBean updateGiftNumBean) {
        if (currentFragment != null && currentFragment instanceof IRoomChatSocketHandledListener) {
            // The fragment is updated first, then the list is cached for the next type switch; the
            // cache is replaced even when no fragment takes the update.
            currentFragment.updateRepertoryGiftNum(updateGiftNumBean.getGiftNumBeans());
        }
        repertoryGiftBeans = updateGiftNumBean.getGiftNumBeans();
    }

    /**
     * V币\金币更新
     */
    @Override
    public void updateCoinWealth(UpdateCoinWealthBean updateCoinWealthBean) {
        // Coin and wealth values are forwarded only, not cached, so a fragment shown later does
        // not get them from here.
        if (currentFragment != null && currentFragment instanceof IRoomChatSocketHandledListener) {
            currentFragment.updateCoinWealth(updateCoinWealthBean);
        }
    }

    /**
     * 显示播放列表
     *
     * @param songMenuList
     */
    @Override
    public void showSongQueueList(List<SubLiveListBean> songMenuList) {

    }

    /**
     * 显示播放歌单列表
     *
     * @param songMenuList
     */
    @Override
    public void showSongMenuList(List<SubLiveListBean> songMenuList) {
        // Cached before forwarding so switchRoomType can replay a non-empty list into the next
        // fragment.
        this.songMenuList = songMenuList;
        if (currentFragment != null && currentFragment instanceof IRoomChatSocketHandledListener) {
            currentFragment.showSongMenuList(songMenuList);
        }
    }

    /**
     * 重连
     */
    @Override
    public void reconnectChatSocket() {
        // The old socket is stopped before the reconnect task is posted, so the new connection is
        // made on a later turn of the main looper, after this call returns.
        stopChatMsgSocket();
        handler.post(new SocketReconnectTask(this));
        if (currentFragment != null && currentFragment instanceof IRoomChatSocketHandledListener) {
            currentFragment.reconnectChatSocket();
        }
    }

    /**
     * 收到用户发言状态
     */
    @Override
    public void receiveSpeakState(AuthKeyBean bean, boolean speakAble) {
        if (currentFragment != null && currentFragment instanceof IRoomChatSocketHandledListener) {
            currentFragment.receiveSpeakState(bean, speakAble);
        }
    }

    /**
     * 接收到的礼物
     *
     * @param bean
     */
    @Override
    public void receiveGift(GiftItemBean bean) {
        if (currentFragment != null && currentFragment instanceof IRoomChatSocketHandledListener) {
            currentFragment.receiveGift(bean);
        }
        // A gift animation is queued only when not muted and the fragment reports gift effects as
        // visible; the fragment still gets the gift either way.
        if (!muted && currentFragment.getGiftVisibility()) { //开启礼物特效，并且不是静音
            if(animViewControl!=null) {
                animViewControl.addAnimScene(bean);
            }
        }
    }

    /**
     * 收到粉丝铁牌
     *
     * @param fansTm
     */
    @Override
    public void receiveFansTm(String fansTm) {
        // Cached so switchRoomType can give a non-empty value to the next fragment.
        this.fansTm = fansTm;
        if (currentFragment != null && currentFragment instanceof IRoomChatSocketHandledListener) {
            currentFragment.receiveFansTm(fansTm);
        }
    }

    /**
     * 收到错误
     *
     * @param error
     */
    @Override
    public void preReceiveError(ErrorBean error) {
        if (currentFragment != null && currentFragment instanceof IRoomChatSocketHandledListener) {
            currentFragment.receiveError(error);
        }
    }

    /**
     * 收到权限
     */
    @Override
    public void receiveChatPermission(ChatPermissionBean chatPermissionBean) {
        if (currentFragment != null && currentFragment instanceof IRoomChatSocketHandledListener) {
            currentFragment.receiveChatPermission(chatPermissionBean);
        }
    }

    /**
     * 收到聊天列表
     */
    @Override
    public void receiveChatList(String xmppResult) {
        if (currentFragment != null && currentFragment instanceof IRoomChatSocketHandledListener) {
            currentFragment.receiveChatList(xmppResult);
        }
    }

    /**
     * 收到多条聊天
     */
    @Override
    public void receiveAllChatList(WrapUserInfo userInfoBeans) {
        if (currentFragment != null && currentFragment instanceof IRoomChatSocketHandledListener) {
            currentFragment.receiveAllChatList(userInfoBeans);
        }
    }

    /**
     * 刷新公聊数据
     */
    @Override
    public void notifyPublicDataSetChanged(RoommsgBean item, boolean showDialog) {
        if (currentFragment != null && currentFragment instanceof IRoomChatSocketHandledListener) {
            currentFragment.notifyPublicDataSetChanged(item, showDialog);
        }
    }

    /**
     * 刷新私聊数据
     * @param item
     */
    @Override
    public void notifyPrivateDataSetChanged(RoommsgBean item) {
        if (currentFragment != null && currentFragment instanceof IRoomChatSocketHandledListener) {
            currentFragment.notifyPrivateDataSetChanged(item);
        }
    }

    @Override
    public void liveStateReceive(LiveStateBean liveStateBean) {
    }

    /**
     * 接收到贵宾铁牌通知
     *
     * @param noticeTmBean
     */
    @Override
    public void receiveNoticeTm(NoticeTmBean noticeTmBean) {
        if (currentFragment != null && currentFragment instanceof IRoomChatSocketHandledListener) {
            currentFragment.receiveNoticeTm(noticeTmBean);
        }
    }

    @Override
    public void receiveFlyText(FlyTextBean flyTextBean) {
        if (!muted && mSpiritSurfaceView != null) {
            // The shown text is the sender, then "说：", then the content.
            mSpiritSurfaceView.addSpirit(new FlyTextSpirit(this, flyTextBean.from + "说：" + flyTextBean.content));
        }
    }

    /**
     * 接受到更新沙发
     */
    @Override
    public void receiveSofaUpdated(SofaBean sofaBean) {
        if (currentFragment != null && currentFragment instanceof IRoomChatSocketHandledListener) {
            currentFragment.receiveSofaUpdated(sofaBean);
        }
    }

    /********************************* 自定义
     * dialog调用**************************************************************************/
    /**
     * 切换信息类别
     */
    @Override
    public void chatChange() {
        if (currentFragment != null && currentFragment instanceof RoomInputDialogListener) {
            currentFragment.chatChange();
        }
    }

    /**
     * 发送过快
     */
    @Override
    public void showSpeakOverquick() {
        if (currentFragment != null && currentFragment instanceof RoomInputDialogListener) {
            currentFragment.showSpeakOverquick();
        }
    }

    /**
     * 发送过长
     */
    @Override
    public void showChatLengthy() {
        if (currentFragment != null && currentFragment instanceof RoomInputDialogListener) {
            currentFragment.showChatLengthy();
        }
    }

    /**
     * 判断当前是否需要刷新聊天框
     */
    @Override
    public void refreshChat() {
        if (currentFragment != null && currentFragment instanceof RoomInputDialogListener) {
            currentFragment.refreshChat();
        }
    }

    /**
     * 初始化聊天框数据
     */
    @Override
    public ArrayList<UserInfoBean> initChatListData() {
        // Returns null when no fragment implements RoomInputDialogListener, so callers must handle
        // null.
        if (currentFragment != null && currentFragment instanceof RoomInputDialogListener) {
            return currentFragment.initChatListData();
        }
        return null;
    }

    /**
     * 新增展示开通守护页面
     */
    @Override
    public void showOpenGuardPage() {
        if (currentFragment != null && currentFragment instanceof RoomInputDialogListener) {
            currentFragment.showOpenGuardPage();
        }
    }

    @Override
    protected void onRestart() {
        LogUtils.e(TAG, "onRestart");
        super.onRestart();
        // onStop stopped the chat socket, so it is reconnected here before the fragment's own
        // restart handling.
        reconnectChatSocket();
        if (currentFragment != null && currentFragment instanceof IOnRestartListener) {
            currentFragment.onRestart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mSpiritSurfaceView != null) {
            mSpiritSurfaceView.onResume();
        }
        LogUtils.e(TAG, "onResume");
        if (fullScreenFragment != null) {
            // Called on every resume while the fragment exists.
            fullScreenFragment.weiboShareStartLive();
        }

        // Queued behind any earlier clear on the shared executor, so a clear from a previous pause
        // cannot overwrite this save.
        ROOM_ID_EXECUTOR.execute(new SaveRoomIdTask(this));
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mSpiritSurfaceView != null) {
            mSpiritSurfaceView.onPause();
        }

        // When the activity at position 0 from the bottom of Manage's stack is a ConfirmActivity,
        // the saved room id is kept and no clear is queued.
        final Activity activity = Manage.getInstance().getActivityFromBottom(0);
        if (activity != null && activity instanceof ConfirmActivity) {
            LogUtils.i("RoomActivity", "roomid未被清空");
            return;
        }
        LogUtils.i("RoomActivity", "roomid被清空");

        ROOM_ID_EXECUTOR.execute(new ClearRoomIdTask(this));
    }

    @Override
    protected void onStop() {
        //停止时取消守护弹窗显示
        super.onStop();
        // The guard popup is dismissed and the socket stopped when hidden; onRestart reconnects.
        dismissGuardPopWindow();
        stopChatMsgSocket();
    }


    @Override
    public void finish() {
        // The result is 1 when FollowPresenter reports a follow change and 0 otherwise, so the
        // caller can tell whether to refresh.
        if (FollowPresenter.getInstance().getIsChange()) {
            LogUtils.d(TAG, "finish1111");
            setResult(1);
        } else {
            LogUtils.d(TAG, "finish0000");
            setResult(0);
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // animViewControl is released before the rest of the teardown.
        if (animViewControl != null) {
            animViewControl.release();
        }
        RoomManage.getInstance().exit();

        // Runs before inroomPresenter.onDestroy, because saveWatchHistory reads the presenter's
        // local room info.
        saveWatchHistory();

        handler.removeCallbacksAndMessages(null);
        if (innerReceiver != null) {
            unregisterReceiver(innerReceiver);
            innerReceiver = null;
        }

        PhoneApplication.flag = false;

        // Clearing the callbacks lets the drawables stop referring to views of this activity.
        transparentDrawable.setCallback(null);
        blackDrawable.setCallback(null);
        inroomPresenter.unregisterInroom(this);
        inroomPresenter.unregisterPlayer();
        inroomPresenter.unregisterSocket();
        // The presenters are unregistered before their onDestroy calls, so no callback reaches
        // this activity during teardown.
        inroomPresenter.onDestroy();
        FollowPresenter.getInstance().onDestroy();
        RedPresenter.getInstance().onDestroy();
        PropListPresenter.getInstance().onDestroy();
        releaseUpgradePopup();
        if (contractDialog != null) {
            contractDialog.clean();
            contractDialog = null;
        }
    }

    /******************************************监听
     * 事件定义***************************************************************************/

    public void back(View v) {
        finish();
    }

    /**
     * 重置房间数据
     *
     * @param rid
     * @param ruid
     */
    public void resetData(String rid, String ruid) {
        // Switches to another room in place. The history save and clearRoomState run before the
        // new room info is requested, so they act on the room that was showing.
        this.roomId = rid;
        this.roomUid = ruid;

        saveWatchHistory();
        clearRoomState();

        String uid = GlobleValue.getUserBean() == null ? "" : GlobleValue.getUserBean().getId();
        inroomPresenter.getNetRoomInfo("common", rid, SaveUserInfoUtils.getEncpass(this), uid, ruid);

        // Stops the old room's socket; the fragment is reset after it.
        stopChatMsgSocket();

        if (currentFragment != null && currentFragment instanceof IRoomResetDataListener) {
            currentFragment.resetData(rid, ruid);
        }
        // Unlike the executor tasks in onResume and onPause, this write runs on the calling
        // thread.
        Provider.writeRoomId(this, rid);
    }

    final void clearRoomState() {
        // Uses mSpiritSurfaceView and giftLayout without null checks, so it needs onCreate to have
        // run.
        mSpiritSurfaceView.clearSapirit();
        dismissGuardPopWindow();
        releaseUpgradePopup();
        giftLayout.closeAllAnimation();
        if (animViewControl != null) {
            animViewControl.resetAnimFrame();
        }
    }

    private void saveWatchHistory() {
        // 存入历史记录
        if (InroomPresenter.getInstance().getLocalRoomInfo() == null) {
            return;
        }
        if (currentFragment instanceof IRoomHistoryContral && !currentFragment.addHistory()) {
            return;
        }
        RoominfoBean bean = InroomPresenter.getInstance().getLocalRoomInfo().getRoominfoBean();
        HistroyWatch watch = new HistroyWatch(null, bean.getRid(), bean.getPicuser(), bean.getAlias(), bean.getWealthrank(), System.currentTimeMillis(), bean.getId());
        // Deleting by rid first keeps one entry per room, and that entry carries the latest time.
        HistoryDbTool.delete(this, watch.getRid());
        HistoryDbTool.add(this, watch);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.d(TAG, "onActivityResult");
        // -1000 finishes the activity; -1001 with issucceed false opens phone binding with messge.
        // These checks do not stop the request code 9999 block below from running.
        if (resultCode == -1000) {
            this.finish();
        } else if (resultCode == -1001) {

            if (data != null && !(boolean) data.getExtras().get("issucceed")) {
                gotoBundMobileActivity(messge);
            }

        }


        // After request code 9999 the room is refreshed with "priv", gifts and props are reloaded,
        // and a logged-in user gets a new socket for the current room.
        if (requestCode == 9999) {
            // 刷新房间数据
            String uid = GlobleValue.getUserBean() == null ? "" : GlobleValue.getUserBean().getId();
            inroomPresenter.getNetRoomInfo("priv", roomId, SaveUserInfoUtils.getEncpass(this), uid, roomUid);
            loadRepertoryGifts();
            loadPropList();
            if (GlobleValue.getUserBean() == null || InroomPresenter.getInstance().getLocalRoomInfo() == null) {
                //未登陆，
            } else {
                String id1 = GlobleValue.getUserBean().getId();
                stopChatMsgSocket();
                if (roomInfoBean != null) {
                    createChatMsgSocket(id1, SaveUserInfoUtils.getEncpass(this), roomInfoBean.getId());
                }
            }
            // Every fragment added so far gets the result, not only the one showing.
            for (RoomBaseFragment f : fragments) {
                if (f instanceof OnRoomActivityResultListener) {
                    f.onRooomActivityResult(requestCode, resultCode, data);
                }
            }
        }

    }

    /**
     * 设置窗口背景
     */
    @Override
    public void setWindow(WindowColor windowColor) {
        // The base class runs first. WHITE sets alpha to 1 and a white background; TRANSPARENT
        // uses the drawable cached in onCreate.
        super.setWindow(windowColor);
        switch (windowColor) {
            case WHITE:
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1;
                getWindow().setAttributes(lp);
                getWindow().setBackgroundDrawableResource(R.drawable.window_bg_white);
                break;
            case TRANSPARENT:
                getWindow().setBackgroundDrawable(transparentDrawable);
                break;
            default:
                break;
        }
    }

    /**************************************** override ***********************************************/


    @Override
    public void error(int statusCode) {

        // Any status error shows a toast and then ends the room.
        showErrorToast(statusCode);
        finish();
    }


    @Override
    public void onBackPressed() {
        // A fragment implementing IOnBackPressedListener takes over back handling and must finish
        // the activity itself when needed.
        if (currentFragment != null && (currentFragment instanceof IOnBackPressedListener)) {
            currentFragment.onBackPressed();
        } else {
            finish();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key is consumed only when the fragment implements IOnKeyDownListener and returns
        // true; otherwise the default handling runs.
        if (currentFragment != null && (currentFragment instanceof IOnKeyDownListener) && currentFragment.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /*************************************** Inroomable **********************************************************/

    /**
     * 设置房间信息
     *
     * @param wrapRoomInfo
     */
    @Override
    public void setWrapRoomInfo(WrapRoomInfo wrapRoomInfo) {
        // Stores the room and pubchat, and seeds the base chat lists with the public and private
        // messages. If roomUid is empty and the room id is "123", roomUid becomes "123".
        roomInfoBean = wrapRoomInfo.getRoominfoBean();
        pubchat = wrapRoomInfo.getRoomParamInfoBean().getPubchat();
        String rid = roomInfoBean.getId();
        if (TextUtils.isEmpty(roomUid)) {
            roomUid = rid;
        }

        mBasePublicChatItem = wrapRoomInfo.getPublicRoommsgBeans();
        mBasePrivateChatItem = wrapRoomInfo.getPrivateRoommsgBeans();

        loadRepertoryGifts();
        loadPropList();
        // 非主播才有
        if (!"1".equals(wrapRoomInfo.getIsAnchor())) {
            new GetUserContractEngine(new UserContractCallBack(this)).getContractStateOfLive(LoginUtils.getLoginUID(), SaveUserInfoUtils.getEncpass(this));
        }
    }

    public void showContractDialog(String url, String alias, String uid) {
        // One contract dialog is reused, with new data set before each show.
        if (contractDialog == null) {
            contractDialog = new DialogContract();
        }
        contractDialog.setData(url, alias, uid);
        contractDialog.showDialog(this);
    }

    @Override
    public void setPriv(String isUserSafe) {
        // Assumes local room info is already loaded; there is no null check.
        InroomPresenter.getInstance().getLocalRoomInfo().setIsUserSafe(isUserSafe);
    }

    @Override
    public void createSocket(WrapRoomInfo wrapRoomInfo) {
        String uid = "";
        String encpass = "";
        // A logged-in user connects with id and encpass; a guest connects with the visitor id and
        // an empty encpass.
        if (GlobleValue.getUserBean() != null) {
            uid = GlobleValue.getUserBean().getId();
            encpass = SaveUserInfoUtils.getEncpass(this);

        } else {
            uid = SaveUserInfoUtils.getVisitorId(this);

        }
        // The old socket is stopped first so only one chat socket stays open.
        stopChatMsgSocket();
        createChatMsgSocket(uid, encpass, wrapRoomInfo.getRoominfoBean().getId());
    }

    public void dismissDialogs() {
        dismissDialog(loginDialog);
        dismissDialog(dialog);
    }

    /**************************************** dialogs ***********************************************************/

    static void dismissDialog(Dialog dialog) {
        // Null-safe, so dialogs that were never created can be passed in.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * 确认进入该房间对话框
     *
     */
    public void showEnterRoomDialog(String title) {
        // Uses dialog id 9288, and the positive button goes to RoomDialogPositiveListener.
        mDialogUtils.createConfirmDialog(9288, "要进入该房间吗?",
                new RoomDialogPositiveListener(this)).show();
    }

    /************************ 其他 ***********************/

    @Override
    public void receiveRed(RoommsgBean roommsgBean, boolean isFirstRed) {
        // Adds a red package animation when not muted and the gift layout has an animation
        // interface.
        if (!muted) {
            InterfaceSurfaceAnimation interfaceSurfaceAnimation = giftLayout.getInterfaceSurfaceAnimation();
            if (interfaceSurfaceAnimation != null) {
                interfaceSurfaceAnimation.addRedPackage();
            }
        }
    }

    @Override
    public int getRoomType() {
        return mRoomType;
    }

    @Override
    public void showLiveWarningMessage(LiveMessage message) {
        super.showLiveWarningMessage(message);
        // The base handling runs first; the dialog itself is shown by a task posted to the
        // handler.
        handler.post(new LiveMessageRunnable(this, message));
    }

    @Override
    public void receiveGiftList(GiftListBean object) {
        if (currentFragment != null && currentFragment instanceof IRoomChatSocketHandledListener) {
            currentFragment.receiveGiftList(object);
        }
    }

    /**
     * 升级动画显示
     *
     * @param msg
     */

    @Override
    public void showUpgradeMessage(RoomUpgradeMsg msg) {
        // When muted, even the base class handling is skipped.
        if (!muted) {
            super.showUpgradeMessage(msg);
            handler.post(new RoomUpgradeRunnable(this, msg));
        }

    }


    /**
     * 守护开通动画展示
     *
     * @param msg
     */
    @Override
    public void showOpenGuardianAnimation(GuardStausBean msg) {
        if (!muted) {
            // The root view is looked up once and kept before the guardian task is posted.
            if (rootView == null) {
                rootView = (RelativeLayout) findViewById(R.id.activity_root_view);
            }
            handler.post(new GuardStatusRunnable(this, msg));
        }
    }


    /**
     * 隐藏守护弹窗
     */
    private void dismissGuardPopWindow() {
        // A popup that is not showing keeps its reference and is not destroyed here.
        if (guardPopWindow != null && guardPopWindow.isShowing()) {
            guardPopWindow.onDesdory();
            guardPopWindow = null;
        }
    }

    /**
     * 释放升级弹窗
     */
    private void releaseUpgradePopup() {
        if (upgradePopupManager != null) {
            upgradePopupManager.release();
            upgradePopupManager = null;
        }
    }

    /****************************************  禁言 踢出 等 ********************************************************/
    @Override
    public void stopMessage(String uid) {
        // Each moderation command runs the base handling, then sends the command over
        // chatMsgSocket for the current roomId.
        super.stopMessage(uid);
        chatMsgSocket.stopMessage(uid, roomId);
    }

    @Override
    public void recoverMessage(String uid) {
        super.recoverMessage(uid);
        chatMsgSocket.recoverMessage(uid, roomId);
    }

    @Override
    public void kickRoom(String uid) {
        super.kickRoom(uid);
        chatMsgSocket.kickRoom(uid, roomId);
    }

    @Override
    public void addManager(String uid) {
        super.addManager(uid);
        chatMsgSocket.addManager(uid, roomId);
    }

    @Override
    public void revokeManager(String uid) {
        super.revokeManager(uid);
        chatMsgSocket.revokeManager(uid, roomId);
    }

    @Override
    public void revokeAdmin(String uid) {
        super.revokeAdmin(uid);
        chatMsgSocket.revokeAdmin(uid, roomId);
    }

    @Override
    public void addAdmin(String uid) {
        super.addAdmin(uid);
        chatMsgSocket.addAdmin(uid, roomId);
    }

    public IPublish getIPublish() {
        return publish;
    }

    public void showWraper(boolean show) {
        // INVISIBLE hides the gift and spirit layers but keeps their layout space.
        if (show) {
            giftLayout.setVisibility(View.VISIBLE);
            mSpiritSurfaceView.setVisibility(View.VISIBLE);
        } else {
            giftLayout.setVisibility(View.INVISIBLE);
            mSpiritSurfaceView.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * 对话框消失的监听：
     * 当前为全屏直播界面时，显示切换方向。
     *
     * @param dialog
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        // Shows the orientation control again only when the fullscreen fragment is the one
        // showing.
        if (currentFragment instanceof LiveRoomOfFullScreenFragment) {
            ((LiveRoomOfFullScreenFragment) currentFragment).showChangeOrientation();
        }
    }

    /**
     * Non-static inner class that writes this activity's repertory cache; it lives from onCreate
     * to onDestroy.
     */
    public class InnerReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getIntExtra("flag", 0)) {
                // Flag 103 empties the cached gift counts, pushes the empty list to the fragment
                // and clears the local prop list; other flags, including a missing one read as 0,
                // are ignored.
                case 103:
                    //赠送区数据处理
                    repertoryGiftBeans.clear();
                    updateRepertoryGifts(repertoryGiftBeans);
                    //重置道具列表
                    PropListPresenter.getInstance().clearLocalData();
                    break;
                default:
                    break;
            }
        }
    }
}
