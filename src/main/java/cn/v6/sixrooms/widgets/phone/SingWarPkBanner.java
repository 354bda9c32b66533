/*
 * A banner that inflates its layout and forwards taps on its "see" button to the listener given at
 * construction.
 */
package cn.v6.sixrooms.widgets.phone;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import cn.v6.zpxcbvn.R;

/**
 * Banner telling that the 狂唱争霸 PK is on; its button takes the viewer to the contest page.
 */
public class SingWarPkBanner extends RelativeLayout implements View.OnClickListener {

	private SingWarPkBannerClickListener clickListener;

	public interface SingWarPkBannerClickListener {
		void onSeeGame();
	}

	public SingWarPkBanner(Context context, SingWarPkBannerClickListener clickListener) {
		super(context);
		this.clickListener = clickListener;
		LayoutInflater.from(context).inflate(R.layout.phone_room_singwarpk_banner, this, true);
		findViewById(R.id.tv_singwarpk_see).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Without a listener, a tap does nothing.
		if (v.getId() == R.id.tv_singwarpk_see && clickListener != null) {
			clickListener.onSeeGame();
		}
	}
}
