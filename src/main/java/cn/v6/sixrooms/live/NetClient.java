/*
 * Runs one RTMP publish session over LiveRTMPClient. play builds the client and connection
 * parameters, then connects on a new thread. resultReceived moves state forward: a successful
 * connect leads to createStream, and an Integer stream id leads to publish. Failures disconnect,
 * set STOPPED and report netError 2 or 3. onStreamEvent marks the stream PUBLISHED on
 * NetStream.Publish.Start and flushes queued messages. Until then pushMessage queues messages,
 * unless the session is stopped. stop disconnects once a stream is being created and clears the
 * queue.
 */
package cn.v6.sixrooms.live;

import cn.v6.sixrooms.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.red5.io.utils.ObjectMap;
import org.red5.server.event.IEvent;
import org.red5.server.event.IEventDispatcher;
import org.red5.server.messaging.IMessage;
import org.red5.server.net.rtmp.INetStreamEventHandler;
import org.red5.server.net.rtmp.event.Notify;
import org.red5.server.service.IPendingServiceCall;
import org.red5.server.service.IPendingServiceCallback;
import org.red5.server.stream.message.RTMPMessage;

public class NetClient implements IEventDispatcher, INetStreamEventHandler, IPendingServiceCallback {
	private List<IMessage> pendingMessages = new ArrayList<>();
	private int streamId;
	private String host;
	private int port;
	private String streamName;
	LiveRTMPClient rtmpClient;
	private ILiveNetListener listener;
	public static final int STOPPED = 0;
	public static final int CONNECTING = 1;
	public static final int STREAM_CREATING = 2;
	public static final int PUBLISH = 1;
	public static final int PLAY = 2;
	
	public static final int PUBLISHING = 3;
	public static final int PUBLISHED = 4;
	private static final String TAG = NetClient.class.getSimpleName();
	
	/**
	 * The >= checks below depend on STOPPED < CONNECTING < STREAM_CREATING < PUBLISHING <
	 * PUBLISHED.
	 */
	int state;
	public NetClient(ILiveNetListener listener) {
		this.listener = listener;
	}

	/**
	 * Despite its name, this leads to publish, not playback. uid and expass are concatenated
	 * unescaped into the application path.
	 */
	public synchronized void play(String url, int port, String streamName,String uid,String expass) {
		state = CONNECTING;
		this.host = url;
		this.port = port;
		this.streamName = streamName;
		rtmpClient = new LiveRTMPClient(listener);
		rtmpClient.setStreamEventDispatcher(this);
		String app = "liverecord/?uid="+uid+"&expass="+expass;
		Map<String, Object> params = rtmpClient.makeDefaultConnectionParams(url, port, app);
		LogUtils.d(TAG,"NetClient----app----"+"liverecord/?uid="+uid);
		new Thread(new NetClientConnectTask(this, url, port,params)).start();
	}

	@Override
	public void dispatchEvent(IEvent event) {
	}

	@Override
	public void resultReceived(IPendingServiceCall call) {
		LogUtils.d(TAG, "LiveRTMPMinaIoHandler---resultReceived----" + call.getServiceMethodName());
		if ("connect".equals(call.getServiceMethodName())) {
			Map result = (Map) call.getResult();
			if (result.containsKey("code")) {
				if ("NetConnection.Connect.Success".equals(result.get("code"))) {
					// stop may run while the connect is pending; then the fresh connection is
					// closed instead of creating a stream.
					if (state == STOPPED) {
						rtmpClient.disconnect();
						return;
					}
					rtmpClient.createStream(this);
					state = STREAM_CREATING;
				} else {
					// login fail
					state = STOPPED;
					rtmpClient.disconnect();
					if(listener!=null)
						listener.netError(2);
				}
			}else{
				state = STOPPED;
				rtmpClient.disconnect();
				if(listener!=null)
					listener.netError(2);
			}
		} else if ("createStream".equals(call.getServiceMethodName())) {
			Object result = call.getResult();
			// Any non-Integer result counts as a failed createStream.
			if (result instanceof Integer) {
				this.streamId = (Integer) result;
				rtmpClient.publish(streamId, streamName, "liverecord", this);
				state = PUBLISHING;
				if(listener!=null)
					listener.onConnectSuccess();//直播流请求鉴权回掉，鉴权服务连接成功、创建推流连接（publish）成功
			}else{
				rtmpClient.disconnect();
				state = STOPPED;
				if(listener!=null)
					listener.netError(3);
			}
		}
	}

	@Override
	public synchronized void onStreamEvent(Notify notify) {
		ObjectMap<?, ?> object = (ObjectMap<?, ?>) notify.getCall().getArguments()[0];
		String code = (String) object.get("code");
		if ("NetStream.Publish.Start".equals(code)) {
			state = PUBLISHED;
			while (pendingMessages.size() > 0) {
				// Queued messages are sent in arrival order, oldest first.
				rtmpClient.publishStreamData(streamId, pendingMessages.remove(0));
			}
		}
	}

	public synchronized void pushMessage(IMessage message) {
		// Example: a message pushed during STREAM_CREATING is queued, and one pushed after STOPPED
		// is dropped.
		if (state >= PUBLISHED && message instanceof RTMPMessage) {
			RTMPMessage rtmpMsg = (RTMPMessage) message;
			rtmpClient.publishStreamData(streamId, rtmpMsg);
		} else if (state != STOPPED) {
			pendingMessages.add(message);
		}
	}

	public synchronized void stop() {
		// During CONNECTING the client is not disconnected here; the STOPPED check in
		// resultReceived closes it when the connect result arrives.
		if (state >= STREAM_CREATING) {
			rtmpClient.disconnect();
		}
		state = STOPPED;
		pendingMessages.clear();
	}

	public int getState() {
		return state;
	}
}
