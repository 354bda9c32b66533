package cn.v6.sixrooms.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Sizes views from design pixels (see DisPlayUtil.getPix).
 */
public class ViewUtil {

	private ViewUtil() {
	}

	/**
	 * Each row of params belongs to the view at the same index and holds
	 * {width, height, leftMargin, topMargin, rightMargin}; -1 leaves that value as it is.
	 */
	public static void resetViewSize(Context context, View[] views, int[][] params) {
		for (int i = 0; i < views.length && i < params.length; i++) {
			View view = views[i];
			int[] row = params[i];
			if (view == null || row == null) {
				continue;
			}
			ViewGroup.LayoutParams lp = view.getLayoutParams();
			if (lp == null) {
				lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
			}
			if (row.length > 0 && row[0] != -1) {
				lp.width = DisPlayUtil.getPix(context, row[0]);
			}
			if (row.length > 1 && row[1] != -1) {
				lp.height = DisPlayUtil.getPix(context, row[1]);
			}
			if (lp instanceof ViewGroup.MarginLayoutParams) {
				ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
				if (row.length > 2 && row[2] != -1) {
					mlp.leftMargin = DisPlayUtil.getPix(context, row[2]);
				}
				if (row.length > 3 && row[3] != -1) {
					mlp.topMargin = DisPlayUtil.getPix(context, row[3]);
				}
				if (row.length > 4 && row[4] != -1) {
					mlp.rightMargin = DisPlayUtil.getPix(context, row[4]);
				}
			}
			view.setLayoutParams(lp);
		}
	}
}
