/* Stand-in for the Red5 service call: a named call with its arguments (status objects ride in the arguments). */
package org.red5.server.service;

public interface IServiceCall {
	String getServiceMethodName();

	Object[] getArguments();
}
