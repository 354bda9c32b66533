package cn.v6.sixrooms.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import cn.v6.sixrooms.constants.CommonInts;

final class WatchIpHandler extends Handler {
	final RoomInfoEngine engine;
	final String roomId;
	final String extra;

	WatchIpHandler(RoomInfoEngine engine, Looper looper, String roomId, String extra) {
		super(looper);
		this.engine = engine;
		this.roomId = roomId;
		this.extra = extra;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		String strResult = msg.getData().getString("result");
		if (!"fail".equals(strResult)) {
			try {
				// 解析rtmp地址
				int indexWatchip = strResult.indexOf("<watchip>");
				// 9 is the length of "<watchip>", so the substring starts right after the opening
				// tag.
				int startIndex = indexWatchip + 9;
				int endIndex = strResult.indexOf("</watchip>");
				String watchip = strResult.substring(startIndex, endIndex);
				// 无端口时使用默认端口8080
				if (!watchip.contains(":")) {
					watchip = watchip + ":8080";
				}
				String secAddr = "rtmp://" + watchip + "/liverepeater/" + roomId;
				// 回传rtmp流地址
				engine.callback.rtmpURL(secAddr,
						extra);
				// Example: "host:1935" gives host "host"; lastIndexOf cuts only at the final
				// colon, so earlier colons stay in the host part.
				int colon_index = watchip.lastIndexOf(":");
				engine.callback.setRtmpParameter(roomId,
						watchip.substring(0, colon_index));
				return;

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		engine.callback.error(CommonInts.NET_CONNECT_ERROE);
	}
}
