/*
 * Stand-in for the Red5 RTMP client handler: no media server here. Subclasses open the socket in
 * startConnector; the answers a server would send (connect result, createStream id, onStatus
 * NetStream.Publish.Start) are made locally and delivered in order on one reply thread, after the
 * calling method has returned. Published media messages are counted and dropped.
 */
package org.red5.server.net.rtmp;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadFactory;

import org.apache.mina.filter.codec.ProtocolCodecFactory;
import org.red5.io.utils.ObjectMap;
import org.red5.server.event.IEventDispatcher;
import org.red5.server.messaging.IMessage;
import org.red5.server.net.rtmp.event.Notify;
import org.red5.server.service.IPendingServiceCallback;
import org.red5.server.service.PendingCall;

public abstract class BaseRTMPClientHandler {
	private final ProtocolCodecFactory codecFactory = new RTMPClientCodecFactory();
	private ExecutorService replies;
	private IEventDispatcher streamEventDispatcher;
	private int lastStreamId;
	private long publishedMessages;

	public BaseRTMPClientHandler() {
	}

	/** Opens the transport to host:port; called by connect. */
	protected abstract void startConnector(String host, int port);

	public ProtocolCodecFactory getCodecFactory() {
		return codecFactory;
	}

	public Map<String, Object> makeDefaultConnectionParams(String server, int port, String application) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("app", application);
		params.put("flashVer", "WIN 11,2,202,235");
		params.put("fpad", Boolean.FALSE);
		params.put("audioCodecs", Double.valueOf(3191));
		params.put("videoCodecs", Double.valueOf(252));
		params.put("objectEncoding", Double.valueOf(0));
		return params;
	}

	public void setStreamEventDispatcher(IEventDispatcher streamEventDispatcher) {
		this.streamEventDispatcher = streamEventDispatcher;
	}

	/** Connects and answers the "connect" call to connectCallback with a status map (code, level, description). */
	public void connect(String server, int port, Map<String, Object> connectionParams, IPendingServiceCallback connectCallback) {
		synchronized (this) {
			if (replies == null || replies.isShutdown()) {
				replies = Executors.newSingleThreadExecutor(new ReplyThreadFactory());
			}
		}
		ObjectMap<String, Object> status = new ObjectMap<String, Object>();
		status.put("level", "status");
		try {
			startConnector(server, port);
			status.put("code", "NetConnection.Connect.Success");
			status.put("description", "Connection succeeded.");
		} catch (RuntimeException e) {
			status.put("level", "error");
			status.put("code", "NetConnection.Connect.Failed");
			status.put("description", String.valueOf(e.getMessage()));
		}
		answer("connect", connectionParams == null ? null : new Object[] { connectionParams }, status, connectCallback);
	}

	/** Answers the "createStream" call to callback with a new Integer stream id. */
	public void createStream(IPendingServiceCallback callback) {
		int streamId;
		synchronized (this) {
			streamId = ++lastStreamId;
		}
		answer("createStream", null, Integer.valueOf(streamId), callback);
	}

	/** Reports onStatus NetStream.Publish.Start for name to handler. */
	public void publish(final int streamId, final String name, final String mode, final INetStreamEventHandler handler) {
		post(new Runnable() {
			@Override
			public void run() {
				if (handler == null) {
					return;
				}
				ObjectMap<String, Object> status = new ObjectMap<String, Object>();
				status.put("level", "status");
				status.put("code", "NetStream.Publish.Start");
				status.put("description", name + " is now published.");
				status.put("details", name);
				status.put("clientid", Integer.valueOf(streamId));
				handler.onStreamEvent(new Notify(new PendingCall("onStatus", new Object[] { status })));
			}
		});
	}

	/** Accepts a media message for the stream; it is counted and dropped. */
	public void publishStreamData(int streamId, IMessage message) {
		if (message != null) {
			synchronized (this) {
				publishedMessages++;
			}
		}
	}

	public synchronized long getPublishedMessageCount() {
		return publishedMessages;
	}

	public void disconnect() {
		synchronized (this) {
			if (replies != null) {
				replies.shutdown();
			}
		}
	}

	private void answer(String method, Object[] args, Object result, final IPendingServiceCallback callback) {
		final PendingCall call = new PendingCall(method, args);
		call.setResult(result);
		post(new Runnable() {
			@Override
			public void run() {
				if (callback != null) {
					callback.resultReceived(call);
				}
			}
		});
	}

	private synchronized void post(Runnable reply) {
		// replies after disconnect are dropped, as on a closed connection
		if (replies == null || replies.isShutdown()) {
			return;
		}
		try {
			replies.execute(reply);
		} catch (RejectedExecutionException e) {
			// shut down meanwhile
		}
	}

	private static class ReplyThreadFactory implements ThreadFactory {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "rtmp-client-replies");
			t.setDaemon(true);
			return t;
		}
	}
}
