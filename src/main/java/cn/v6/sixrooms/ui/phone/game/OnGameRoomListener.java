package cn.v6.sixrooms.ui.phone.game;

import cn.v6.sixrooms.socket.chat.GameLuckIndianaListener;

/**
 * 夺宝游戏在房间里的监听：socket的开始、结束、已购数量消息，以及帮助层的控制
 */
public interface OnGameRoomListener extends GameLuckIndianaListener, GameHelpControl {
}
