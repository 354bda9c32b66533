/*
 * Shows a small, explicitly positioned dialog that lists ticket options and records which one the
 * user taps. Each option is built from two ticket images and one price image. Fragment arguments
 * supply the preselected index, two margins and a bet flag, and the margins place the window near
 * the right edge and above the height from DisPlayUtil.getPlayerHeight. Tapping an item marks it
 * as the only selected ticket and dismisses the dialog. The host GameRoomActivity's dismiss
 * callback is then called from onDismiss.
 */
package cn.v6.sixrooms.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.v6.sixrooms.adapter.TYFTicketsAdapter;
import cn.v6.sixrooms.bean.TYFTicketBean;
import cn.v6.sixrooms.ui.phone.GameRoomActivity;
import cn.v6.sixrooms.utils.DisPlayUtil;
import cn.v6.zpxcbvn.R;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

/**
 * 选择有缘门券的Dialog
 */
public class DialogTYFChoiceTicket extends DialogBase implements AdapterView.OnItemClickListener {
	View contentView = null;
	ListView ticketListView;
	SimpleDraweeView backgroundImage;
	// 是否已经销毁过
	boolean dismissed = false;
	/**
	 * This list is filled in onCreateView, so getSelectIndex and onItemClick depend on the view
	 * having been created first.
	 */
	ArrayList<TYFTicketBean> tickets = null;
	// 有缘门券适配器
	TYFTicketsAdapter ticketsAdapter = null;
	// 底部距离
	int bottomMargin = 0;
	// 礼券item对应的图片资源
	final int[] ticketDrawableIds = new int[] { R.drawable.game_tyf_ticket0,
			R.drawable.game_tyf_ticket1, R.drawable.game_tyf_ticket2,
			R.drawable.game_tyf_ticket3, R.drawable.game_tyf_ticket4,
			R.drawable.game_tyf_ticket5, R.drawable.game_tyf_ticket6,
			R.drawable.game_tyf_ticket7, R.drawable.game_tyf_ticket8,
			R.drawable.game_tyf_ticket9 };

	// 礼券价格
	int[] priceDrawableIds = new int[] { R.drawable.game_ticket_price0,
			R.drawable.game_ticket_price1, R.drawable.game_ticket_price2,
			R.drawable.game_ticket_price3, R.drawable.game_ticket_price4 };
	// 底部左边距
	int leftMargin;

	// 界面消失监听
	DialogInterface.OnDismissListener dismissCallback = null;
	// 是否出于下注状态
	boolean isBet = false;
	// 当前选中的有缘门券索引
	int selectTicketIndex = -1;

	/**
	 * Casts the host to GameRoomActivity, so this dialog must be shown from that activity; the
	 * callback fetched here is the one onDismiss calls.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 获取监听
		dismissCallback = ((GameRoomActivity) getActivity())
				.getTicketDialogCallBack();
	}

	/**
	 * 获取当前选中的有缘门券的索引
	 * 
	 * @return 选中的索引，没有选中时为-1
	 */
	public int getSelectIndex() {
		// Scans the list and returns the index of the first ticket flagged as selected;
		// onItemClick clears all other flags, so after a tap at most one ticket is flagged.
		int index = -1;
		int size = tickets.size();
		for (int i = 0; i < size; i++) {
			TYFTicketBean ticketBean = tickets.get(i);
			if (ticketBean.isSelected()) {
				index = i;
				break;
			}
		}

		return index;
	}

