/*
 * Wraps the server address list an engine returns, where each entry has the form "host:port".
 */
package cn.v6.sixrooms.socket.chat;

import java.util.List;

/**
 * 引擎结果事件：服务器地址列表，每项为 "host:port"
 */
public class EngineEvent {
	private final List<String> gsonMsg;

	public EngineEvent(List<String> gsonMsg) {
		this.gsonMsg = gsonMsg;
	}

	public List<String> getGSONMsg() {
		return gsonMsg;
	}
}
