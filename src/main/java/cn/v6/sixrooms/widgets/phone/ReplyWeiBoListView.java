package cn.v6.sixrooms.widgets.phone;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import cn.v6.zpxcbvn.R;

/**
 * Pull-to-refresh container of the message, fans, follow, notice and reply lists: pulling down
 * at the top refreshes, pushing up at the end loads the next page until isBanPullUpRefresh(true).
 */
public class ReplyWeiBoListView extends PullRefreshLayout {
	private TextView headerUpdatedText;

	private OnHeaderRefreshListener headerRefreshListener;
	private OnFooterRefreshListener footerRefreshListener;

	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(ReplyWeiBoListView view);
	}

	public interface OnFooterRefreshListener {
		void onFooterRefresh(ReplyWeiBoListView view);
	}

	public ReplyWeiBoListView(Context context) {
		this(context, null);
	}

	public ReplyWeiBoListView(Context context, AttributeSet attrs) {
		super(context, attrs, R.layout.refresh_layout_header_weibo, R.id.pull_to_refresh_image,
				R.id.pull_to_refresh_text, R.id.pull_to_refresh_progress, R.layout.refresh_layout_footer_weibo);
		headerUpdatedText = (TextView) headerView.findViewById(R.id.pull_to_refresh_updated_at);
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

	/** Shows when the list was last refreshed under the header text; null or empty hides it. */
	public void setLastUpdated(CharSequence lastUpdated) {
		if (TextUtils.isEmpty(lastUpdated)) {
			headerUpdatedText.setVisibility(View.GONE);
		} else {
			headerUpdatedText.setText("最后更新: " + lastUpdated);
			headerUpdatedText.setVisibility(View.VISIBLE);
		}
	}

	/** true: pushing up at the end loads nothing more */
	public void isBanPullUpRefresh(boolean ban) {
		setBanPullUp(ban);
	}
}
