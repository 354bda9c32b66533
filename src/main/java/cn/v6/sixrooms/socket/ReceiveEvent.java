/*
 * Carries one parsed server command from the connection that read it to a ReceiveListener, with
 * that connection as the event source.
 */
package cn.v6.sixrooms.socket;

import cn.v6.sixrooms.socket.common.TcpCommand;

import java.util.EventObject;

/**
 * 收到一条服务器命令，source为收到它的TcpFactory
 */
public class ReceiveEvent extends EventObject {
	private static final long serialVersionUID = 1L;

	private final TcpCommand recCmd;

	public ReceiveEvent(Object source, TcpCommand recCmd) {
		super(source);
		this.recCmd = recCmd;
	}

	public TcpCommand getRecCmd() {
		return recCmd;
	}
}
