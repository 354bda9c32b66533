package cn.v6.sixrooms.widgets.phone;

import android.content.Context;
import android.util.AttributeSet;

import cn.v6.zpxcbvn.R;

/**
 * Pull-to-refresh container with a header (OnRefreshListener) and a footer
 * (OnFooterRefreshListener) around the AdapterView or ScrollView declared inside it; either side
 * can be banned.
 */
public class PullToRefreshWidgetOptimize extends PullRefreshLayout {
	private OnRefreshListener refreshListener;
	private OnFooterRefreshListener footerRefreshListener;

	public interface OnRefreshListener {
		void onRefresh(PullToRefreshWidgetOptimize view);
	}

	public interface OnFooterRefreshListener {
		void onFooterRefresh(PullToRefreshWidgetOptimize view);
	}

	public PullToRefreshWidgetOptimize(Context context) {
		this(context, null);
	}

	public PullToRefreshWidgetOptimize(Context context, AttributeSet attrs) {
		super(context, attrs, R.layout.perfect_refresh_layout, R.id.iv_arrow, R.id.tv_state, R.id.progressBar,
				R.layout.pull_to_refresh_footer_sixroom);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.refreshListener = listener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
		this.footerRefreshListener = listener;
	}

	@Override
	void notifyHeaderRefresh() {
		if (refreshListener != null) {
			refreshListener.onRefresh(this);
		}
	}

	@Override
	void notifyFooterRefresh() {
		if (footerRefreshListener != null) {
			footerRefreshListener.onFooterRefresh(this);
		}
	}

	/** Hides the header again after a refresh. */
	public void onRefreshComplete() {
		headerRefreshComplete();
	}

	/** Shows the header in its refreshing state without calling the listener. */
	public void showRefreshing() {
		showHeaderRefreshing();
	}

	/** true: pulling down at the top does nothing */
	public void banPullDownRefresh(boolean ban) {
		setBanPullDown(ban);
	}

	/** true: pushing up at the end loads nothing more */
	public void banPullUpRefresh(boolean ban) {
		setBanPullUp(ban);
	}
}
