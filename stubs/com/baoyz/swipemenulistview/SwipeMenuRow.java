/* Part of the small SwipeMenuListView replacement: one list row, holding the adapter's row view and,
 * just right of it, the row's menu buttons. Sliding the row left by the menu width shows the menu. */
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

final class SwipeMenuRow extends ViewGroup {

	final LinearLayout menuView;
	View content;
	SwipeMenu menu;
	SwipeMenuCreator builtWith;
	int builtType;
	int position;
	float offset;

	SwipeMenuRow(Context context) {
		super(context);
		menuView = new LinearLayout(context);
		menuView.setOrientation(LinearLayout.HORIZONTAL);
		addView(menuView);
	}

	void setContent(View view) {
		if (content != view) {
			if (content != null) {
				removeView(content);
			}
			content = view;
			addView(view, 0);
		}
	}

	/** Replaces the menu buttons with the items of the menu; a click on one goes to the listener. */
	void setMenu(SwipeMenu menu, final SwipeMenuListView list) {
		this.menu = menu;
		menuView.removeAllViews();
		int index = 0;
		for (SwipeMenuItem item : menu.getMenuItems()) {
			TextView button = new TextView(getContext());
			button.setGravity(Gravity.CENTER);
			button.setBackground(item.getBackground());
			button.setText(item.getTitle());
			button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
			button.setTextColor(item.getTitleColor());
			final int itemIndex = index++;
			button.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					list.onMenuItemClick(SwipeMenuRow.this, itemIndex);
				}
			});
			int width = item.getWidth() > 0 ? item.getWidth() : LinearLayout.LayoutParams.WRAP_CONTENT;
			menuView.addView(button, new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT));
		}
	}

	int getMenuWidth() {
		return menuView.getMeasuredWidth();
	}

	/** Moves row and menu left by -offset pixels (0 shows the row only). */
	void setOffset(float offset) {
		this.offset = offset;
		if (content != null) {
			content.setTranslationX(offset);
		}
		menuView.setTranslationX(offset);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = 0;
		if (content != null) {
			ViewGroup.LayoutParams params = content.getLayoutParams();
			int contentHeight = params == null ? LayoutParams.WRAP_CONTENT : params.height;
			content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					getChildMeasureSpec(heightMeasureSpec, 0, contentHeight));
			height = content.getMeasuredHeight();
		}
		menuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		int height = b - t;
		if (content != null) {
			content.layout(0, 0, width, height);
		}
		menuView.layout(width, 0, width + menuView.getMeasuredWidth(), height);
	}
}
