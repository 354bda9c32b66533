/*
 * Callback for each command a TcpFactory connection reads.
 */
package cn.v6.sixrooms.socket;

import java.util.EventListener;

/**
 * 收到服务器命令的监听，在socket的读线程上回调
 */
public interface ReceiveListener extends EventListener {
	void onReceive(ReceiveEvent event);
}
