/*
 * Shows one round of the treasure game as a card: it inflates a layout, picks the count-up or
 * countdown widgets from the bean's type and the picture and text from its typeid, then fills the
 * numbers. Tapping the button sends a buy request with the count chosen in the spinner. A
 * weak-referenced handler drives two one-second countdowns. Message 1 ticks the wait page and,
 * when it runs out while the game layout is visible, asks for the result. Message 2 ticks the
 * result page and, at its end, returns to the game page and reloads from the next-round bean that
 * the result stored. The handler and both page paths share waitSeconds, resultSeconds,
 * showResultPage and firstLoad.
 */
package cn.v6.sixrooms.ui.phone.game;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TextView.BufferType;

import cn.v6.sixrooms.adapter.SpinnerBuyNumAdapter;
import cn.v6.sixrooms.bean.GameLuckIndianaInitBean;
import cn.v6.sixrooms.bean.GameLuckIndianaResultBean;
import cn.v6.sixrooms.bean.HttpContent;
import cn.v6.sixrooms.bean.ResultBean;
import cn.v6.sixrooms.engine.GameLuckIndianaResultCallBack;
import cn.v6.sixrooms.engine.GameLuckIndianaResultEngine;
import cn.v6.sixrooms.engine.GameLuckIndianaUserCallBack;
import cn.v6.sixrooms.engine.GameLuckIndianaUserEngine;
import cn.v6.sixrooms.ui.phone.GameRoomActivity;
import cn.v6.sixrooms.utils.DensityUtil;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;
import cn.v6.sixrooms.utils.ToastUtils;
import cn.v6.sixrooms.widgets.phone.CountDownTimeSurfaceView;
import cn.v6.sixrooms.widgets.phone.CountDownTimeSurfaceView.CountDownListener;
import cn.v6.zpxcbvn.R;

import java.lang.ref.WeakReference;
import java.util.regex.Pattern;

public class GameLuckIndianaItemView extends RelativeLayout implements android.view.View.OnClickListener {
	
	private TextView giftNameText;//标题
	private ImageView indianaImage;//夺宝按钮
	private CountDownTimeSurfaceView countDownSurface;//倒计时控件
	private ImageView giftImage;//礼物图标
	private TextView giftDescText;//其他描述
	private TextView rightDescText;//右侧描述
	private TextView rubyNumText;//累计数量
	private RelativeLayout countUpLayout;//正序布局
	private LinearLayout countDownLayout;//倒序布局
	private Spinner buyNumSpinner;//购买次数下拉
	RelativeLayout gameLayout;//正常页面
	private RelativeLayout waitLayout;//等待页面
	private RelativeLayout resultLayout;//结果页面
	TextView buyedNumText;//已购买次数
	private TextView allTotalOnesText;//从右往左第一个框
	private TextView allTotalTensText;//从右往左第二个框
	private TextView allTotalHundredsText;//从右往左第3个框
	
	GameLuckIndianaInitBean initBean;
	/**
	 * Set in initData as etm minus btm and passed to the countdown surface; for example, btm 1000
	 * and etm 1060 give 60.
	 */
	private Long countDownDuration;//倒计时持续时间
	SpinnerBuyNumAdapter buyNumAdapter;//购买次数spinner Adapter
	private TextView resultWinNameText;
	private TextView resultGiftNameText;
	
	/**
	 * Stays true until the first digit boxes or ruby count are drawn; after that, setDigitText and
	 * setRubyNumText only rewrite values that changed.
	 */
	private boolean firstLoad = true;//第一次进入标志
	/**
	 * Sent as the buy count in onClick; it starts at "1" and is replaced by the adapter's price
	 * head for each selected spinner position.
	 */
	String selectedBuyNum = "1";//spinner选中的购买次数
	
	boolean showResultPage = false;//默认不展示结果界面
	TextView resultCountDownText;//结果界面倒计时
	TextView waitCountDownText;//等待界面倒计时
	/**
	 * Counted down by handler message 1; reset to 10 when it drops below zero or when a result
	 * arrives in initResultPageData.
	 */
	int waitSeconds = 10;//等待默认10秒
	/**
	 * Counted down by handler message 2 and reset to 10 once it drops below zero.
	 */
	int resultSeconds = 10;//结果默认10秒
	
	/**
	 * Holds the view only weakly, so delayed ticks do not keep a detached card alive; a tick
	 * finding it collected does nothing.
	 */
	private WeakHandler handler = new WeakHandler(this);
	GameRoomActivity gameActivity;
	
