/*
 * Android service that turns IM push events into system notifications. onCreate registers
 * InnerReceiver for the IM_REGIST_LISTENER broadcast and attaches an IMServiceListener to the
 * IMMsgSocket instance. That listener calls back into the two notification methods, gated by the
 * static activity-stack checks below. Both notification methods raise the sender's unread count in
 * IMUnreadDbTool before building text from the totals, and both use notification id 0, so a new
 * notification replaces the previous one. onDestroy removes the receiver and the listener again.
 */
package cn.v6.sixrooms.service;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import cn.v6.sixrooms.Manage;
import cn.v6.sixrooms.bean.im.ImMessageRequestBean;
import cn.v6.sixrooms.bean.im.ImMessageUnreadBean;
import cn.v6.sixrooms.constants.CustomBroadcast;
import cn.v6.sixrooms.db.IM.IMUnreadDbTool;
import cn.v6.sixrooms.socket.IM.IMListener;
import cn.v6.sixrooms.socket.IM.IMMsgSocket;
import cn.v6.sixrooms.ui.IM.IMChatActivity;
import cn.v6.sixrooms.ui.IM.IMHomeActivity;
import cn.v6.sixrooms.ui.phone.ConfirmActivity;
import cn.v6.sixrooms.utils.GlobleValue;
import cn.v6.sixrooms.utils.LogUtils;
import cn.v6.zpxcbvn.R;

/**
 * Im消息推送服务
 */

public class IMService extends Service {

    public static final String TAG = IMService.class.getSimpleName();
    /**
     * Set in onCreate; the notification methods rely on it being non-null.
     */
    NotificationManager notificationManager;

    /**
     * Created once and reused, so re-registration hands the socket the same object and onDestroy
     * can remove exactly that instance.
     */
    private IMListener imListener;
    /**
     * Refreshed on every registIMListener call; stays null while no user is logged in or when
     * getInstanceForStop returns null.
     */
    private IMMsgSocket imMsgSocket;

