package cn.v6.sixrooms.widgets.phone;

import android.content.Context;
import android.util.AttributeSet;

import cn.v6.zpxcbvn.R;

/**
 * Wraps a list (the first AdapterView declared inside it in XML) and adds push-up-to-load-more:
 * a footer waits below the list, a push past its height at the end of the list calls the footer
 * listener, and onFooterRefreshComplete hides it again. A pull-down at the top only bounces back,
 * unless banned.
 */
public class CustomizeListView extends PullRefreshLayout {
	private OnFooterRefreshListener footerRefreshListener;

	public interface OnFooterRefreshListener {
		void onFooterRefresh(CustomizeListView view);
	}

	public CustomizeListView(Context context) {
		this(context, null);
	}

	public CustomizeListView(Context context, AttributeSet attrs) {
		super(context, attrs, 0, 0, 0, 0, R.layout.pull_to_refresh_footer_sixroom);
	}

	/** true: pulling down at the top does nothing */
	public void isBanPullToRefresh(boolean ban) {
		setBanPullDown(ban);
	}

	/** true: pushing up at the end loads nothing more, e.g. on the last page */
	public void isBanPushToLoadMore(boolean ban) {
		setBanPullUp(ban);
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
		this.footerRefreshListener = listener;
	}

	@Override
	void notifyFooterRefresh() {
		if (footerRefreshListener != null) {
			footerRefreshListener.onFooterRefresh(this);
		}
	}
}
