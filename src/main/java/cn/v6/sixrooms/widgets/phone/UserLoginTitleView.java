package cn.v6.sixrooms.widgets.phone;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import cn.v6.zpxcbvn.R;

/**
 * Title bar of the login page: a back button and the title. The back button reports through
 * this view's own OnClickListener.
 */
public class UserLoginTitleView extends RelativeLayout {

	private OnClickListener listener;

	public interface OnClickListener {
		void back();
	}

	public UserLoginTitleView(Context context) {
		super(context);
		init(context);
	}

	public UserLoginTitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		LayoutInflater.from(context).inflate(R.layout.title_user_login, this, true);
		findViewById(R.id.iv_login_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.back();
				}
			}
		});
	}

	public void setOnClickListener(OnClickListener listener) {
		this.listener = listener;
	}
}