	/**
	 * Stores the current selection in the saved state under selectIndex, with -1 when nothing is
	 * selected.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {

		// 保存当前选中值
		outState.putInt("selectIndex", getSelectIndex());
		super.onSaveInstanceState(outState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// 加载
		contentView = getActivity().getLayoutInflater().inflate(
				R.layout.dialog_tyf_choice_ticket, null);
		backgroundImage = (SimpleDraweeView) contentView.findViewById(R.id.img_bg);
		// 有缘门券列表
		ticketListView = (ListView) contentView.findViewById(R.id.lv_ticket);
		// 设置列表监听
		ticketListView.setOnItemClickListener(this);

		// 该变量从参数里面获取
		selectTicketIndex = getArguments().getInt("selectTicketIndex");
		// Bundle.getInt returns 0 when the key is absent, so without a selectTicketIndex argument
		// the first ticket starts selected; a value of -1 selects none.
		tickets = new ArrayList<TYFTicketBean>();
		// Consecutive drawables pair up as normal and pressed images, so ten ids give five
		// tickets. For example, i = 2 uses ticket ids 4 and 5 with price id 2.
		for (int i = 0; i < ticketDrawableIds.length / 2; i++) {
			TYFTicketBean ticketBean = new TYFTicketBean();
			ticketBean.setTicketDrawableId(ticketDrawableIds[i * 2]);
			ticketBean.setTicketPressDrawableId(ticketDrawableIds[i * 2
					+ 1]);
			ticketBean.setPriceDrawableId(priceDrawableIds[i]);
			// Only the ticket at the preselected index starts flagged.
			if (selectTicketIndex == i)
				ticketBean.setSelected(true);
			tickets.add(ticketBean);
		}

		ticketsAdapter = new TYFTicketsAdapter(getActivity(), tickets);
		ticketListView.setAdapter(ticketsAdapter);

		// The same 250 and 378 appear as the background row passed to resetViewSize below.
		int dialogWidth = DisPlayUtil.getPix(getActivity(), 250);
		int dialogHeight = DisPlayUtil.getPix(getActivity(), 378);

		getDialog().setCanceledOnTouchOutside(true);

		// 设置窗口位置和大小
		Window window = getDialog().getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();

		leftMargin = getArguments().getInt("leftMargin");
		bottomMargin = getArguments().getInt("bottomMargin");
		isBet = getArguments().getBoolean("isBet");
		// With LEFT|TOP gravity, wl.x and wl.y are offsets from the window area's top-left corner.
		window.setGravity(Gravity.LEFT | Gravity.TOP);
		// Puts the dialog's right edge half of leftMargin in from the screen's right edge. For
		// example, a 1080-px screen, a 750-px dialog and leftMargin 40 give x = 1080 - 750 - 20 =
		// 310.
		wl.x = getResources().getDisplayMetrics().widthPixels - dialogWidth
				- leftMargin / 2;

		// Puts the dialog's bottom bottomMargin plus 5 density units above the player height. For
		// example, height 1200, dialog 1134, bottomMargin 30 and density 3 give y = 1200 - 1134 -
		// 30 - 15 = 21.
		wl.y = (int) (DisPlayUtil.getPlayerHeight(getActivity()) - dialogHeight
				- bottomMargin - 5 * getActivity().getResources()
				.getDisplayMetrics().density);

		// A dimAmount of 0 leaves the content behind the dialog undimmed.
		wl.dimAmount = 0f;
		getDialog().getWindow().setLayout(dialogWidth, dialogHeight);

		resetViewSize(new View[] { backgroundImage, ticketListView },
				new int[][] { { 250, 378, -1, -1, -1 },
						{ 238, 348, 16, 19, -1 } });

		// 取消拖动时背景色
		ticketListView.setCacheColorHint(0);
		ticketListView
				.setDividerHeight(DisPlayUtil.getPix(getActivity(), 11));

		return contentView;
	}

	/**
	 * Passes the dismissal on to the activity's callback after the base handling, and skips it
	 * when the host returned no callback.
	 */
	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);

		if (null != dismissCallback) {
			dismissCallback.onDismiss(dialog);
		}

	}

	/**
	 * Clears every ticket's flag before flagging the tapped one, so exactly one stays selected,
	 * and then dismisses the dialog.
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {

		// 重置当前的选中的有缘门券
		int size = tickets.size();
		for (int i = 0; i < size; i++) {
			TYFTicketBean ticketBean = tickets.get(i);
			ticketBean.setSelected(false);
		}

		// 设置选中门券
		TYFTicketBean ticketBean = tickets.get(position);
		ticketBean.setSelected(true);

		// 消失
		dismissAllowingStateLoss();
	}

	/**
	 * The dismissed flag makes repeated calls, such as two quick item taps, dismiss only once.
	 */
	@Override
	public void dismissAllowingStateLoss() {
		if (!dismissed) {
			dismissed = true;
			super.dismissAllowingStateLoss();
		}
	}
}
