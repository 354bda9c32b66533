/*
 * Three player states the room view reacts to: playing, loading, finished.
 */
package cn.v6.sixrooms.view.interfaces;

/**
 * 播放器状态
 */
public interface IRoomPlayerViewStateListener {

	void playerviewPlaying();

	void playerviewLoading();

	void playerviewFinished();
}
