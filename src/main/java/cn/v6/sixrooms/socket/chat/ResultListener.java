/*
 * Receives the EngineEvent produced once an engine finishes.
 */
package cn.v6.sixrooms.socket.chat;

/**
 * 引擎结果回调
 */
public interface ResultListener {
	void handleResult(EngineEvent event);
}
