package cn.v6.sixrooms.widgets.phone;

import android.content.Context;
import android.util.AttributeSet;

import cn.v6.zpxcbvn.R;

/**
 * IM list container: wraps the content declared in XML (the first AdapterView found inside it
 * decides whether the list is at its top or end) and adds push-up-to-load-more through a footer
 * below the content. A pull-down at the top only bounces back, unless banned.
 */
public class IMPullToRefreshWidgetOptimize extends PullRefreshLayout {
	private OnFooterRefreshListener footerRefreshListener;

	public interface OnFooterRefreshListener {
		void onFooterRefresh(IMPullToRefreshWidgetOptimize view);
	}

	public IMPullToRefreshWidgetOptimize(Context context) {
		this(context, null);
	}

	public IMPullToRefreshWidgetOptimize(Context context, AttributeSet attrs) {
		super(context, attrs, 0, 0, 0, 0, R.layout.pull_to_refresh_footer_sixroom);
	}

	/** true: pulling down at the top does nothing */
	public void banPullDownRefresh(boolean ban) {
		setBanPullDown(ban);
	}

	/** true: pushing up at the end loads nothing more */
	public void banPullUpRefresh(boolean ban) {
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
