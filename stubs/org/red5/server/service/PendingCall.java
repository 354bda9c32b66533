/* Stand-in for the Red5 pending call: the call object the stand-in RTMP client answers with. */
package org.red5.server.service;

public class PendingCall implements IPendingServiceCall {
	private final String serviceMethodName;
	private final Object[] arguments;
	private Object result;

	public PendingCall(String serviceMethodName, Object[] arguments) {
		this.serviceMethodName = serviceMethodName;
		this.arguments = arguments == null ? new Object[0] : arguments;
	}

	@Override
	public String getServiceMethodName() {
		return serviceMethodName;
	}

	@Override
	public Object[] getArguments() {
		return arguments;
	}

	@Override
	public Object getResult() {
		return result;
	}

	public void setResult(Object result) {
		this.result = result;
	}
}
