/* Stand-in for the Red5 message type: a marker for media messages pushed to the RTMP client. */
package org.red5.server.messaging;

public interface IMessage {
}
