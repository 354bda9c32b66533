/* Stand-in for the Red5 net stream handler: told of stream status events (e.g. NetStream.Publish.Start). */
package org.red5.server.net.rtmp;

import org.red5.server.net.rtmp.event.Notify;

public interface INetStreamEventHandler {
	void onStreamEvent(Notify notify);
}
