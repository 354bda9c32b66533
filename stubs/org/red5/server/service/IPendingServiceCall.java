/* Stand-in for the Red5 pending call: a service call whose result the server has answered. */
package org.red5.server.service;

public interface IPendingServiceCall extends IServiceCall {
	Object getResult();
}
