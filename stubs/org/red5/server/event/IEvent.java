/* Stand-in for the Red5 event type: a marker for events handed to an IEventDispatcher. */
package org.red5.server.event;

public interface IEvent {
}