    @Override
    public void onCreate() {
        super.onCreate();

        LogUtils.e(TAG, TAG+"启动");
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // InnerReceiver also compares the action with CustomBroadcast.IM_REGIST_LISTENER, so this
        // string and that constant must name the same action.
        IntentFilter filter = new IntentFilter("cn.v6.broadcast.receiver.IM_REGIST_LISTENER");
        innerReceiver = new InnerReceiver(this);
        registerReceiver(innerReceiver, filter);
        // Covers a user who is already logged in when the service starts; later logins come
        // through the broadcast.
        registIMListener();
    }


    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a new binder that only holds a reference to this service instance.
        return new IMServiceBinder(this);
    }

    /**
     * 开启或重启IM推送监听
     */
    public void registIMListener() {
        // With no logged-in user nothing is attached; a later IM_REGIST_LISTENER broadcast
        // retries.
        if (GlobleValue.getUserBean() == null) {
            return;
        }
        imMsgSocket = IMMsgSocket.getInstanceForStop();
        if (imListener == null) {
            LogUtils.w(TAG, "注册IMsocket监听");
            imListener = new IMServiceListener(this);
        }
        if (imMsgSocket != null) {
            imMsgSocket.setImListener(imListener);
        } else {
            LogUtils.e(TAG, "imMsgSocket 为空，注册监听失败");
        }
    }

    private InnerReceiver innerReceiver;
    @Override
    public void onDestroy() {
        LogUtils.e(TAG, TAG+"被干掉");
        // Removing the same listener instance stops the socket from calling into a destroyed
        // service; skipped when no socket was ever obtained.
        unregisterReceiver(innerReceiver);
        if (imMsgSocket != null) {
            imMsgSocket.removeImListener(imListener);
        }
        super.onDestroy();
    }

    /**
     * 显示好友申请或进群邀请的通知
     */
    void showApplyNotification(ImMessageRequestBean tempRequestBean, boolean isAddFriend) {
        // Alias and uid come from the request bean; the uid keys the unread table below.
        String alias = tempRequestBean.getAlias();
        String uid = tempRequestBean.getUid();
        NotificationCompat.Builder normalBuilder = new NotificationCompat.Builder(this);
        normalBuilder.setSmallIcon(R.drawable.icon_launcher_phone);
        normalBuilder.setWhen(System.currentTimeMillis());
        normalBuilder.setTicker(alias);

        // A result of -1 means this uid has no unread row yet, so one is inserted; otherwise its
        // count is incremented.
        if (IMUnreadDbTool.quaryUnreadMsgNum(this, uid) == -1) {
            IMUnreadDbTool.insert(this, uid);
        } else {
            IMUnreadDbTool.updateMsgNum(this, uid);
        }
        Intent intent = new Intent(this, ConfirmActivity.class);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        Bundle bundle = new Bundle();
        // Read after the update, so the count already includes this sender.
        int quaryUnreadUserNum = IMUnreadDbTool.quaryUnreadUserNum(this);
        String title;
        String msgText;
        // With unread rows from two or more users the text summarizes them, e.g. 3 users and 7
        // messages; with one user it names the request, and the bundle tag differs between the two
        // branches.
        if(quaryUnreadUserNum>1){
            title = "示例直播";
            msgText = "有" + quaryUnreadUserNum + "个好友给你发来" + IMUnreadDbTool.quaryUnreadMsgNum(this) + "条消息";
            bundle.putString("tag", "im_online_msg");
        }else {
            bundle.putString("tag", "im_apply");
            if (isAddFriend) {
                title = alias;
                msgText = alias + " 请求加您为好友";
            } else {
                msgText = alias + " 邀请您进群 " + tempRequestBean.getGalias();
                title = "示例直播";
            }
        }
        intent.putExtra("data", bundle);
        normalBuilder.setAutoCancel(true);
        // Dismissing the notification sends the IM_CLEAR_UNREAD_MSG broadcast.
        normalBuilder.setDeleteIntent(PendingIntent.getBroadcast(this, 0, new Intent("cn.v6.broadcast.receiver.IM_CLEAR_UNREAD_MSG"), 0));
        // Both methods use request code 0 for the same target activity, so FLAG_UPDATE_CURRENT is
        // what makes the pending intent carry this call's bundle rather than an earlier one.
        normalBuilder.setContentIntent(PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));
        normalBuilder.setContentTitle(title);
        normalBuilder.setContentText(msgText);
        normalBuilder.setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_LIGHTS);
        // Cancelling and re-posting id 0 keeps a single IM notification and replays the sound and
        // lights for each new event.
        notificationManager.cancel(0);
        Notification notification = normalBuilder.build();
        notificationManager.notify(0, notification);
    }

    /**
     * 显示未读私信的通知
     */
    void showUnreadMsgNotification(ImMessageUnreadBean tempUnreadBean) {
        // The numeric uid is turned into a string so it keys the same unread table as the request
        // path.
        String uid = String.valueOf(tempUnreadBean.getUid());
        String alias = tempUnreadBean.getAlias();
        NotificationCompat.Builder normalBuilder = new NotificationCompat.Builder(this);
        normalBuilder.setSmallIcon(R.drawable.icon_launcher_phone);
        normalBuilder.setWhen(System.currentTimeMillis());
        normalBuilder.setTicker(alias);
        Intent intent = new Intent(this, ConfirmActivity.class);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        String title;
        String msgText;
        Bundle bundle = new Bundle();
        bundle.putString("tag", "im_online_msg");
        // As for a request, the sender's unread count is raised before the totals below are read.
        if (IMUnreadDbTool.quaryUnreadMsgNum(this, uid) == -1) {
            IMUnreadDbTool.insert(this, uid);
        } else {
            IMUnreadDbTool.updateMsgNum(this, uid);
        }
        int quaryUnreadUserNum = IMUnreadDbTool.quaryUnreadUserNum(this);
        // For a single unread sender the text shows that sender's own count, e.g. a third message
        // from them reads as 3 messages.
        if (quaryUnreadUserNum > 1) {
            title = "示例直播";
            msgText = "有" + quaryUnreadUserNum + "个好友给你发来" + IMUnreadDbTool.quaryUnreadMsgNum(this) + "条消息";
        } else {
            title = alias;
            msgText = alias + "给您发来" + IMUnreadDbTool.quaryUnreadMsgNum(this, uid) + "条消息";
        }
        // The bundle carries the chat partner's details; a login value of 1 maps to the online
        // label, and any other value maps to the offline label.
        bundle.putLong("uid", tempUnreadBean.getUid());
        bundle.putString("rid", tempUnreadBean.getRid());
        bundle.putString("alias", tempUnreadBean.getAlias());
        bundle.putString("status", tempUnreadBean.getLogin()== 1 ? "在线" : "离线");
        bundle.putString("otherPicUrl", tempUnreadBean.getUserpic());

        intent.putExtra("data", bundle);
        normalBuilder.setAutoCancel(true);
        normalBuilder.setDeleteIntent(PendingIntent.getBroadcast(this, 0, new Intent("cn.v6.broadcast.receiver.IM_CLEAR_UNREAD_MSG"), 0));
        normalBuilder.setContentIntent(PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));
        normalBuilder.setContentTitle(title);
        normalBuilder.setContentText(msgText);
        normalBuilder.setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_LIGHTS);

        notificationManager.cancel(0);
        Notification notification = normalBuilder.build();
        notificationManager.notify(0, notification);
    }

    /**
     * IM首页不在前台，或未停留在第一个页面时返回true
     */
    static boolean isIMHomeFirstPageHidden() {
        // Looks at position 0 of Manage's activity list, and at position 1 only when position 0
        // holds a ConfirmActivity.
        Activity stack0Activity = Manage.getInstance().getActivityFromBottom(0);
        Activity stack1Activity = Manage.getInstance().getActivityFromBottom(1);
        IMHomeActivity homeActivity = null;
        if (stack0Activity instanceof IMHomeActivity) {
            homeActivity = (IMHomeActivity) stack0Activity;
        }
        if (stack1Activity instanceof IMHomeActivity && stack0Activity instanceof ConfirmActivity) {
            homeActivity = (IMHomeActivity) stack1Activity;
        }
        // True when no IMHomeActivity is found; otherwise true only if its current fragment index
        // is not 0.
        return homeActivity != null ? homeActivity.getCurrentFragmentIndex() != 0 : true;
    }

    /**
     * 当前没有在与该用户聊天时返回true
     */
    static boolean isNotChattingWith(long uid) {
        // Same position 0/1 lookup as isIMHomeFirstPageHidden, here for IMChatActivity.
        Activity stack0Activity = Manage.getInstance().getActivityFromBottom(0);
        Activity stack1Activity = Manage.getInstance().getActivityFromBottom(1);
        IMChatActivity chatActivity = null;
        if (stack0Activity instanceof IMChatActivity) {
            chatActivity = (IMChatActivity) stack0Activity;
        }
        if (stack1Activity instanceof IMChatActivity && stack0Activity instanceof ConfirmActivity) {
            chatActivity = (IMChatActivity) stack1Activity;
        }
        // True unless a chat activity was found whose chat uid equals the given uid.
        return chatActivity != null ? uid != chatActivity.getChatUid() : true;
    }

    /**
     * 绑定本服务的Binder，连接方由此取得服务
     */
    public static class IMServiceBinder extends Binder {
        private final IMService service;

        IMServiceBinder(IMService service) {
            this.service = service;
        }

        /**
         * Returns the live service, so bound clients call its methods directly.
         */
        public IMService getService() {
            return service;
        }
    }

    /**
     * 收到IM_REGIST_LISTENER广播（如登录后）时重新注册IM推送监听
     */
    static class InnerReceiver extends BroadcastReceiver {
        private final IMService service;

        InnerReceiver(IMService service) {
            this.service = service;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Intents that are null or carry any other action are ignored.
            if (intent != null && CustomBroadcast.IM_REGIST_LISTENER.equals(intent.getAction())) {
                service.registIMListener();
            }
        }
    }

}
