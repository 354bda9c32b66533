/* Stand-in for the Red5 notify event: carries a call such as onStatus with its status object. */
package org.red5.server.net.rtmp.event;

import org.red5.server.service.IServiceCall;

public class Notify {
	private final IServiceCall call;

	public Notify(IServiceCall call) {
		this.call = call;
	}

	public IServiceCall getCall() {
		return call;
	}
}
