/* Small replacement for the sticky-list-headers library's StickyListHeadersListView: a ListView
 * that, given a StickyListHeadersAdapter, puts the section's header view in a row of its own above
 * the first row of each section, and keeps a copy of the current section's header pinned at the
 * top while the list scrolls. Other adapters are shown as in a plain ListView. */
package com.emilsjolander.components.stickylistheaders;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.Arrays;

public class StickyListHeadersListView extends ListView {
	private SectionAdapter sections;
	private View pinnedHeader;
	private int pinnedPosition = -1;

	public StickyListHeadersListView(Context context) {
		super(context);
	}

	public StickyListHeadersListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public StickyListHeadersListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (sections != null) {
			sections.release();
			sections = null;
		}
		pinnedHeader = null;
		pinnedPosition = -1;
		if (adapter instanceof StickyListHeadersAdapter) {
			sections = new SectionAdapter((StickyListHeadersAdapter) adapter);
			super.setAdapter(sections);
		} else {
			super.setAdapter(adapter);
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (sections != null) {
			drawPinnedHeader(canvas);
		}
	}

	/** Draws the header of the section the top row belongs to, pushed up by the next header. */
	private void drawPinnedHeader(Canvas canvas) {
		int firstRow = getFirstVisiblePosition() - getHeaderViewsCount();
		View firstChild = getChildAt(0);
		if (firstChild == null || firstRow < 0 || firstRow >= sections.getCount()) {
			return;
		}
		int top = getPaddingTop();
		if (sections.isHeader(firstRow) && firstChild.getTop() >= top) {
			return;
		}
		int position = sections.positionOf(firstRow);
		if (pinnedHeader == null || position != pinnedPosition || sections.changed) {
			pinnedHeader = sections.inner.getHeaderView(position, pinnedHeader, this);
			pinnedPosition = position;
			sections.changed = false;
		}
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		ViewGroup.LayoutParams params = pinnedHeader.getLayoutParams();
		int heightSpec = params != null && params.height > 0
				? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		pinnedHeader.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
		int height = pinnedHeader.getMeasuredHeight();
		pinnedHeader.layout(0, 0, width, height);
		int offset = 0;
		for (int i = 1; i < getChildCount(); i++) {
			int row = firstRow + i;
			if (row >= sections.getCount()) {
				break;
			}
			if (sections.isHeader(row)) {
				int nextTop = getChildAt(i).getTop();
				if (nextTop < top + height) {
					offset = nextTop - top - height;
				}
				break;
			}
		}
		int save = canvas.save();
		canvas.clipRect(getPaddingLeft(), top, getPaddingLeft() + width, getHeight() - getPaddingBottom());
		canvas.translate(getPaddingLeft(), top + offset);
		pinnedHeader.draw(canvas);
		canvas.restoreToCount(save);
	}

	/** Shows the rows of a StickyListHeadersAdapter with a header row where the section changes. */
	private static final class SectionAdapter extends BaseAdapter {
		final StickyListHeadersAdapter inner;
		/** Row to adapter position; a header row of position p holds -(p + 1). */
		private int[] rows = new int[0];
		/** Set when the data changed, so the pinned header is bound again. */
		boolean changed;

		private final DataSetObserver observer = new DataSetObserver() {
			@Override
			public void onChanged() {
				build();
				notifyDataSetChanged();
			}

			@Override
			public void onInvalidated() {
				build();
				notifyDataSetInvalidated();
			}
		};

		SectionAdapter(StickyListHeadersAdapter inner) {
			this.inner = inner;
			inner.registerDataSetObserver(observer);
			build();
		}

		void release() {
			inner.unregisterDataSetObserver(observer);
		}

		private void build() {
			int count = inner.getCount();
			int[] built = new int[count * 2];
			int n = 0;
			long previous = 0;
			for (int i = 0; i < count; i++) {
				long id = inner.getHeaderId(i);
				if (i == 0 || id != previous) {
					built[n++] = -(i + 1);
				}
				built[n++] = i;
				previous = id;
			}
			rows = Arrays.copyOf(built, n);
			changed = true;
		}

		boolean isHeader(int row) {
			return rows[row] < 0;
		}

		int positionOf(int row) {
			return rows[row] < 0 ? -rows[row] - 1 : rows[row];
		}

		@Override
		public int getCount() {
			return rows.length;
		}

		@Override
		public Object getItem(int row) {
			return isHeader(row) ? null : inner.getItem(positionOf(row));
		}

		@Override
		public long getItemId(int row) {
			return isHeader(row) ? -1 : inner.getItemId(positionOf(row));
		}

		@Override
		public int getViewTypeCount() {
			return inner.getViewTypeCount() + 1;
		}

		@Override
		public int getItemViewType(int row) {
			return isHeader(row) ? inner.getViewTypeCount() : inner.getItemViewType(positionOf(row));
		}

		@Override
		public View getView(int row, View convertView, ViewGroup parent) {
			int position = positionOf(row);
			if (isHeader(row)) {
				return inner.getHeaderView(position, convertView, parent);
			}
			return inner.getView(position, convertView, parent);
		}

		@Override
		public boolean areAllItemsEnabled() {
			return false;
		}

		@Override
		public boolean isEnabled(int row) {
			return !isHeader(row) && inner.isEnabled(positionOf(row));
		}
	}
}
