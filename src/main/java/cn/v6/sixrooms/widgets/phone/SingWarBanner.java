package cn.v6.sixrooms.widgets.phone;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.sixrooms.bean.ChangzhanStatusBean;
import cn.v6.zpxcbvn.R;

/**
 * 狂唱争霸 banner of a contestant's room: the current stage of the contest and a vote button,
 * which the host answers by opening the gift page on the contest gift.
 */
public class SingWarBanner extends RelativeLayout implements View.OnClickListener {

	private TextView stageText;
	private SingWarBannerClickListener clickListener;

	public interface SingWarBannerClickListener {
		void onVoteClick();
	}

	public SingWarBanner(Context context, ChangzhanStatusBean statusBean, SingWarBannerClickListener clickListener) {
		super(context);
		this.clickListener = clickListener;
		LayoutInflater.from(context).inflate(R.layout.phone_room_singwar_banner, this, true);
		stageText = (TextView) findViewById(R.id.tv_singwar_stage);
		findViewById(R.id.tv_singwar_vote).setOnClickListener(this);
		initData(statusBean);
	}

	/** Shows the stage the status names: "10" is the final, a number n the n-th round. */
	public void initData(ChangzhanStatusBean statusBean) {
		if (statusBean == null || statusBean.getSchedule() == null) {
			stageText.setText("狂唱争霸");
			return;
		}
		String schedule = statusBean.getSchedule();
		if ("10".equals(schedule)) {
			stageText.setText("狂唱争霸 总决赛");
		} else if (schedule.matches("\\d+")) {
			stageText.setText("狂唱争霸 第" + schedule + "轮");
		} else {
			stageText.setText("狂唱争霸");
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tv_singwar_vote && clickListener != null) {
			clickListener.onVoteClick();
		}
	}
}
