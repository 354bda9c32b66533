/* Small replacement for the SwipeMenuListView library's SwipeMenuListView: a ListView whose rows get
 * a menu made by the SwipeMenuCreator. Swiping a row to the left shows its menu; a click on a menu
 * button closes the menu and calls the OnMenuItemClickListener with the row's list position, the
 * row's menu and the button's index. A touch elsewhere closes an open menu. */
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.WrapperListAdapter;

public class SwipeMenuListView extends ListView {

	public interface OnMenuItemClickListener {
		void onMenuItemClick(int position, SwipeMenu menu, int index);
	}

	private static final int TOUCH_NONE = 0;
	private static final int TOUCH_DOWN = 1;
	private static final int TOUCH_SWIPE = 2;
	/** The gesture closed an open menu and does nothing else. */
	private static final int TOUCH_SWALLOW = 3;

	private final int touchSlop;
	private SwipeMenuCreator menuCreator;
	private OnMenuItemClickListener menuItemClickListener;
	private int menuType;
	private SwipeMenuRow openRow;
	private SwipeMenuRow touchRow;
	private int touchState = TOUCH_NONE;
	private float downX;
	private float downY;
	private float startOffset;

	public SwipeMenuListView(Context context) {
		super(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public SwipeMenuListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setMenuCreator(SwipeMenuCreator menuCreator) {
		this.menuCreator = menuCreator;
		closeMenu();
		invalidateViews();
	}

	public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
		menuItemClickListener = listener;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		closeMenu();
		super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
	}

	/** Rows get their menus built again, with the type noted; used by SwipeMenuProListView. */
	protected void setMenuType(int type) {
		menuType = type;
		closeMenu();
		invalidateViews();
	}

	private void closeMenu() {
		if (openRow != null) {
			openRow.setOffset(0);
			openRow = null;
		}
	}

	void onMenuItemClick(SwipeMenuRow row, int index) {
		row.setOffset(0);
		if (openRow == row) {
			openRow = null;
		}
		if (menuItemClickListener != null) {
			menuItemClickListener.onMenuItemClick(row.position, row.menu, index);
		}
	}

	private void onDown(MotionEvent ev) {
		downX = ev.getX();
		downY = ev.getY();
		int position = pointToPosition((int) downX, (int) downY);
		View child = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
		touchRow = child instanceof SwipeMenuRow ? (SwipeMenuRow) child : null;
		touchState = TOUCH_DOWN;
		// A touch anywhere but on the open menu's buttons closes the menu.
		if (openRow != null && (touchRow != openRow || downX - openRow.getLeft() < openRow.getWidth() + openRow.offset)) {
			closeMenu();
			touchState = TOUCH_SWALLOW;
		}
	}

	/** Starts a swipe when the finger moved sideways on a row that has a menu. */
	private boolean startSwipe(MotionEvent ev) {
		float dx = ev.getX() - downX;
		float dy = ev.getY() - downY;
		if (touchState != TOUCH_DOWN || touchRow == null || touchRow.menuView.getChildCount() == 0
				|| Math.abs(dx) <= touchSlop || Math.abs(dx) <= Math.abs(dy)) {
			return false;
		}
		touchState = TOUCH_SWIPE;
		downX = ev.getX();
		startOffset = touchRow.offset;
		if (getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		// The list itself forgets the press, so no click or scroll follows.
		MotionEvent cancel = MotionEvent.obtain(ev);
		cancel.setAction(MotionEvent.ACTION_CANCEL);
		super.onTouchEvent(cancel);
		cancel.recycle();
		return true;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		int action = ev.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			onDown(ev);
		}
		if (touchState == TOUCH_SWALLOW || touchState == TOUCH_SWIPE) {
			return true;
		}
		if (action == MotionEvent.ACTION_MOVE && startSwipe(ev)) {
			return true;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int action = ev.getActionMasked();
		boolean end = action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL;
		if (touchState == TOUCH_SWALLOW) {
			if (end) {
				touchState = TOUCH_NONE;
			}
			return true;
		}
		if (touchState == TOUCH_DOWN && action == MotionEvent.ACTION_MOVE && startSwipe(ev)) {
			return true;
		}
		if (touchState != TOUCH_SWIPE) {
			return super.onTouchEvent(ev);
		}
		int menuWidth = touchRow.getMenuWidth();
		float offset = Math.max(-menuWidth, Math.min(0, startOffset + ev.getX() - downX));
		if (!end) {
			touchRow.setOffset(offset);
			return true;
		}
		touchState = TOUCH_NONE;
		// Released past half the menu width, the menu stays open.
		if (action == MotionEvent.ACTION_UP && offset < -menuWidth / 2f) {
			if (openRow != touchRow) {
				closeMenu();
			}
			touchRow.setOffset(-menuWidth);
			openRow = touchRow;
		} else {
			touchRow.setOffset(0);
			if (openRow == touchRow) {
				openRow = null;
			}
		}
		return true;
	}

	/** Hands the callers' adapter through, wrapping each row view in a SwipeMenuRow. */
	private final class MenuAdapter implements WrapperListAdapter {

		private final ListAdapter adapter;

		MenuAdapter(ListAdapter adapter) {
			this.adapter = adapter;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			SwipeMenuRow row = convertView instanceof SwipeMenuRow ? (SwipeMenuRow) convertView : null;
			if (row == null) {
				row = new SwipeMenuRow(getContext());
			}
			if (row == openRow) {
				openRow = null;
			}
			row.setContent(adapter.getView(position, row.content, parent));
			row.setOffset(0);
			row.position = position + getHeaderViewsCount();
			if (row.menu == null || row.builtWith != menuCreator || row.builtType != menuType) {
				SwipeMenu menu = new SwipeMenu();
				if (menuCreator != null) {
					menuCreator.create(menu);
				}
				row.setMenu(menu, SwipeMenuListView.this);
				row.builtWith = menuCreator;
				row.builtType = menuType;
			}
			return row;
		}

		@Override
		public ListAdapter getWrappedAdapter() {
			return adapter;
		}

		@Override
		public boolean areAllItemsEnabled() {
			return adapter.areAllItemsEnabled();
		}

		@Override
		public boolean isEnabled(int position) {
			return adapter.isEnabled(position);
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			adapter.registerDataSetObserver(observer);
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			adapter.unregisterDataSetObserver(observer);
		}

		@Override
		public int getCount() {
			return adapter.getCount();
		}

		@Override
		public Object getItem(int position) {
			return adapter.getItem(position);
		}

		@Override
		public long getItemId(int position) {
			return adapter.getItemId(position);
		}

		@Override
		public boolean hasStableIds() {
			return adapter.hasStableIds();
		}

		@Override
		public int getItemViewType(int position) {
			return adapter.getItemViewType(position);
		}

		@Override
		public int getViewTypeCount() {
			return adapter.getViewTypeCount();
		}

		@Override
		public boolean isEmpty() {
			return adapter.isEmpty();
		}
	}
}
