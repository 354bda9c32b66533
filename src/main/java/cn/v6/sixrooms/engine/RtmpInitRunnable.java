/*
 * When run, clears the RTMP URL and parameters by sending empty strings to the engine callback.
 */
package cn.v6.sixrooms.engine;

final class RtmpInitRunnable implements Runnable {
	final RoomInfoEngine engine;

	RtmpInitRunnable(RoomInfoEngine engine) {
		super();
		this.engine = engine;
	}

	@Override
	public final void run() {
		engine.callback.rtmpURL("", "");
		engine.callback.setRtmpParameter("",
				"");
	}
}
