/*
 * Lets a room follow the input dialog's visibility and each keyboard switch.
 */
package cn.v6.sixrooms.ui.phone.input;

/**
 * 房间输入框的显示、消失和键盘切换回调
 */
public interface RoomInputListener {

	void changeState(KeyboardState state);

	void show();

	void dismiss();
}
