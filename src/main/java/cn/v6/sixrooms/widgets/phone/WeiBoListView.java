package cn.v6.sixrooms.widgets.phone;

import android.content.Context;
import android.util.AttributeSet;

import cn.v6.zpxcbvn.R;

/**
 * Pull-to-refresh container of the blog picture list: pulling down refreshes (unless
 * isBanPullToRefresh(true)), pushing up loads the next page (unless isBanPullUpRefresh(true)).
 */
public class WeiBoListView extends PullRefreshLayout {
	private OnHeaderRefreshListener headerRefreshListener;
	private OnFooterRefreshListener footerRefreshListener;

	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(WeiBoListView view);
	}

	public interface OnFooterRefreshListener {
		void onFooterRefresh(WeiBoListView view);
	}

	public WeiBoListView(Context context) {
		this(context, null);
	}

	public WeiBoListView(Context context, AttributeSet attrs) {
		super(context, attrs, R.layout.refresh_layout_header_weibo, R.id.pull_to_refresh_image,
				R.id.pull_to_refresh_text, R.id.pull_to_refresh_progress, R.layout.refresh_layout_footer_weibo);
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

	/** true: pulling down at the top does nothing */
	public void isBanPullToRefresh(boolean ban) {
		setBanPullDown(ban);
	}

	/** true: pushing up at the end loads nothing more */
	public void isBanPullUpRefresh(boolean ban) {
		setBanPullUp(ban);
	}
}
