/* Stand-in for the Red5 event dispatcher: receives stream events from the RTMP client. */
package org.red5.server.event;

public interface IEventDispatcher {
	void dispatchEvent(IEvent event);
}
