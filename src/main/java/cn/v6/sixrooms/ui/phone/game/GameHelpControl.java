/*
 * Lets a game room ask whether a game view's help layer is showing and tell it to show or hide
 * that layer.
 */
package cn.v6.sixrooms.ui.phone.game;

/**
 * 游戏帮助层的显示控制
 */
public interface GameHelpControl {

	boolean isHelpShown();

	void showHelpPart();

	void hideHelpPart();
}
