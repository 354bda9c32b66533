/*
 * Shows a live panel for a singing contest. It has two progress bars, one for the whole contest
 * and one for the current round, three juror labels, and buttons for overtime, more info and
 * collapsing the panel. Contest messages drive it in order: initGameInfo at the start,
 * updateGameInfo on each time tick, and clearGameInfo at the end. gameFinished links these calls:
 * once set, overtime stays in the state clearGameInfo left it in until the next initGameInfo
 * clears the flag. The overtime tap is handed to the listener, and the more-info tap opens an
 * EventActivity.
 */
package cn.v6.sixrooms.widgets.phone;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.sixrooms.bean.ChangzhanBeginBean;
import cn.v6.sixrooms.bean.ChangzhanFinishBean;
import cn.v6.sixrooms.bean.ChangzhanRaterBean;
import cn.v6.sixrooms.bean.ChangzhanTimeBean;
import cn.v6.sixrooms.ui.phone.BaseFragmentActivity;
import cn.v6.sixrooms.ui.phone.EventActivity;
import cn.v6.sixrooms.utils.FastDoubleClickUtil;
import cn.v6.zpxcbvn.R;

import java.util.List;

public class ChangzhanPromotionPage extends RelativeLayout implements View.OnClickListener {
	
	private BaseFragmentActivity activity;
	private static final String logTag = ChangzhanPromotionPage.class.getSimpleName();
	private RelativeLayout topLayout;
	private RelativeLayout downLayout;
	private ImageView switchBanner;
	private ImageView overtimeIcon;

	private ShowTimeProgressBar showTimeBar;
	private TotalTimeProgressBar totalTimeBar;
	
	private TextView rater1Text;
	private TextView rater2Text;
	private TextView rater3Text;
	private TextView gameMoreText;
	
	private ChangzhanPromotionClickListener clickListener;
	private boolean gameFinished = false;

	public ChangzhanPromotionPage(Context context, ChangzhanPromotionClickListener listener) {
		super(context);

		// The context must be a BaseFragmentActivity, or this cast throws; it is later used to
		// start the event page.
		activity = (BaseFragmentActivity)context;
		LayoutInflater.from(context).inflate(R.layout.phone_room_changzhan_promotion_page, this, true);
		this.clickListener = listener;
		topLayout = (RelativeLayout) findViewById(R.id.rl_page_top);
		downLayout = (RelativeLayout) findViewById(R.id.rl_page_down);
		switchBanner = (ImageView) findViewById(R.id.singwar_switch_banner);
		overtimeIcon = (ImageView) findViewById(R.id.over_time_iv);

		showTimeBar = (ShowTimeProgressBar) findViewById(R.id.show_time_progress);
		totalTimeBar = (TotalTimeProgressBar) findViewById(R.id.total_time_progress);

		rater1Text = (TextView)findViewById(R.id.rater_no1_tv);
		rater2Text = (TextView)findViewById(R.id.rater_no2_tv);
		rater3Text = (TextView)findViewById(R.id.rater_no3_tv);

		gameMoreText = (TextView) findViewById(R.id.game_more);
		overtimeIcon.setOnClickListener(this);
		gameMoreText.setOnClickListener(this);
		switchBanner.setOnClickListener(this);
	}


	/**
	 * 设置整赛进度
	 * @param value
	 */
	public void setTotaltimeProgress(long value){
		totalTimeBar.setProgress(value);
	}

	/**
	 * 设置单局进度
	 * @param value
	 */
	public void setShowtimeProgress(long value){
		showTimeBar.setProgress(value);
	}

	/**
	 * 根据消息初始化比赛信息
	 */
	public void initGameInfo(ChangzhanBeginBean startBean) {
		gameFinished = false;
		setOvertimeEnabled(true);
		setTotaltimeProgress(Integer.parseInt(startBean.getDuration()));
		setShowtimeProgress(0);
		bindRaters(startBean.getJury());
	}

