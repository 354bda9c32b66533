package cn.v6.sixrooms.ui.phone.input;

/**
 * 房间输入框下方键盘的状态
 */
public enum KeyboardState {
	/** 键盘都已收起 */
	HIDE,
	/** 系统输入法打开 */
	SOFT_INPUT,
	/** 表情键盘打开 */
	EXPRESSION
}
