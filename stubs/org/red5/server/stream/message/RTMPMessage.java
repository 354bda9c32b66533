/* Stand-in for the Red5 RTMP media message: an IMessage that the stand-in RTMP client accepts and drops. */
package org.red5.server.stream.message;

import org.red5.server.messaging.IMessage;

public class RTMPMessage implements IMessage {
}
