/*
 * View references for one IMUndisposedRequestAdapter row, stored in the row tag.
 */
package cn.v6.sixrooms.adapter.IM;

import android.widget.ImageView;
import android.widget.TextView;

final class UndisposedRequestHolder {
	ImageView iconView;
	TextView nameView;
	TextView ridView;
	ImageView levelView;
	ImageView starLevelView;
}
