package cn.v6.sixrooms.live;

import org.red5.server.messaging.IMessage;

/**
 * 封装好的音视频消息的出口（推流）
 */
public interface IFrameControl {

	void sendAudioMessage(IMessage message);

	void sendVideoMessage(IMessage message);
}