	/**
	 * 根据消息更新进度条和打分人
	 * @param item
	 */
	public void updateGameInfo(ChangzhanTimeBean item) {
		setTotaltimeProgress(item.getStm());
		setShowtimeProgress(item.getDtm());
		bindRaters(item.getContent());
	}

	/**
	 * 根据消息清除比赛信息
	 * @param item
	 */
	public void clearGameInfo(ChangzhanFinishBean item) {
		setOvertimeEnabled(false);
		setTotaltimeProgress(120);
		setShowtimeProgress(0);
		// The Drawable needs explicit bounds, because setCompoundDrawables (unlike the
		// WithIntrinsicBounds variant) draws with the bounds already set.
		Drawable bg = getResources().getDrawable(R.drawable.phone_room_rater_normal);
		bg.setBounds(0, 0, bg.getMinimumWidth(), bg.getMinimumHeight());
		rater1Text.setCompoundDrawables(bg, null, null, null);
		rater2Text.setCompoundDrawables(bg, null, null, null);
		rater3Text.setCompoundDrawables(bg, null, null, null);
		gameFinished = true;
	}

	/**
	 * 可否加时
	 * @param flag
	 */
	public void setOvertimeEnabled(boolean flag){
		if(!gameFinished){
			overtimeIcon.setEnabled(flag);
		}
	}

	public boolean isOvertimeEnabled(){
		return overtimeIcon.isEnabled();
	}

	/**
	 * Reads exactly the first three entries, so the list must hold at least three, or get throws.
	 * A juror whose ok value is "1" gets the selected icon and any other value gets the normal
	 * one, each next to that juror's alias.
	 */
	private void bindRaters(List<ChangzhanRaterBean> raters) {
		Drawable selected = getResources().getDrawable(R.drawable.phone_room_rater_selected);
		selected.setBounds(0, 0, selected.getMinimumWidth(), selected.getMinimumHeight());
		Drawable normal = getResources().getDrawable(R.drawable.phone_room_rater_normal);
		normal.setBounds(0, 0, normal.getMinimumWidth(), normal.getMinimumHeight());

		if("1".equals(raters.get(0).getOk())){
			rater1Text.setCompoundDrawables(selected, null, null, null);
		}else{
			rater1Text.setCompoundDrawables(normal, null, null, null);
		}
		rater1Text.setText(raters.get(0).getAlias());

		if("1".equals(raters.get(1).getOk())){
			rater2Text.setCompoundDrawables(selected, null, null, null);
		}else{
			rater2Text.setCompoundDrawables(normal, null, null, null);
		}
		rater2Text.setText(raters.get(1).getAlias());

		if("1".equals(raters.get(2).getOk())){
			rater3Text.setCompoundDrawables(selected, null, null, null);
		}else{
			rater3Text.setCompoundDrawables(normal, null, null, null);
		}
		rater3Text.setText(raters.get(2).getAlias());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.singwar_switch_banner:
			// Collapsing hides the lower section and the overtime button together, and the arrow
			// image flips to match; expanding shows both again.
			if(downLayout.getVisibility()==View.VISIBLE){//正展开
				downLayout.setVisibility(View.GONE);
				overtimeIcon.setVisibility(View.GONE);
				switchBanner.setImageResource(R.drawable.singwar_switch_down);	
			}else{
				downLayout.setVisibility(View.VISIBLE);
				overtimeIcon.setVisibility(View.VISIBLE);
				switchBanner.setImageResource(R.drawable.singwar_switch_up);
			}
			break;
		case R.id.game_more:
			Intent intent = new Intent(activity, EventActivity.class);
			intent.putExtra("eventurl","http://v.showroom.example/changzhan/");
			intent.putExtra("eventUrlFrom","singwar");
			activity.startActivity(intent);
			break;
		case R.id.over_time_iv:
			// A fast repeat tap is dropped, so one quick double tap asks for overtime only once.
			if(FastDoubleClickUtil.isFastDoubleClick()){
				/* 连续点击 */
				break;
			}			
			clickListener.onOvertimeClick();
			break;
		}
	}

	public interface ChangzhanPromotionClickListener {
		/** 加时 */
		void onOvertimeClick();
	}
}
