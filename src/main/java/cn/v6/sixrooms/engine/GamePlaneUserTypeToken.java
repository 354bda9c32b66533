/*
 * Gson type token for a game result's users map, keyed by user id; it also holds the
 * GamePlaneResHandler that created it.
 */
package cn.v6.sixrooms.engine;

import cn.v6.sixrooms.bean.GamePlaneEndBean;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * 游戏结果中users的类型：用户id到GamePlaneUser
 */
final class GamePlaneUserTypeToken extends TypeToken<Map<String, GamePlaneEndBean.GamePlaneUser>> {
	final GamePlaneResHandler handler;

	GamePlaneUserTypeToken(GamePlaneResHandler handler) {
		this.handler = handler;
	}
}
