/*
 * Runs the gift-picking panel as one shared dialog fragment, obtained through getInstance and
 * cleared by cleanDatas. onCreate creates a loader thread, onCreateView themes and configures the
 * window for the current orientation, and onActivityCreated binds views, starts that thread,
 * builds the quantity popup and wires the click listeners. The package-level static helpers work
 * on a given dialog's fields: they filter and store the category list, load gifts through
 * ReadNetGiftEngine, redraw page dots and show the coin balance. setGiftPager then builds the
 * pager from giftItems. The selection in positionInfo, the count, the public/anonymous mode and
 * the stock category feed sendGift, which hands the order to the registered listener.
 */
package cn.v6.sixrooms.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.sixrooms.adapter.ChooseGiftViewPageAdapter;
import cn.v6.sixrooms.bean.GiftItemBean;
import cn.v6.sixrooms.bean.NumberBean;
import cn.v6.sixrooms.bean.RepertoryBean;
import cn.v6.sixrooms.bean.RoominfoBean;
import cn.v6.sixrooms.bean.SelectedGiftPositionInfo;
import cn.v6.sixrooms.bean.WrapGiftItem;
import cn.v6.sixrooms.bean.WrapRoomInfo;
import cn.v6.sixrooms.engine.ReadNetGiftEngine;
import cn.v6.sixrooms.utils.DensityUtil;
import cn.v6.sixrooms.utils.DialogUtils;
import cn.v6.sixrooms.utils.DisPlayUtil;
import cn.v6.sixrooms.utils.LoginUtils;
import cn.v6.sixrooms.view.runnable.IChooseGiftsListener;
import cn.v6.sixrooms.widgets.phone.ChooseGiftViewHelp;
import cn.v6.sixrooms.widgets.phone.NoShadowListView;
import cn.v6.sixrooms.widgets.phone.indicator.TabPageIndicator;
import cn.v6.zpxcbvn.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** 
 * 礼物窗口类
 */
public class DialogChooseGifts extends DialogBase {
	
	public static final String BOX_GIFT_TAG = "12";
	/** 仓库礼物分类 */
	public static final String REPERTORY_GIFT_TAG = "11";
	public static final String PIG_GIFT_ID = "88";
	/** 生日礼物类型 */
	public static final String BIRTHDAY_GIFT_ID = "539";
	/** 黄鸭礼物类型 */
	public static final String YELLOWDUCK_GIFT_ID = "465";
	public static final String CHANGZHANG_GIFT_ID = "379";
	
	/**
	 * Shared instance for getInstance; volatile so the double-checked lock in getInstance never
	 * hands out a half-built object.
	 */
	private static volatile DialogChooseGifts instance = null;
	
	private View otherView;
	
	private Dialog anonymDialog;
	
	boolean isLandscape;
	TextView remainCoinView;
	TextView rechargeView;
	private TabPageIndicator tabIndicator;
	/**
	 * Current selection; null means nothing is picked, which also keeps the give button disabled
	 * through flashGiftState.
	 */
	public SelectedGiftPositionInfo positionInfo;
	private TextView numberText;
	public void saveSelectedPositionInfo(SelectedGiftPositionInfo positionInfo){
		this.positionInfo = positionInfo; 
	}
	public boolean isSelectedGift(){
		return positionInfo != null;
	}
	
	/** 礼物分类集合 */
	ArrayList<WrapGiftItem> giftItems = new ArrayList<WrapGiftItem>();
	/** 仓库分类 */
	private WrapGiftItem stockGiftItem;
	ViewPager viewPager;
	/** 页码小圆点 */
	LinearLayout dotLayout;
	private LinearLayout giftContentLayout;
	/** viewpager的适配器 */
	private ChooseGiftViewPageAdapter pageAdapter;
	private TextView publicButton;
	private Button giveButton;
	/** 赠送 X个 */
	RelativeLayout numbersLayout;
	/** 自定义数字输入 */
	RelativeLayout numberInputLayout;
	private TextView numberButtonView;
	private EditText numberEdit;
	private NoShadowListView numberListView;
	/** 礼物数量弹出框 */
	PopupWindow numberPopupWindow;
	ImageView chooseUpView;
	/** 六房间标记 */
	RelativeLayout sixLayout;
	Context context;
	/** 当前礼物数量 */
	long giftCount = 1;
	ReadNetGiftEngine giftEngine;
	DialogUtils dialogUtils;
	Handler handler = new Handler();
	private Thread giftThread;
	/**
	 * Receiver id; when empty, sendGift falls back to the room's own id.
	 */
	private String receivingGift;// 礼物接收者

