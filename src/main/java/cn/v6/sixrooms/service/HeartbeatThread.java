/*
 * Watchdog thread that wakes every four minutes and, while AlertService holds a push socket,
 * reports a crash entry through AlertService.reportCrashInfo when no heartbeat was sent or
 * received for over 20 minutes. It reads and resets AlertService's heartbeat timestamps, so that
 * state is shared between the service and this thread.
 */
package cn.v6.sixrooms.service;

import android.os.Looper;

final class HeartbeatThread extends Thread {

	final AlertService alertService;

	HeartbeatThread(AlertService alertService) {
		this.alertService = alertService;
	}

	@Override
	public final void run() {
		Looper.prepare();
		// 每4分钟检查一次，超过20分钟未发送或未接收心跳则上报错误
		while (!Thread.currentThread().isInterrupted()) {
			try {
				// Checks run every 4 minutes (240,000 ms). An interrupt here ends the thread.
				Thread.sleep(4 * 60 * 1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
				return;
			}

			long currentTimeMillis = System.currentTimeMillis();

			// The send check comes first, and the else means at most one report per cycle;
			// resetting the timestamp delays the next report of the same kind by another full 20
			// minutes (1,200,000 ms).
			if (currentTimeMillis - alertService.lastHeartBeatSendTime > 20 * 60 * 1000 && alertService.pushMsgSocket != null) {
				String errTime = "发送心跳错误";
				alertService.reportCrashInfo(errTime, "error", errTime);
				alertService.lastHeartBeatSendTime = currentTimeMillis;
			} else if (currentTimeMillis - alertService.lastHeartBeatRecvTime > 20 * 60 * 1000 && alertService.pushMsgSocket != null) {
				String errTime = "接收心跳错误";
				alertService.reportCrashInfo(errTime, "error", errTime);
				alertService.lastHeartBeatRecvTime = currentTimeMillis;
			}
		}
		Looper.loop();
	}
}
