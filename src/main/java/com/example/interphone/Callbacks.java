/*
 * Listener that the engine calls to report running state, error codes, jitter failures and traffic
 * speeds.
 */
package com.example.interphone;

public interface Callbacks {
	void v6talkDidStopRunning();
	void v6talkDidStartRunning();
	void v6talkStoppedWithErrorCode(int error);
    void jitterGetError();
	public void setUpSpeed(long speed);
	public void setDownSpeed(long speed);
}