	public static final int CHOOSE_GIFT = 1;
	/**
	 * 公开匿名
	 * true 公开
	 * false 匿名
	 */
	boolean isPublic = true;
	public static final String TAG = DialogChooseGifts.class.getSimpleName();

	private View contentView;

	WrapRoomInfo roomInfo;

	IChooseGiftsListener chooseGiftsListener;

	/** 判断是否发送了礼物 */
	boolean giftSent;

	/**
	 * 根据当前页的分页信息刷新页码小圆点
	 */
	static void updatePageDots(DialogChooseGifts gifts, int position) {
		// Each page view is tagged with its pager position and carries a ChooseGiftViewHelp under
		// the id_content_layout key, from which the page count and current index are read.
		View view = gifts.viewPager.findViewWithTag(position);
		if (view != null) {
			ChooseGiftViewHelp viewHelp = (ChooseGiftViewHelp) view.getTag(R.id.id_content_layout);
			if (viewHelp != null) {
				int pageCount = viewHelp.pageCount;
				int pageIndex = viewHelp.pageIndex;
				if (gifts.dotLayout != null) {
					gifts.dotLayout.removeAllViews();
					// 只有一页时不显示圆点
					if (pageCount != 1) {
						for (int index = 0; index < pageCount; index++) {
							ImageView dotView = new ImageView(gifts.context);
							dotView.setBackgroundDrawable(gifts.context.getResources()
									.getDrawable(R.drawable.shape_dot_selector));
							if (index == pageIndex) {
								dotView.setEnabled(true);
							} else {
								dotView.setEnabled(false);
							}
							LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil.dip2px(5.0F),
									DensityUtil.dip2px(5.0F));
							// These margins are raw pixels, while the dot size above is converted
							// from dp.
							params.leftMargin = 5;
							params.rightMargin = 5;
							dotView.setLayoutParams(params);
							gifts.dotLayout.addView(dotView);
						}
					}
				}
			}
		}
	}

	static void setCustomNumber(DialogChooseGifts gifts, String number) {
		gifts.applyCustomNumber(number);
	}

	/**
	 * 设置礼物分类集合，非生日时移除生日礼物
	 */
	static void setGiftItems(DialogChooseGifts gifts, ArrayList<WrapGiftItem> items) {
		// Precondition: roomInfo is set. Outside a birthday, the birthday gift is removed in place
		// from every category tagged "5"; Iterator.remove avoids a ConcurrentModificationException
		// during the loop.
		if (!"1".equals(gifts.roomInfo.getIsBirth())) {
			for (WrapGiftItem item : items) {
				if ("5".equals(item.getTag())) {
					Iterator<GiftItemBean> iterator = item.getGiftItemBeans().iterator();
					while (iterator.hasNext()) {
						GiftItemBean bean = iterator.next();
						if ("5".equals(bean.getTag()) && BIRTHDAY_GIFT_ID.equals(bean.getId())) {
							iterator.remove();
						}
					}
				}
			}
		}
		// The list is kept by reference, so the caller's list and the dialog share the same
		// objects.
		gifts.giftItems = items;
	}

	/**
	 * 从网络加载全部礼物
	 */
	static void loadAllGifts(DialogChooseGifts gifts) {
		// The engine is created once and reused; updateStockGifts depends on it holding the loaded
		// gift map.
		if (gifts.giftEngine == null) {
			gifts.giftEngine = new ReadNetGiftEngine(new GiftEngineCallback(gifts));
		}
		// Precondition: roomInfo and its RoominfoBean are non-null.
		gifts.giftEngine.getAsyncAllGift(gifts.roomInfo.getRoominfoBean().getId(), LoginUtils.getLoginUID());
	}

	static boolean markGiftSent(DialogChooseGifts gifts) {
		gifts.giftSent = true;
		// Always returns true, so a caller can use it directly as a handled result.
		return true;
	}

	public void registerChooseGiftsListener(IChooseGiftsListener listener){
		this.chooseGiftsListener = listener;
	}
	public static DialogChooseGifts getInstance() {
		if (instance == null) {
			synchronized (DialogChooseGifts.class) {
				if (instance == null) {
					instance = new DialogChooseGifts();
				}
			}
		}
		return instance;
	}
	
	/** 关闭礼物窗口 */
	public void dismissDialog(){
		// Dismisses whatever the static instance field holds, not necessarily this object.
		instance.dismiss();
	} 

	@Override
	public void onDismiss(DialogInterface dialog) {
		// A close after a send is not reported as a cancel.
		if(!giftSent && chooseGiftsListener != null){
			chooseGiftsListener.onDismiss();
		}
		super.onDismiss(dialog);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		// A new thread is made only when the field is null, which is true on first creation and
		// after onDestroy has cleared it.
		if (giftThread == null) {
			giftThread = new RoomInfoLoadThread(this);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		int style = R.style.StyledIndicators;
		if(DisPlayUtil.isLandscape(context)){
			style = R.style.StyledIndicatorsLandscape;
			isLandscape = true;
		} else {
			isLandscape = false;
			style = R.style.StyledIndicators;
		}
		// The inflater is cloned with a themed context so the tab indicator style matches the
		// orientation.
		LayoutInflater customInflater = inflater.cloneInContext(new ContextThemeWrapper(context, style));
		contentView = customInflater.inflate(R.layout.phone_fragment_choose_gifts_layout, null);
		
		Window window = getDialog().getWindow();
		if (isLandscape) {
			window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		else {
			window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			if (Build.BRAND.equals("vivo") && Build.VERSION.SDK_INT > 20) {
	            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
	        }
		}
		
		// Window.setStatusBarColor exists from API 21; the value 0 is fully transparent.
		if (Build.VERSION.SDK_INT > 20) {
			window.setStatusBarColor(0);
		}
		
		
		// 设置窗体进出场动画
		window.setWindowAnimations(R.style.gift_dialog_window_anim);
		// Resizing keeps the custom number field visible when the keyboard opens.
		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		return contentView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Reset for each showing, so a send from an earlier showing does not suppress the dismiss
		// callback.
		giftSent = false;
		dotLayout = (LinearLayout) contentView.findViewById(R.id.id_dot_layout);
		giftContentLayout = (LinearLayout) contentView.findViewById(R.id.id_gift_content_layout);
		otherView = contentView.findViewById(R.id.other_view);
		remainCoinView = (TextView) contentView.findViewById(R.id.id_choose_gifts_sixb);
		numberText = (TextView) contentView.findViewById(R.id.id_choose_gift_number_text);
		numbersLayout = (RelativeLayout) contentView.findViewById(R.id.id_choose_gift_numbers_llayout);
		numberInputLayout = (RelativeLayout) contentView.findViewById(R.id.id_choose_gifts_select_numbers_input_layout);
		numberEdit = (EditText) contentView.findViewById(R.id.id_choose_gift_edit_number);
		numberButtonView = (TextView) contentView.findViewById(R.id.id_choose_gift_button_number);
		viewPager = (ViewPager) contentView.findViewById(R.id.id_chosse_gifts_viewpager);
		
		// Portrait height is 40% of screen width plus the dot strip; for example, a 1080 px wide
		// screen gives 432 px plus that dimension.
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 
				isLandscape ? (int) context.getResources().getDimension(R.dimen.choose_gift_viewpage_height_land)
						: (int)(DensityUtil.getScreenWidth() * 0.4f + context.getResources().getDimension(R.dimen.choose_gift_viewpage_dot_height_portrait)));
		
		
		viewPager.setLayoutParams(layoutParams);
		giveButton = (Button) contentView.findViewById(R.id.id_choose_gift_button_give);
		publicButton = (TextView) contentView.findViewById(R.id.id_choose_gift_public);
		
		tabIndicator = (TabPageIndicator) contentView.findViewById(R.id.indicator);
		chooseUpView = (ImageView) contentView.findViewById(R.id.id_choose_up);
		rechargeView = (TextView) contentView.findViewById(R.id.id_choose_gift_recharge);
		sixLayout = (RelativeLayout) contentView.findViewById(R.id.id_choose_gifts_six_layout);
      
        // A Thread may be started only once; a second call on the same object throws
        // IllegalThreadStateException.
        giftThread.start();
        
        // Restores the button and count styling from any selection kept from an earlier showing.
        flashGiftState(isSelectedGift());
        
        if(isPublic){
        	showPublicState();
        }else{
        	showAnonymousState();
        }
        
        // Preset quantities offered in the popup, from 1 up to 9999, each with its display label.
        List<NumberBean> newList = new ArrayList<NumberBean>();
        newList.add(new NumberBean(1, "1个"));
        newList.add(new NumberBean(5, "5个"));
        newList.add(new NumberBean(10, "10个"));
        newList.add(new NumberBean(20, "20个"));
        newList.add(new NumberBean(50, "V(50个)"));
        newList.add(new NumberBean(99, "心(99个)"));
        newList.add(new NumberBean(100, "笑脸(100个)"));
        newList.add(new NumberBean(300, "LOVE(300个)"));
        newList.add(new NumberBean(520, "爱之箭(520个)"));
        newList.add(new NumberBean(999, "比翼双飞(999个)"));
        newList.add(new NumberBean(1314, "一生一世(1314个)"));
        newList.add(new NumberBean(2345, "飞火流星(2345个)"));
        newList.add(new NumberBean(3344, "生生世世(3344个)"));
        newList.add(new NumberBean(5200, "爱的火花(5200个)"));
        newList.add(new NumberBean(9999, "天长地久(9999个)"));
        
        numberListView = (NoShadowListView) View.inflate(context, R.layout.gift_select_number_popwindow_view, null);
        numberListView.setDivider(null);
        numberListView.setVerticalScrollBarEnabled(false);
        // Focusable popup of 125x135 dp; its background drawable also lets older Android versions
        // close it on outside touches.
        numberPopupWindow = new PopupWindow(numberListView,
				DensityUtil.dip2px(125), DensityUtil.dip2px(135), true);
        numberPopupWindow.setOnDismissListener(new GiftNumberPopupDismissListener(this));
        numberPopupWindow.setOutsideTouchable(true);
        
        numberPopupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.select_number_full_screen_background));
        numberListView.setAdapter(new NumberPopupAdapter(this, newList));

        // Listeners are attached last, after every view they touch has been bound.
        otherView.setOnClickListener(new GiftDismissClickListener(this));
        numbersLayout.setOnClickListener(new GiftNumberPopupClickListener(this));
        numberButtonView.setOnClickListener(new GiftHideInputClickListener(this));
        giveButton.setOnClickListener(new GiftSendClickListener(this));
        numberListView.setOnItemClickListener(new GiftNumberItemClickListener(this));
        publicButton.setOnClickListener(new GiftAnonymClickListener(this));
        rechargeView.setOnTouchListener(new GiftRechargeTouchListener(this));
	}

	/** 設置分页数据 */
	protected void setGiftPager() {
		pageAdapter = new ChooseGiftViewPageAdapter(context, giftItems);
		viewPager.setAdapter(pageAdapter);
		tabIndicator.setViewPager(viewPager);
		tabIndicator.setVisibility(View.VISIBLE);
		//如果已经有选中状态
		if(isSelectedGift()){
			// Restores the kept selection's category tab and page; otherwise the pager opens at
			// the first page.
			tabIndicator.setCurrentItem(positionInfo.typeIndex);
			viewPager.setCurrentItem(positionInfo.pagePosition);
		}else{
			viewPager.setCurrentItem(0);
		}
		tabIndicator.setOnPageChangeListener(new GiftPageChangeListener(this));
		// Posts GiftPagerSyncRunnable 100 ms later on the dialog's handler.
		handler.postDelayed(new GiftPagerSyncRunnable(this), 100);
	}
	/**
	 * 添加仓库礼物
	 */
	protected void addStockGift(ArrayList<RepertoryBean> repertoryBeans) {
		// A passed list takes priority; otherwise the listener's stock list is used, and if both
		// are null the stock category stays as it was.
		if(repertoryBeans != null){
			updateStockGifts(repertoryBeans);
		}else if(chooseGiftsListener != null && chooseGiftsListener.getStockList() != null){
			updateStockGifts(chooseGiftsListener.getStockList());
		}
	}
	private void updateStockGifts(ArrayList<RepertoryBean> repertoryBeans) {
		ArrayList<GiftItemBean> itemBeans = new ArrayList<GiftItemBean>();
		for (RepertoryBean bean : repertoryBeans) {
			String giftID = bean.getGiftID();
			// Integer.parseInt throws NumberFormatException if the total is not a whole number.
			int gifTotal = Integer.parseInt(bean.getGifTotal());
			// 判断礼物信息中是否有该仓库礼物，有则加入待展示列表中
			if (giftEngine.getEvenGiftInfos().containsKey(giftID)) {
				GiftItemBean giftItemBean = (GiftItemBean) giftEngine.getEvenGiftInfos().get(giftID);
				giftItemBean.setNum(gifTotal);
				itemBeans.add(giftItemBean);
			}
		}
		if(stockGiftItem == null){
			stockGiftItem	= new WrapGiftItem();
		}
		// 之前有则移除以前，再添加
		giftItems.remove(stockGiftItem);
		stockGiftItem.setGiftItemBeans(itemBeans);
		stockGiftItem.setTag(REPERTORY_GIFT_TAG);
		giftItems.add(stockGiftItem);
	}
	protected void sendGift() {

		// Precondition: a gift is selected, which is also what enables the give button.
		GiftItemBean giftItemBean = positionInfo.giftItem;
		int repertory = 0;
		// 默认送常规礼物
		if(REPERTORY_GIFT_TAG.equals(giftItemBean.getTag())
				|| (stockGiftItem != null && giftItems.indexOf(stockGiftItem) == positionInfo.typeIndex)){
			// 仓库礼物
			repertory = 1;
		}
		RoominfoBean roominfoBean = roomInfo.getRoominfoBean();
		if(roominfoBean != null){
			if(chooseGiftsListener != null){
				if(isPublic){
					// giftCount is narrowed to int, so a count above Integer.MAX_VALUE wraps; for
					// example, 2147483648 becomes -2147483648.
					chooseGiftsListener.publicSend(TextUtils.isEmpty(receivingGift) ? roominfoBean.getId() : receivingGift, roominfoBean.getId(), giftItemBean.getId(), (int) giftCount, repertory);
				}else{
					chooseGiftsListener.anonymousSend(TextUtils.isEmpty(receivingGift) ? roominfoBean.getId() : receivingGift, roominfoBean.getId(), giftItemBean.getId(), (int) giftCount, repertory);
				}
			}
		}
		// The dialog closes even when no listener or room bean is present to send through.
		dismissDialog();

	}
	/**
	 * 设置礼物接受者
	 * @param id
	 */
	public void setReceivingGift(String id) {
		this.receivingGift = id;
	}
	/**
	 * 隐藏系统输入法界面
	 */
	protected void hideSystemInput() {

		// The text is read before the input layout is hidden, and focus is requested so the edit's
		// window token is available to hide the keyboard.
		String msg = numberEdit.getText().toString().trim();
		InputMethodManager imm = (InputMethodManager) context.
                getSystemService(Context.INPUT_METHOD_SERVICE);
		numberEdit.requestFocus();
		imm.hideSoftInputFromWindow(numberEdit.getWindowToken(), 0);
        numberInputLayout.setVisibility(View.GONE);
        giftContentLayout.setVisibility(View.VISIBLE);
        applyCustomNumber(msg);
	}
	/**
	 * 使用用户自定制的数字
	 * @param msg
	 */
	private void applyCustomNumber(String msg){
		// Empty text leaves the count unchanged. Long.valueOf throws NumberFormatException on
		// non-digits; for example, "66" sets the count to 66 and the label to "66个".
		if(!TextUtils.isEmpty(msg)){
			giftCount = Long.valueOf(msg);
			numberText.setText(String.valueOf(giftCount) + "个");
		}
	}

	protected void showSystemInput() {
		giftContentLayout.setVisibility(View.GONE);
		InputMethodManager imm = (InputMethodManager) context.
                getSystemService(Context.INPUT_METHOD_SERVICE);
		numberEdit.requestFocus();
		// The field is cleared on each opening so the last custom entry is not shown again.
		numberEdit.setText("");
		imm.showSoftInput(numberEdit, InputMethodManager.SHOW_FORCED);
		// Posts ShowGiftPanelRunnable 300 ms later on the dialog's handler.
		handler.postDelayed(new ShowGiftPanelRunnable(this), 300);
	}
	public void showAnonymDialog() {
		if(dialogUtils == null){
			dialogUtils = new DialogUtils(context);
		}
		// The confirm dialog is built once and reused; the isShowing check avoids showing it
		// twice.
		if(anonymDialog == null){
			anonymDialog = dialogUtils.createConfirmDialog(
					1,
					context.getResources().getString(R.string.InfoAbout),
					context.getResources().getString(R.string.anonym_dilog_tip_msg),
					context.getResources().getString(R.string.phone_cancel),
					context.getResources().getString(R.string.anonym), new GiftConfirmDialogListener(this));
		}
		if(!anonymDialog.isShowing()){
			anonymDialog.show();
		}		
	}
	/**
	 * 刷新礼物界面
	 */
	public void refreshGift(ArrayList<RepertoryBean> repertoryBeans){
		// Does nothing until setGiftPager has created the adapter. The page count is recomputed
		// before the notify so the pager reads the new count.
		if((instance != null) && (pageAdapter != null)){
			// 1、更新仓库礼物
			addStockGift(repertoryBeans);
			// 2、更新页面数量
			pageAdapter.reckonCount();
			// 3、更新界面
			pageAdapter.notifyDataSetChanged();
		}
	}
	public void setRemain6coin(String coin){
		// Skipped before onActivityCreated has bound the view; coin must be non-null for trim.
		if(remainCoinView != null){
			remainCoinView.setText(coin.trim());
		}
	}
	public void cleanDatas(){
		cleanSelectedPosition();
		// The next getInstance call builds a fresh dialog.
		instance = null;
	}
	public void cleanSelectedPosition(){
		// Public mode is reset only when a selection exists; with none, isPublic is left as it is.
		if(isSelectedGift()){
			positionInfo.giftItem.setSelected(false);	
			positionInfo = null;
			isPublic = true;
		}
	}
	final void showPublicState(){
		publicButton.setText("公开");
		Drawable drawable = context.getResources().getDrawable(R.drawable.choose_gifts_public_circular_normal);
		// setCompoundDrawables draws using the drawable's bounds, so they are set to its minimum
		// size first.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		publicButton.setCompoundDrawables(drawable, null, null, null);
		publicButton.setBackgroundResource(R.drawable.choose_gifts_public_selector);
		publicButton.setTextColor(context.getResources().getColor(R.color.choose_gift_public_send_full_selector));
	}
	final void showAnonymousState(){
		publicButton.setText("匿名");
		Drawable drawable = context.getResources().getDrawable(R.drawable.choose_gifts_anonymous_circular_normal);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		publicButton.setCompoundDrawables(drawable, null, null, null);
		publicButton.setBackgroundResource(R.drawable.choose_gifts_anonymous_selector);
		publicButton.setTextColor(context.getResources().getColor(R.color.choose_gift_anonymous_send_full_selector));
	}
	public void flashGiftState(boolean isSelected){
		if(isSelected){
			giveButton.setEnabled(true);
		}else{
			giveButton.setEnabled(false);
		}
		if(isSelected){
			if(!isLandscape){
				numbersLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.choose_gift_select_numbers_selcted));
			}
			numberText.setTextColor(context.getResources().getColor(android.R.color.white));
		}else{
			// Only the portrait layout changes background; landscape changes just the text color.
			if(!isLandscape){
				numbersLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.choose_gift_select_numbers_bg));
			}
			numberText.setTextColor(context.getResources().getColor(R.color.default_choose_gift_select_count_text));
		}
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Any exception from Thread.stop is swallowed so the field is still cleared, letting
		// onCreate create a new thread next time.
		try {
			giftThread.stop();
		} catch (Exception e) {
		}
		giftThread = null;
	}
	public boolean isShowing() {
		// Reports the loader thread's lifetime, from onCreate until onDestroy, not whether the
		// window is visible.
		if(giftThread != null){
			return true;
		}else{
			return false;
		}
	}

	/**
	 * 显示当前用户的六币余额，未登录显示0
	 */
	static void showUserCoin(DialogChooseGifts gifts) {
		// The balance shows the logged-in user's coin string, or "0" with no login.
		if (LoginUtils.isLogin()) {
			gifts.remainCoinView.setText(LoginUtils.getLoginUserBean().getCoin6());
		} else {
			gifts.remainCoinView.setText("0");
		}
	}
	
}