	public CountDownTimeSurfaceView getCountDownTimeSurfaceView() {
		return countDownSurface;
	}

	public GameLuckIndianaItemView(Context context, AttributeSet attrs,
			int defStyle,GameLuckIndianaInitBean initBean) {
		super(context, attrs, defStyle);
		this.initBean = initBean;
		initViews(context);
	}

	public GameLuckIndianaItemView(Context context, AttributeSet attrs,GameLuckIndianaInitBean initBean) {
		super(context, attrs);
		this.initBean = initBean;
		initViews(context);
	}

	public GameLuckIndianaItemView(Context context,GameLuckIndianaInitBean initBean) {
		super(context);
		this.initBean = initBean;
		initViews(context);
	}
	
	/**
	 * Posts the given what-code one second later; each tick reposts itself, so one call starts a
	 * chain that runs until its counter falls below zero.
	 */
	private void sendCountDownMessage(int msg) {
		Message msgWaitCountDown = handler.obtainMessage(msg);
		handler.sendMessageDelayed(msgWaitCountDown, 1000);
	}
	
	/**
	 * 获取当前界面是结果界面还是正常界面
	 */
	public boolean ismIfShowResultPage() {
		return showResultPage;
	}

	/**
	 * 设置当前界面是结果界面还是正常界面
	 */
	public void setmIfShowResultPage(boolean showResultPage) {
		this.showResultPage = showResultPage;
	}

	public GameLuckIndianaInitBean getmBean() {
		return initBean;
	}

	public void setmBean(GameLuckIndianaInitBean bean) {
		this.initBean = bean;
	}

