/*
 * Background service that keeps a push connection and a heartbeat thread running while the user is
 * logged in, and turns pushed JSON messages into system notifications. Logged in means both the
 * ticket and the user id held by Provider are non-empty. onCreate registers a user-state receiver
 * and opens the push socket, and each start command restarts the heartbeat if needed. tipNotify,
 * tipExceptionNotify and tipHeartBeatNofify are public entry points that raise notifications, tear
 * down the connection and report an error, or record heartbeat times.
 */
package cn.v6.sixrooms.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import cn.v6.sixrooms.db.IM.IMUnreadDbTool;
import cn.v6.sixrooms.engine.CrashErrorInfoEngine;
import cn.v6.sixrooms.engine.NotificationEngine;
import cn.v6.sixrooms.engine.NotificationEngine.AcceptOrPause;
import cn.v6.sixrooms.provider.Provider;
import cn.v6.sixrooms.socket.push.PushMsgSocket;
import cn.v6.sixrooms.ui.phone.ConfirmActivity;
import cn.v6.sixrooms.utils.LogUtils;
import cn.v6.zpxcbvn.R;

import org.json.JSONException;
import org.json.JSONObject;

public class AlertService extends Service implements AcceptOrPause{
	static final String TAG = AlertService.class.getSimpleName();
	private UserStateReceiver userInfoReceiver;
	PushMsgSocket pushMsgSocket;	
	private HeartbeatThread heartBeatThread;
	private NotificationManager notificationManager;
	/**
	 * Timestamps of the last heartbeat sent and received, updated by tipHeartBeatNofify; both
	 * start at the service's creation time.
	 */
	long lastHeartBeatSendTime = System.currentTimeMillis();
	long lastHeartBeatRecvTime = System.currentTimeMillis();
	int counter = 0;
	NotificationEngine notificationEngine; 
	private CrashErrorInfoEngine crashErrorInfoEngine;
	/**
	 * Last state passed to onUserLoginStateChanged, kept even when no request is sent.
	 */
	int loginState;
	@Override
	public void onCreate() {
		super.onCreate();
		LogUtils.e(TAG,"AppUpdateService服务被创建");
		userInfoReceiver = new UserStateReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("cn.v6.broadcast.receiver.USER_INFO_ACTION");
		registerReceiver(userInfoReceiver, intentFilter);
		
		notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
		// Opens the socket only if credentials are already stored; otherwise pushMsgSocket stays
		// null until startPushSocket succeeds later.
		startPushSocket();
	}
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Each start command rechecks login, so the heartbeat is started after login and stopped
		// once credentials are cleared.
		startHeartBeatThread();
		return super.onStartCommand(intent, flags, startId);
	}
	private boolean isLoggedIn() {
		return !TextUtils.isEmpty(Provider.readEncpass(this)) && !TextUtils.isEmpty(Provider.readId(this));
	}
	@Override
	public void onDestroy() {
		unregisterReceiver(userInfoReceiver);
		userInfoReceiver = null;
		stopPushSocket();
		stopHeartBeatThread();
		LogUtils.i(TAG, "服务被干掉");
		System.exit(0);
		super.onDestroy();
	}
	/**
	 * 开启或暂停通知
	 */
	void acceptOrPauseNotification(int state) {
		// The engine is created once and reports results back to this service through the
		// AcceptOrPause callbacks.
		if (notificationEngine == null) {
			notificationEngine = new NotificationEngine();
			notificationEngine.setNotificationAcceptOrPause(this);
		}
		String encpass = Provider.readEncpass(this);
		String uid = Provider.readId(this);
		notificationEngine.acceptOrPauseNotification(encpass, uid, state);
	}
	/**
	 * 登录状态变化：1 登录，0 退出；登录时接收推送，退出时暂停
	 */
	void onUserLoginStateChanged(int state) {
		loginState = state;
		// If the credentials are already gone, no request is sent and only loginState changes.
		if (isLoggedIn()) {
			acceptOrPauseNotification(state);
		}
	}
	/**
	 * 开启长连接
	 */
	final void startPushSocket() {		
		// The null check keeps a single socket; a new one is made only after stopPushSocket has
		// cleared the field.
		if(pushMsgSocket == null && isLoggedIn()) {
			pushMsgSocket = new PushMsgSocket(this,Provider.readId(this),Provider.readEncpass(this));
		}
	}
	/**
	 * 开启心跳
	 */
	final void startHeartBeatThread() {
		if(isLoggedIn()) {
			// A live thread is left running; a missing or interrupted one is replaced, and the old
			// one is stopped first.
			if (heartBeatThread == null || 
					(heartBeatThread != null && heartBeatThread.isInterrupted())) {
				stopHeartBeatThread();
				heartBeatThread = new HeartbeatThread(this);
				heartBeatThread.start();
			}
		} else {
			stopHeartBeatThread();
		}
	}
	/**
	 * 停止长连接
	 */
	final void stopPushSocket() {		
		if(pushMsgSocket != null) {
			pushMsgSocket.stopSocket();
			pushMsgSocket = null;
		}
	}
	/**
	 * 停止心跳
	 */
	final void stopHeartBeatThread() {
		if(heartBeatThread != null) {
			// Interrupt only signals the thread; the reference is dropped at once, so
			// startHeartBeatThread will create a new one.
			heartBeatThread.interrupt();
			heartBeatThread = null;
		}		
	}
	@Override
	public void success() {
			
	}
	@Override
	public void handleErrorInfo(String result, String errType) {
		
		
	}
	@Override
	public void error() {		
		
	}
	public void tipNotify(String content) {	
		boolean isNotice = Provider.readNotice(this);
		LogUtils.i(TAG, "PushService__isNotice：" + "：" + isNotice);
		try {
		// Expects a top-level "content" string and a "custom" object with "type" and "uid"; any
		// missing field throws JSONException, which is caught below and drops the whole message.
		JSONObject obj = new JSONObject(content);
		JSONObject jsonBo = obj.getJSONObject("custom");
		int notifyType = jsonBo.getInt("type");
		//关注主播开播 and 不是当前被关注的房间 and 用户设置了 就去弹窗
		String userId = jsonBo.getString("uid"); //被关注用户
		String msgBody = obj.getString("content"); //消息内容
		// Type 1 is a live-start alert, shown only when notices are on and the room differs from
		// the one Provider records as current.
		if (notifyType == 1 && isNotice) {
			String roomId = jsonBo.getString("rid");
			if(!roomId.equals(Provider.readRoomId(this))) {
				Notification notification = new Notification(R.drawable.icon_launcher_phone, "您关注的主播开播了", System.currentTimeMillis());
				
				Intent tipTnetetn = new Intent(this, ConfirmActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("tag", "alert_play"); // 分辨是从哪个
				bundle.putString("rid", roomId);
				bundle.putString("uid", userId);
				bundle.putString("tip", msgBody);
				bundle.putInt("type", notifyType);
				tipTnetetn.putExtra("data", bundle);
				// The room id, parsed as an integer, is both the request code and the notification
				// id, so a repeat alert for the same room replaces the earlier one.
				PendingIntent pendingIntent = PendingIntent.getActivity(this, Integer.parseInt(roomId), tipTnetetn, PendingIntent.FLAG_UPDATE_CURRENT);
				notification.setLatestEventInfo(this, "开播提醒", msgBody, pendingIntent);
				tipTnetetn.setAction("android.intent.action.MAIN");
				tipTnetetn.addCategory("android.intent.category.LAUNCHER");
				notification.flags = Notification.FLAG_AUTO_CANCEL;
				notification.defaults = notification.defaults | Notification.DEFAULT_SOUND;
				notification.vibrate=null;
				notificationManager.notify(Integer.parseInt(roomId), notification);				
			}
		}  	
		
		// Type 3 is an IM message, shown only when the sender is not muted according to Provider.
		if (notifyType == 3 && !Provider.getMsgMuteState(this, userId)) {
			NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
			builder.setWhen(System.currentTimeMillis());		  
			builder.setTicker(msgBody);
			builder.setSmallIcon(R.drawable.icon_launcher_phone);		      
			
			// A count of -1 means no unread row exists for the sender yet, so one is inserted;
			// otherwise its count is updated.
			if (IMUnreadDbTool.quaryUnreadMsgNum(this, userId) == -1) {
				// 新插入用户
				IMUnreadDbTool.insert(this, userId);
			}else {
				IMUnreadDbTool.updateMsgNum(this, userId);
			}		
			
			Intent tipTnetetn = new Intent(this, ConfirmActivity.class);
	        tipTnetetn.setAction("android.intent.action.MAIN");
	        tipTnetetn.addCategory("android.intent.category.LAUNCHER");
			Bundle bundle = new Bundle();
			bundle.putString("tag", "im_outline_msg"); // 分辨是从哪个
	
			String singleMsgBody ;
			String singleUid ;
			int unreadUserNum = IMUnreadDbTool.quaryUnreadUserNum(this);
			// With unread messages from more than one sender, a summary showing the user and
			// message totals replaces the single-sender view.
			if (unreadUserNum > 1) {
				//弹出综合通知
				singleUid = "星光直播";
				singleMsgBody = "有"+unreadUserNum +"个好友给你发来"+IMUnreadDbTool.quaryUnreadMsgNum(this)+"条消息";						
			}else {
				// The body is split at the full-width colon into sender and text; for example,
				// "A：hi" with 3 unread gives title "A(3)" and text "hi", while a body without the
				// colon is used whole for both.
				String[] split = msgBody.split("：");
				int unreadMsgNum = IMUnreadDbTool.quaryUnreadMsgNum(this, userId);
				singleUid = (unreadMsgNum > 1 ? split[0]+"("+unreadMsgNum+")" : split[0]);
				singleMsgBody = split.length > 1 ? split[1] : msgBody;
			}
			bundle.putString("uid", userId);
			tipTnetetn.putExtra("data", bundle);
             
            builder.setAutoCancel(true);
            //手动删除
            Intent intentNotice = new Intent(
            "cn.v6.broadcast.receiver.IM_CLEAR_UNREAD_MSG");            
            // Swiping the notification away sends the IM_CLEAR_UNREAD_MSG broadcast.
            PendingIntent pendingintent = PendingIntent.getBroadcast(this,
                    0, intentNotice, 0);
            builder.setDeleteIntent(pendingintent);
	        PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
	                tipTnetetn, PendingIntent.FLAG_UPDATE_CURRENT);
	
	        builder.setContentIntent(contentIntent);
	        builder.setContentTitle(singleUid);
	        builder.setContentText(singleMsgBody);
	        builder.setDefaults(Notification.DEFAULT_LIGHTS
	                | Notification.DEFAULT_SOUND);
	        Notification notification = builder.build();
	        // All IM notifications share id 0, so each one replaces the previous one.
	        notificationManager.notify(0, notification);			
		} 
		}catch(JSONException e) {
			e.printStackTrace();
		}
		
	}
	public void tipExceptionNotify(String tag, String content) {
		LogUtils.d(TAG, "tipExceptionNotify"+"---content--"+content);
		// Tears down both the socket and the heartbeat before reporting, leaving any restart to
		// later start calls.
		stopPushSocket();
		stopHeartBeatThread();
		reportCrashInfo(tag, "exception",content);
	}
	public void tipHeartBeatNofify(boolean readResult) {
		LogUtils.d(TAG, "tipHeartBeatNofify"+"---isSend--"+readResult);
		 if (readResult) {
			  lastHeartBeatSendTime = System.currentTimeMillis();			  
	     }else {
	    	  lastHeartBeatRecvTime = System.currentTimeMillis();  
	     }		
	}	
	/**
	 * 上报异常信息
	 */
	final void reportCrashInfo(String name , String tag, String erroInfo) {
		// The crash engine is built lazily once and reused for later reports.
		if (crashErrorInfoEngine == null) {
			crashErrorInfoEngine = new CrashErrorInfoEngine(new AlertServiceCrashCallback(this));
		}
		crashErrorInfoEngine.sendCrashErroInfo(name,tag, erroInfo);		
	}
}
