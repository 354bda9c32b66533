package cn.v6.sixrooms.widgets.phone;

import android.content.Context;
import android.util.AttributeSet;

import cn.v6.zpxcbvn.R;

/**
 * Pull-to-refresh container with a header and a footer around one AdapterView or ScrollView
 * declared inside it: pulling down at the top refreshes, pushing up at the end loads more.
 * Each ends with onHeaderRefreshComplete / onFooterRefreshComplete.
 */
public class PullToRefreshView extends PullRefreshLayout {
	private OnHeaderRefreshListener headerRefreshListener;
	private OnFooterRefreshListener footerRefreshListener;

	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(PullToRefreshView view);
	}

	public interface OnFooterRefreshListener {
		void onFooterRefresh(PullToRefreshView view);
	}

	public PullToRefreshView(Context context) {
		this(context, null);
	}

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs, R.layout.refresh_layout_header, R.id.pull_to_refresh_image,
				R.id.pull_to_refresh_text, R.id.pull_to_refresh_progress, R.layout.refresh_layout_footer);
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		this.headerRefreshListener = listener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
		this.footerRefreshListener = listener;
	}

	@Override
	void notifyHeaderRefresh() {
		if (headerRefreshListener != null) {
			headerRefreshListener.onHeaderRefresh(this);
		}
	}

	@Override
	void notifyFooterRefresh() {
		if (footerRefreshListener != null) {
			footerRefreshListener.onFooterRefresh(this);
		}
	}

	/** Hides the header again after a pull-down refresh. */
	public void onHeaderRefreshComplete() {
		headerRefreshComplete();
	}
}