	private void initViews(Context context) {
		LayoutInflater.from(context).inflate(R.layout.game_luck_indiana_item, this, true);
		// The context must be a GameRoomActivity, otherwise this cast throws; it supplies strings,
		// text styles and the stored credentials.
		gameActivity = (GameRoomActivity) context;
		
		countDownSurface = (CountDownTimeSurfaceView)findViewById(R.id.surface_text);
		giftNameText = (TextView) findViewById(R.id.gift_name);
		indianaImage = (ImageView) findViewById(R.id.iv_indiana);
		giftImage = (ImageView) findViewById(R.id.img_gift);
		giftDescText = (TextView) findViewById(R.id.gift_desc);
		rightDescText = (TextView) findViewById(R.id.right_desc);
		rubyNumText = (TextView) findViewById(R.id.ruby_num);
		countUpLayout = (RelativeLayout) findViewById(R.id.ll_count_up);
		countDownLayout = (LinearLayout) findViewById(R.id.ll_count_down);
		buyedNumText = (TextView) findViewById(R.id.buyed_num);
		gameLayout = (RelativeLayout) findViewById(R.id.rl_game_luck_indiana);
		waitLayout = (RelativeLayout) findViewById(R.id.rl_luck_indiana_wait);
		resultLayout = (RelativeLayout) findViewById(R.id.rl_luck_indiana_result);
		resultWinNameText = (TextView) findViewById(R.id.result_win_name);
		resultGiftNameText = (TextView) findViewById(R.id.result_gift_name_num);
		resultCountDownText = (TextView) findViewById(R.id.result_count_down);//结果界面倒计时
		waitCountDownText = (TextView) findViewById(R.id.wait_count_down);//等待界面倒计时
		
		// showResultPage is still false here, so the card starts on the game layout with the wait
		// and result layouts hidden.
		switchPage();//切换是显示结果界面还是夺宝游戏界面
		
		// A non-numeric type throws NumberFormatException; only type 1 looks up the three digit
		// boxes, which setAllTotalNum needs, and types other than 1 and 2 keep the layout's own
		// visibility.
		switch (Integer.parseInt(initBean.getType())) {
		case 1:
			allTotalOnesText = (TextView) findViewById(R.id.all_total_num_ones);//正序从右往左第一个
			allTotalTensText = (TextView) findViewById(R.id.all_total_num_tens);//正序从右往左第二个
			allTotalHundredsText = (TextView) findViewById(R.id.all_total_num_hundreds);//正序从右往左第3个
			
			countUpLayout.setVisibility(View.VISIBLE);
			countDownLayout.setVisibility(View.GONE);
			countDownSurface.setVisibility(View.GONE);
			rubyNumText.setVisibility(View.GONE);
			
			break;
		case 2:
			countDownLayout.setVisibility(View.VISIBLE);//倒序数字
			countDownSurface.setVisibility(View.VISIBLE);//倒序的倒计时
			
			countUpLayout.setVisibility(View.GONE);
			rubyNumText.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
		
		// typeid chooses the picture and both descriptions; any other value leaves what the layout
		// declares.
		switch (Integer.parseInt(initBean.getTypeid())) {
		case 1://岛屿
	        giftImage.setImageResource(R.drawable.game_luck_indiana_island);//岛屿图片
			giftDescText.setText(Html.fromHtml(gameActivity.getString(R.string.luck_indiana_island_desc)));
			rightDescText.setText(Html.fromHtml(gameActivity.getString(R.string.luck_indiana_1000_desc)));
			break;
		case 2://庄园
	        giftImage.setImageResource(R.drawable.game_luck_indiana_manor);//庄园图片
			giftDescText.setText(Html.fromHtml(gameActivity.getString(R.string.luck_indiana_manor_desc)));
			rightDescText.setText(Html.fromHtml(gameActivity.getString(R.string.luck_indiana_100_desc)));
			break;
		case 3://钻戒
	        giftImage.setImageResource(R.drawable.game_luck_indiana_diamondring);//钻戒图片
			giftDescText.setText("(100六币 库存礼物)");
			rightDescText.setText(Html.fromHtml(gameActivity.getString(R.string.luck_indiana_100_desc)));
			break;
		default:
			break;
		}
		giftNameText.setText(initBean.getTitle());
		
		buyNumSpinner = (Spinner) findViewById(R.id.spinner_buy_num);
		buyNumSpinner.clearAnimation();
		// setDropDownVerticalOffset exists only from API 16, hence the check against API 15.
		if (Build.VERSION.SDK_INT>Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
			buyNumSpinner.setDropDownVerticalOffset(DensityUtil.dip2px(0.1f));
		}
        buyNumAdapter = new SpinnerBuyNumAdapter(gameActivity);
        buyNumSpinner.setAdapter(buyNumAdapter);
        
        // Must come after every view and the spinner adapter are set, because initData writes to
        // the digit boxes, the countdown surface and the bought-count text.
        initData();//初始化数据
        
        indianaImage.setOnClickListener(this);
        buyNumSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				selectedBuyNum = buyNumAdapter.getItemPriceHead(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
        
	}
	
	/**
	 * 初始化数据
	 */
	public void initData() {
		// Type 1 draws the running total into the digit boxes; type 2 starts the countdown and,
		// when it ends, switches to the wait page. Both types then draw the bought count from
		// uanum.
		switch (Integer.parseInt(initBean.getType())) {
		case 1:
			setAllTotalNum(initBean.getAtnum());//正序
			break;
		case 2:
			countDownDuration = Long.parseLong(initBean.getEtm()) - Long.parseLong(initBean.getBtm());
			countDownSurface.startCountDownTime(countDownDuration,new CountDownListener() {
				@Override
				public void inTime(final long min, final long sec, final long mSec) {
					
				}

				@Override
				public void endTime() {
					// Starts the message-1 chain that ends in a result request.
					showWaitPage();
				}

			});
			setRubyNumText(initBean.getAtnum());//倒序
			break;
		default:
			break;
		}
		//已购买次数
		setBuyedNumText(initBean.getUanum(),buyedNumText);
	}
	
	/**
	 * 初始化结果界面数据
	 */
	public void initResultPageData(GameLuckIndianaResultBean bean) {
		//剔除重复的等待结果类型的message
		handler.removeMessages(1);
		// The pending wait tick was just removed, so resetting here makes the next wait start from
		// 10 rather than from where that chain stopped.
		waitSeconds = 10;
		showResultPage = true;
		switchPage();
		resultWinNameText.setText(bean.getAlias());
		//礼物名称 + 数量
		resultGiftNameText.setText(bean.getTitle() + " " + bean.getSendnum() + " 个");
		//设置结果界面倒计时样式
		setResultCountDownTextStyle("（" + resultSeconds + "）", resultCountDownText);
		// Starts the message-2 chain; the first text shown uses the current resultSeconds.
		sendCountDownMessage(2);
		// Swaps in the next round's bean carried by the result; when the result countdown ends,
		// initData reads this bean, and later buy and result requests use its gid.
		setmBean(bean.getNgame());
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_indiana:
			// Only a null result shows a toast; non-null results are not inspected here.
			GameLuckIndianaUserEngine engine = new GameLuckIndianaUserEngine(new GameLuckIndianaUserCallBack() {
				@Override
				public void preExecute() {
					
				}
				
				@Override
				public void PostExecute(ResultBean<String> resultBean) {
					if (resultBean == null) {
						ToastUtils.showToast(R.string.get_fail);
					}
				}
			});
			// Sends the stored encrypted password, the current round's gid and the selected count.
			engine.luckIndianaUser(SaveUserInfoUtils.getEncpass(gameActivity),initBean.getGid(),selectedBuyNum);
			break;

		default:
			break;
		}
	}
	
	/**
	 * 异步获取游玩结果
	 */
	final void getGameLuckIndianaResult() {
		// Each failure path calls showWaitPage again, and waitSeconds was already reset to 10 by
		// the handler, so the card polls every wait cycle until a successful return code arrives.
		GameLuckIndianaResultEngine resultEngine = new GameLuckIndianaResultEngine(new GameLuckIndianaResultCallBack() {
			@Override
			public void preExecute() {
				
			}
			@Override
			public void PostExecute(ResultBean<GameLuckIndianaResultBean> resultBean) {
				if (resultBean == null) {
					showWaitPage();
					return;
				}
				HttpContent content = resultBean.getContent();
				if (content == null) {
					showWaitPage();
					return;
				}
				// The result page is only filled on a successful return code. Any other outcome
				// restarts the wait countdown and asks again.
				if (content.isRetCode()) {
					initResultPageData(resultBean.getResult());//初始化结果界面数据
				} else {
					showWaitPage();
				}
			}
		});
		resultEngine.getLuckIndianaResult(SaveUserInfoUtils.getEncpass(gameActivity),initBean.getGid());
	}
	
	/**
	 * 切换结果界面还是游戏界面
	 */
	public void switchPage() {
		// Both branches hide the wait layout; showWaitPage is the only place that makes it
		// visible.
		if (showResultPage) {
			gameLayout.setVisibility(View.GONE);
			waitLayout.setVisibility(View.GONE);
			resultLayout.setVisibility(View.VISIBLE);
		} else {
			gameLayout.setVisibility(View.VISIBLE);
			waitLayout.setVisibility(View.GONE);
			resultLayout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 显示等待中界面,等待10秒，然后请求
	 */
	final void showWaitPage() {
		// Only the wait layout is changed, so gameLayout stays visible, which the handler checks
		// before asking for the result.
		waitLayout.setVisibility(View.VISIBLE);
		//等待揭晓（10）
		waitCountDownText.setText("等待揭晓（" + waitSeconds + "）");
		sendCountDownMessage(1);
	}
	
	/**
	 * 设置数字框中的文字
	 */
	private void setDigitText(String digitNum, int digitPostion, TextView digitText) {
		// On first load the digit is always written; later it is written only if it differs from
		// the box's first character. For example, "042" at position 1 gives '4', which is skipped
		// if the box already shows "4".
		if (firstLoad) {
			digitText.setText(digitNum.charAt(digitPostion) + ""); 
		} else {
			if (digitNum.charAt(digitPostion) != digitText.getText().charAt(0)) {
				//charAt得到的是char值，这里+""转型
				digitText.setText(digitNum.charAt(digitPostion) + ""); 
			}
		}
	}
	
	/**
	 * 总夺宝人次（当总夺宝人次达到100时，等待开奖）
	 */
	public void setAllTotalNum(String num) {
		//补零到三位
		switch (num.length()) {
		// Pads to three characters, for example "7" to "007" and "42" to "042"; longer strings are
		// kept, and only their first three characters are shown.
		case 1:
			num = "00" + num;
			break;
		case 2:
			num = "0" + num;
			break;

		default:
			break;
		}
		//从左往右
		setDigitText(num, 0, allTotalHundredsText);
		setDigitText(num, 1, allTotalTensText);
		setDigitText(num, 2, allTotalOnesText);
		
		// The flag is cleared only after all three boxes are written, so each box is filled
		// unconditionally on first display.
		if (firstLoad) {
			firstLoad = false;
		}
		// Compares the padded string, so only a total of exactly "100" starts the wait page.
		if ("100".equals(num)) {
			showWaitPage();
		}
	}
	
	/**
	 * 设置累计数量
	 */
	public void setRubyNumText(String num) {
		if (firstLoad) {
			setRubyNumTextStyle(num);
			firstLoad = false;
		} else {
			// Strips every non-digit from the shown text, so "已累计：25 个" becomes "25", and redraws
			// only if that differs from num.
			String trimmedRubyNumText = Pattern.compile("[^0-9]").matcher(rubyNumText.getText().toString()).replaceAll("").trim();
			if (!trimmedRubyNumText.equals(num)) {
				setRubyNumTextStyle(num);
			}
		}
	}
	
	/**
	 * 设置累计数量的style
	 */
	public void setRubyNumTextStyle(String num) {
		// The prefix "已累计：" is 4 characters. For num "25", the spans are 0–4 for the label, 4–6
		// for the number and 6–8 for " 个".
		SpannableString ss = new SpannableString("已累计："+num+" 个");
	    ss.setSpan(new TextAppearanceSpan(gameActivity, R.style.diamondring_total), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	    ss.setSpan(new TextAppearanceSpan(gameActivity, R.style.diamondring_num), 4, 4+num.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	    ss.setSpan(new TextAppearanceSpan(gameActivity, R.style.diamondring_ge), 4+num.length(), 6+num.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	    rubyNumText.setText(ss, BufferType.SPANNABLE);
	}
	
	final void setBuyedNumText(String num,TextView buyedNumText) {
		// For num "3", the text is "3次", with the buy_num style on 0–1 and the diamondring_ge
		// style on the "次" at 1–2.
		SpannableString ss = new SpannableString(num+"次");
	    ss.setSpan(new TextAppearanceSpan(gameActivity, R.style.buy_num), 0, num.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	    ss.setSpan(new TextAppearanceSpan(gameActivity, R.style.diamondring_ge), num.length(), num.length()+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	    buyedNumText.setText(ss, BufferType.SPANNABLE);
	}
	
	public void setResultCountDownTextStyle(String seconds,TextView resultCountDownText) {
		// The prefix is 7 characters. For seconds "（9）" (3 characters), the spans are 0–7 for the
		// prefix, 7–10 for the seconds and 10–11 for "秒".
		SpannableString ss = new SpannableString("距下期开始还有"+ seconds +"秒");
		ss.setSpan(new TextAppearanceSpan(gameActivity, R.style.result_count_down_one), 0, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(new TextAppearanceSpan(gameActivity, R.style.result_count_down_two), 7, 7+seconds.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(new TextAppearanceSpan(gameActivity, R.style.result_count_down_one), 7+seconds.length(), 8+seconds.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		resultCountDownText.setText(ss, BufferType.SPANNABLE);
	}

	/**
	 * Posts with what 1 run the wait countdown and posts with what 2 run the result countdown,
	 * each using the card's counters.
	 */
	public static class WeakHandler extends Handler {
	    
	    private final WeakReference<GameLuckIndianaItemView> viewRef;

	    WeakHandler(GameLuckIndianaItemView context) {
	    	viewRef  = new WeakReference<GameLuckIndianaItemView>(context);
	    }

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			final GameLuckIndianaItemView viewItem  = viewRef.get();
			if (viewItem == null) {
				return;
			}
			switch (msg.what) {
			case 1:
				// Starting from 10, ten ticks show 9 down to 0; the eleventh tick reaches -1,
				// resets the counter and ends the chain, so one wait lasts about eleven seconds.
				viewItem.waitSeconds -- ;
				if (viewItem.waitSeconds >= 0) {
					viewItem.waitCountDownText.setText("等待揭晓（" + viewItem.waitSeconds + "）");
					viewItem.sendCountDownMessage(1);
				} else {
					viewItem.waitSeconds = 10;
					// If the result page is showing, the game layout is gone, and the chain stops
					// without a request.
					if (viewItem.gameLayout.getVisibility()==View.VISIBLE) {
						viewItem.getGameLuckIndianaResult();
					}
				}
				break;
			case 2:
				viewItem.resultSeconds -- ;
				if (viewItem.resultSeconds >= 0) {
					viewItem.setResultCountDownTextStyle("（" + viewItem.resultSeconds + "）", viewItem.resultCountDownText);
					viewItem.sendCountDownMessage(2);
				} else {
					viewItem.resultSeconds = 10;
					// Clears the result flag before switchPage so the game layout comes back, then
					// initData reloads from the next-round bean stored by initResultPageData.
					viewItem.showResultPage = false;
					viewItem.switchPage();
					viewItem.initData();
				}
				break;
			default:
				break;
			}
		}
	}
}
