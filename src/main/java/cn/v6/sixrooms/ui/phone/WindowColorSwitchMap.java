/*
 * Lookup table from each BaseRoomActivity.WindowColor ordinal to a case number: WHITE maps to 1,
 * TRANSPARENT to 2, and any other constant to 0.
 */
package cn.v6.sixrooms.ui.phone;

// BaseRoomActivity.WindowColor 的 switch 映射表
final class WindowColorSwitchMap {

	static final int[] $SwitchMap$cn$v6$sixrooms$ui$phone$BaseRoomActivity$WindowColor = new int[BaseRoomActivity.WindowColor
			.values().length];

	static {
		// A NoSuchFieldError for either constant is swallowed, leaving that slot at 0 so the class
		// still loads.
		try {
			$SwitchMap$cn$v6$sixrooms$ui$phone$BaseRoomActivity$WindowColor[BaseRoomActivity.WindowColor.WHITE
					.ordinal()] = 1;
		} catch (NoSuchFieldError nosuchfielderror) {
		}
		try {
			$SwitchMap$cn$v6$sixrooms$ui$phone$BaseRoomActivity$WindowColor[BaseRoomActivity.WindowColor.TRANSPARENT
					.ordinal()] = 2;
		} catch (NoSuchFieldError nosuchfielderror1) {
		}
	}
}
