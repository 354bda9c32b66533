/*
 * Shows a pig-versus-duck vote panel: it reads each side's count and captain from a bean, sets a
 * progress bar to the duck side's share, slides an arrow along the bar to match, and passes picks
 * and captain-name clicks to a listener. The constructor inflates the layout, looks up the views,
 * runs initData, and then starts the game countdown from the bean's etm seconds. When the state is
 * "0", initData switches to a result display and starts a 12-second countdown, which it keeps in
 * tenDownTimer. onActivityDestrory cancels both timers.
 */
package cn.v6.sixrooms.widgets.phone;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.sixrooms.bean.PigPkYellowDuckBean;
import cn.v6.sixrooms.bean.PigPkYellowDuckUser;
import cn.v6.sixrooms.utils.DensityUtil;
import cn.v6.sixrooms.utils.DisPlayUtil;
import cn.v6.sixrooms.view.interfaces.OnActivityListener;
import cn.v6.zpxcbvn.R;

import java.util.List;

public class PigPkYellowDuckView extends RelativeLayout implements View.OnClickListener, OnActivityListener{

	private Context context;
	PigPkYellowDuckViewListener listener;
	/**
	 * The viewer's uid. initData and onClick compare it with the pig captain's uid to decide which
	 * captain name gets the arrow and the click.
	 */
	private String currentUid;
	/**
	 * Taken once from arrowView. initData writes leftMargin into it and applies it again, so each
	 * call moves the arrow.
	 */
	private RelativeLayout.LayoutParams arrowLayoutParams;
	private ImageView arrowView, vsView, pigImage, yellowDuckImage;
	/**
	 * timer holds the newest countdown started by countDownTime. tenDownTimer keeps the 12-second
	 * result countdown so it can still be cancelled after timer is replaced.
	 */
	private CountDownTimer timer, tenDownTimer;
	private ImageView drawView;
	private TextView tenDownTimeView;
	private TextView gameNameView, gameTimeView, pigNameView, pigNumView, yellowDuckNameView, yellowDuckNumView;
	private TotalTimeProgressBar progressBar;
	private PigPkYellowDuckUser pigUser, yellowDuckUser;
	private LinearLayout pigNameLayout, pigLayout, yellowDuckNameLayout, yellowDuckLayout;
	public static boolean mIfGameTimeIsZero = false;
	
	public PigPkYellowDuckView(Context context, String uid, PigPkYellowDuckBean pigPkYellowDuckBean, PigPkYellowDuckViewListener listener){
		super(context);
		LayoutInflater.from(context).inflate(R.layout.phone_room_pig_pk_yellowduck_page, this, true);
		currentUid = uid;
		this.context = context;
		this.listener = listener;
		arrowView = (ImageView) findViewById(R.id.iv_arrow);
		drawView = (ImageView) findViewById(R.id.iv_draw);
		tenDownTimeView = (TextView) findViewById(R.id.ten_down_time);
		vsView = (ImageView) findViewById(R.id.iv_vs);
		gameTimeView = (TextView) findViewById(R.id.tv_game_time);
		gameNameView = (TextView) findViewById(R.id.tv_game_name);
		yellowDuckImage = (ImageView) findViewById(R.id.iv_yellowduck);
		pigImage = (ImageView) findViewById(R.id.iv_pig);
		yellowDuckNumView = (TextView) findViewById(R.id.yellowduck_num);
		pigNumView = (TextView) findViewById(R.id.pig_num);
		yellowDuckNameView = (TextView) findViewById(R.id.yellowduck_name);
		pigNameView = (TextView) findViewById(R.id.pig_name);
		yellowDuckLayout = (LinearLayout) findViewById(R.id.ll_yellowduck);
		pigLayout = (LinearLayout) findViewById(R.id.ll_pig);
		yellowDuckNameLayout = (LinearLayout) findViewById(R.id.ll_yellowduck_name);
		pigNameLayout = (LinearLayout) findViewById(R.id.ll_pig_name);
		progressBar = (TotalTimeProgressBar) findViewById(R.id.total_num_progress);
	    arrowLayoutParams = (RelativeLayout.LayoutParams) arrowView.getLayoutParams();
		// initData runs before the game countdown starts, so any result countdown it starts is
		// kept only in tenDownTimer, because the next countDownTime call overwrites timer. etm
		// must parse as a long, or the constructor throws NumberFormatException.
		initData(pigPkYellowDuckBean);
		yellowDuckImage.setOnClickListener(this);
		pigImage.setOnClickListener(this);
		
		countDownTime(Long.parseLong(pigPkYellowDuckBean.getEtm()), 0, gameTimeView);
	}
	
	public CountDownTimer getTimer(){
		return timer;
	}
	
