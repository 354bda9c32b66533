/*
 * Wraps the caller's adapter in HeaderViewGridAdapter once any header exists, so the grid sees
 * header rows first and then the data. Each header sits in a FullWidthLayout measured to the
 * grid's inner width. The wrapper pads each header row with invisible cells up to the column
 * count. The column count is copied at setAdapter and checked after each measure, and a change
 * triggers a data refresh so cell positions are recomputed.
 */
package cn.v6.sixrooms.ui.view;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

import java.util.ArrayList;

/**
 * 可添加头部的GridView。每个头部占满一整行：行首一格放头部，其余格为不可见的占位，
 * 所以点击位置要减去 头部数 × 列数 才是数据的位置。
 */
public class HeaderGridView extends GridView {

	/**
	 * Holds the wrapping containers, not the views passed in.
	 */
	private final ArrayList<View> headerViews = new ArrayList<View>();
	private HeaderViewGridAdapter headerAdapter;

	public HeaderGridView(Context context) {
		super(context);
	}

	public HeaderGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HeaderGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 添加头部；在setAdapter之后添加时立即刷新
	 */
	public void addHeaderView(View view) {
		FullWidthLayout container = new FullWidthLayout(getContext());
		container.addView(view);
		headerViews.add(container);
		// If already wrapping, a refresh picks up the new header; a plain adapter set earlier is
		// rewrapped by calling setAdapter again.
		if (headerAdapter != null) {
			headerAdapter.notifyDataSetChanged();
		} else if (getAdapter() != null) {
			// 已设置了普通适配器，重新包装
			setAdapter(getAdapter());
		}
	}

	public int getHeaderViewCount() {
		return headerViews.size();
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// Wraps whenever headers exist, and a null adapter clears the wrapper.
		if (headerViews.size() > 0 || adapter == null) {
			headerAdapter = adapter == null ? null : new HeaderViewGridAdapter(adapter);
			if (headerAdapter != null) {
				headerAdapter.numColumns = getNumColumns();
			}
			super.setAdapter(headerAdapter);
		} else {
			headerAdapter = null;
			super.setAdapter(adapter);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (headerAdapter != null) {
			int columns = getNumColumns();
			// Example: with one header, going from 1 to 3 columns makes headerCells 3 and moves
			// data item 0 from cell 1 to cell 3.
			if (columns > 0 && columns != headerAdapter.numColumns) {
				headerAdapter.numColumns = columns;
				headerAdapter.notifyDataSetChanged();
			}
		}
	}

	/** 头部容器：宽度取整个GridView的宽度，而不是一列的宽度 */
	private class FullWidthLayout extends FrameLayout {
		FullWidthLayout(Context context) {
			super(context);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			int width = HeaderGridView.this.getMeasuredWidth() - HeaderGridView.this.getPaddingLeft()
					- HeaderGridView.this.getPaddingRight();
			// Before the grid has a measured width, the spec passed in is used unchanged.
			if (width > 0) {
				widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
			}
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	/**
	 * 包装数据适配器：前 头部数 × 列数 个位置属于头部
	 */
	private class HeaderViewGridAdapter implements WrapperListAdapter {
		final ListAdapter adapter;
		final DataSetObservable observable = new DataSetObservable();
		/**
		 * Starts at 1 until the grid reports a count; columns() treats anything below 1 as 1.
		 */
		int numColumns = 1;
		/**
		 * Counts outer observers, so the wrapper registers with the inner adapter once and
		 * unregisters when the last observer leaves.
		 */
		int observerCount;
		final DataSetObserver innerObserver = new DataSetObserver() {
			@Override
			public void onChanged() {
				observable.notifyChanged();
			}

			@Override
			public void onInvalidated() {
				observable.notifyInvalidated();
			}
		};

		HeaderViewGridAdapter(ListAdapter adapter) {
			this.adapter = adapter;
		}

		private int columns() {
			return numColumns > 0 ? numColumns : 1;
		}

		private int headerCells() {
			// Example: two headers in three columns take cells 0 to 5, so data item 0 is cell 6.
			return headerViews.size() * columns();
		}

		void notifyDataSetChanged() {
			observable.notifyChanged();
		}

		@Override
		public ListAdapter getWrappedAdapter() {
			return adapter;
		}

		@Override
		public int getCount() {
			return headerCells() + adapter.getCount();
		}

		@Override
		public Object getItem(int position) {
			int headers = headerCells();
			if (position < headers) {
				return null;
			}
			return adapter.getItem(position - headers);
		}

		@Override
		public long getItemId(int position) {
			int headers = headerCells();
			if (position < headers) {
				return -1;
			}
			return adapter.getItemId(position - headers);
		}

		@Override
		public boolean hasStableIds() {
			return adapter.hasStableIds();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			int headers = headerCells();
			if (position < headers) {
				// Example: with three columns, cell 4 belongs to header 1 and is a placeholder,
				// since 4 % 3 is not 0.
				View header = headerViews.get(position / columns());
				if (position % columns() == 0) {
					return header;
				}
				// 占位格：与头部同高但不可见
				View placeholder = convertView != null && !(convertView instanceof FullWidthLayout)
						? convertView : new View(parent.getContext());
				placeholder.setVisibility(View.INVISIBLE);
				// Copies the header's last laid-out height, which is 0 before the header has been
				// laid out.
				placeholder.setMinimumHeight(header.getHeight());
				return placeholder;
			}
			return adapter.getView(position - headers, convertView, parent);
		}

		@Override
		public int getItemViewType(int position) {
			if (position < headerCells()) {
				// The header/footer type is negative, so the grid does not keep these views in its
				// recycler.
				return AdapterView.ITEM_VIEW_TYPE_HEADER_OR_FOOTER;
			}
			return adapter.getItemViewType(position - headerCells());
		}

		@Override
		public int getViewTypeCount() {
			return adapter.getViewTypeCount();
		}

		@Override
		public boolean isEmpty() {
			return adapter.isEmpty() && headerViews.isEmpty();
		}

		@Override
		public boolean areAllItemsEnabled() {
			// False because placeholder cells are disabled.
			return false;
		}

		@Override
		public boolean isEnabled(int position) {
			int headers = headerCells();
			if (position < headers) {
				// Only the first cell of a header row is clickable.
				return position % columns() == 0;
			}
			return adapter.isEnabled(position - headers);
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			observable.registerObserver(observer);
			if (observerCount++ == 0) {
				adapter.registerDataSetObserver(innerObserver);
			}
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			observable.unregisterObserver(observer);
			if (--observerCount == 0) {
				adapter.unregisterDataSetObserver(innerObserver);
			}
		}
	}
}
