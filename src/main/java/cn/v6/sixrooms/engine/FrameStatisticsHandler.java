/*
 * Receives the posted reply and reads its "result" string; no callback is invoked, for a "fail"
 * result or any other value.
 */
package cn.v6.sixrooms.engine;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

final class FrameStatisticsHandler extends Handler {
		private final FrameStatisticsEngine engine;

		FrameStatisticsHandler(FrameStatisticsEngine frameStatisticsEngine) {
			engine = frameStatisticsEngine;
		}

		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle bundle = msg.getData();
			String result = bundle.getString("result");
			if ("fail".equals(result)) {

			}
		}
	}
