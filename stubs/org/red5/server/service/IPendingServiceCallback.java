/* Stand-in for the Red5 call-result callback: told when a call (connect, createStream, ...) gets its answer. */
package org.red5.server.service;

public interface IPendingServiceCallback {
	void resultReceived(IPendingServiceCall call);
}