	public TextView getTv_game_time(){
		return gameTimeView;
	}
	
	
	
	/**
	 * aTime is in seconds. Each call replaces the timer field, so getTimer only reaches the latest
	 * timer.
	 */
	public void countDownTime(long aTime, int flag, TextView textView){
		timer = new CountDownTextTimer(this, aTime * 1000, flag, textView);
		timer.start();
	}
	
	public void initData(PigPkYellowDuckBean pigPkYellowDuckBean){
		// The list needs at least two entries: index 0 is the duck side and index 1 is the pig
		// side.
		List<PigPkYellowDuckUser> pigPkYellowDuckProps = pigPkYellowDuckBean.getProp();
		pigUser = pigPkYellowDuckProps.get(1);
		yellowDuckUser = pigPkYellowDuckProps.get(0);
		gameNameView.setText(pigPkYellowDuckBean.getTitle());
		int pigNum = 0, yellowDuckNum = 0;
		// A null num counts as 0. A non-numeric num makes parseInt throw.
		if(null != pigUser.getNum()){
			pigNum = Integer.parseInt(pigUser.getNum());
		}
		if(null != yellowDuckUser.getNum()){
			yellowDuckNum = Integer.parseInt(yellowDuckUser.getNum());
		}
		double arrowWidth = DensityUtil.dip2px(14); 
		double padding = DensityUtil.dip2px(2.5f);
		// weight is the pixel span the progress range maps onto. The arrow positions below are
		// fractions of it.
		double weight = DisPlayUtil.getWeightWidth(context, 1) - DensityUtil.dip2px(5);
		//初始化时都为0时的处理
		double arrowMarginLeft = 0;
		// If both counts are zero, the share below would be 0.0/0.0, which is NaN. So the bar is
		// fixed at 50 and the arrow is centred on that spot, with no clamping.
		if(0 == pigNum && 0 == yellowDuckNum){
			double numMgLeft = (50 * (weight / progressBar.getMax())) - (arrowWidth / 2);
			progressBar.setProgress(50);
			arrowMarginLeft = numMgLeft + padding;
			arrowLayoutParams.leftMargin = (int) Math.round(arrowMarginLeft);
		}else{
			// The duck side's share of the bar's max. Example: max 100, duck 3, pig 1 gives 75.
			// With weight 400, arrowWidth 28 and padding 5, the margin is 75*4 - 14 = 286, which
			// lies inside [0, 372], so leftMargin becomes 291.
			double process = (double) progressBar.getMax() * yellowDuckNum / (pigNum + yellowDuckNum);
			progressBar.setProgress(Math.round(process));
			arrowMarginLeft = process * (weight / progressBar.getMax()) - (arrowWidth / 2);
			//箭头作为进度条路标，progress不会改变的话，arrowMarginLeft就不会改变
			//箭头是否会超出边界的处理
			if(arrowMarginLeft > weight - arrowWidth){
				arrowMarginLeft = weight - arrowWidth; 
			}
			if(arrowMarginLeft < 0){
				arrowMarginLeft = 0;
			}
			// Padding is added after clamping, so the arrow's left edge stays between padding and
			// weight - arrowWidth + padding.
			arrowLayoutParams.leftMargin = (int) Math.round(arrowMarginLeft + padding);
		}
		
		
		arrowView.setLayoutParams(arrowLayoutParams);
		
		
		setNumberText(String.valueOf(yellowDuckNum), R.style.yellowduck_num,  yellowDuckNumView);
		setNumberText(String.valueOf(pigNum), R.style.pig_num,  pigNumView);
		
		// A side without a captain shows a fixed placeholder name.
		if(null != yellowDuckUser.getCaptain()){
			yellowDuckNameView.setText(yellowDuckUser.getCaptain().getAlias());
		}else{
			yellowDuckNameView.setText("暂无");
		}
		if(null != pigUser.getCaptain()){
			pigNameView.setText(pigUser.getCaptain().getAlias());
		}else{
			pigNameView.setText("暂无");
		}
		
		//判断type == 1时，保证不为空时的处理，又显示名字后面有箭头
		if("1".equals(pigPkYellowDuckBean.getType()) && null != pigUser.getCaptain()){
			if(currentUid.equals(pigUser.getCaptain().getUid())){
				showArrow(yellowDuckNameView);
				hideArrow(pigNameView);
				pigNameLayout.setClickable(false);
				yellowDuckNameLayout.setClickable(true);
				yellowDuckNameLayout.setOnClickListener(this);
			}else{
				showArrow(pigNameView);
				hideArrow(yellowDuckNameView);
				yellowDuckNameLayout.setClickable(false);
				pigNameLayout.setClickable(true);
				pigNameLayout.setOnClickListener(this);
			}
		}
		
		// State "0" switches to the result display. The name arrow and its click are removed, and
		// the leading side's background is highlighted, or the draw image is shown on a tie. The
		// vs image is then replaced by a 12-second countdown.
		if("0".equals(pigPkYellowDuckBean.getState())){
			if("1".equals(pigPkYellowDuckBean.getType()) && null != pigUser.getCaptain()){
				if(currentUid.equals(pigUser.getCaptain().getUid())){
					hideArrow(yellowDuckNameView);
					yellowDuckNameLayout.setClickable(false);
				}else{
					hideArrow(pigNameView);
					pigNameLayout.setClickable(false);
				}
			}
			
			// This compares the parsed counts, where a null num counts as 0.
			Long pigToYellow = (long) pigNum - yellowDuckNum;
			if(pigToYellow > 0){
				tenDownTimeView.setTextColor(getResources().getColor(R.color.pig_win_ten_down_time_text));
				pigLayout.setBackgroundResource(R.drawable.pig_win_bg);
				pigNameLayout.setBackgroundResource(R.drawable.pig_pk_yellowduck_transparent_bg);
			}else if(pigToYellow < 0){
				tenDownTimeView.setTextColor(getResources().getColor(R.color.yellowduck_win_ten_down_time_text));
				yellowDuckLayout.setBackgroundResource(R.drawable.yellowduck_win_bg);
				yellowDuckNameLayout.setBackgroundResource(R.drawable.pig_pk_yellowduck_transparent_bg);
			}else{
				tenDownTimeView.setTextColor(getResources().getColor(R.color.draw_ten_down_time_text));
				drawView.setVisibility(View.VISIBLE);
			}
			vsView.setVisibility(View.GONE);
			tenDownTimeView.setVisibility(View.VISIBLE);
			//增加倒计时
			countDownTime(12, 1, tenDownTimeView);
			tenDownTimer = timer;
		}
	}

	/**
	 * setCompoundDrawables draws with the drawable's own bounds, so the bounds are set to its
	 * minimum size first. Without this the drawable has no visible area.
	 */
	private void showArrow(TextView view) {
		Drawable pigImage = getResources().getDrawable(R.drawable.phone_room_pig_pk_yellowduck_right);
		pigImage.setBounds(0, 0, pigImage.getMinimumWidth(), pigImage.getMinimumHeight());
		view.setCompoundDrawables(null, null, pigImage, null);
	}
	
	private static void hideArrow(TextView textView) {
		textView.setCompoundDrawables(null, null, null, null);
	}
	
	/**
	 * Styles the digits with styleId and the one-character unit suffix with a fixed style. For
	 * "12" the ranges are [0,2) and [2,3).
	 */
	private void setNumberText(String num,int styleId, TextView textView){
		SpannableString singleSpan=new SpannableString(num + "个");
		singleSpan.setSpan(new TextAppearanceSpan(context, styleId),  0, num.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		singleSpan.setSpan(new TextAppearanceSpan(context, R.style.pig_pk_yellowduck_ge),  num.length(), num.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		textView.setText(singleSpan,TextView.BufferType.SPANNABLE);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.iv_pig:
				listener.onPig();
				break;
			case R.id.iv_yellowduck:
				listener.onYellowduck();
				break;
			case R.id.ll_pig_name:
			case R.id.ll_yellowduck_name:
				// Name layouts get this listener only under type "1". The click opens the opposite
				// captain's rid and does nothing while the duck side has no captain.
				String rid;
				// The pig captain is non-null here, because initData attaches this listener only
				// after checking it.
				if(currentUid.equals(pigUser.getCaptain().getUid())){
					if(null == yellowDuckUser.getCaptain()){
						break;
					}
					rid = yellowDuckUser.getCaptain().getRid();
				}else{
					rid = pigUser.getCaptain().getRid();
				}
				listener.onUserName(rid);
				break;
			default:
				break;
		}
	}

	@Override
	public void onActivityCreate() {
	}

	@Override
	public void onActivityDestrory() {
		// Cancels both countdowns and nulls the fields, so a second call does nothing.
		if(timer!=null){
			timer.cancel();
			timer=null;
		}
		if(tenDownTimer!=null){
			tenDownTimer.cancel();
			tenDownTimer=null;
		}
	}	

	/**
	 * onClick calls onPig, onYellowduck and onUserName. onGameOver is not called within this
	 * class.
	 */
	public interface PigPkYellowDuckViewListener {
		/** 选小猪 */
		void onPig();

		/** 选黄鸭 */
		void onYellowduck();

		/** 点击对方队长名字 */
		void onUserName(String rid);

		/** 结果倒计时结束 */
		void onGameOver();
	}
}
