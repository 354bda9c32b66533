/*
 * Popup listing five ticket images for the host GameRoomActivity. Arguments give the preselected
 * index, the margins that place the window and an isBet flag. onCreateView builds five TicketBeans
 * from the drawable table, marks the preselected one and places the window near the right edge
 * above the player area. A click selects exactly one ticket and dismisses, getSelectIndex scans
 * the beans for it, and onDismiss passes the event to the activity's callback.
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

import cn.v6.sixrooms.adapter.TicketsAdapter;
import cn.v6.sixrooms.bean.TicketBean;
import cn.v6.sixrooms.ui.phone.GameRoomActivity;
import cn.v6.sixrooms.utils.DisPlayUtil;
import cn.v6.zpxcbvn.R;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

/**
 * 门票选择弹窗
 */
public class DialogChoiceTicket extends DialogBase implements AdapterView.OnItemClickListener{

    /**
     * 背景图
     */
    SimpleDraweeView backgroundImage;
    /**
     * 门票列表
     */
    ListView ticketList;
    /**
     * 左间距
     */
    int leftMargin;
    /**
     * 内容view
     */
    View contentView = null;
    /**
     * 是否正在被销毁
     */
    boolean dismissing = false;
    /**
     * 数据源
     */
    ArrayList<TicketBean> tickets = null;
    /**
     * 适配器
     */
    TicketsAdapter adapter = null;
    /**
     * 底部向上间隔
     */
    int bottomMargin = 0;
    /**
     * These sizes are converted by DisPlayUtil.getPix for the window, and are passed unconverted
     * to resetViewSize for the background.
     */
    private int dialogWidth = 258;
    private int dialogHeight = 390;
    /**
     * 门票图片列表，每三项为一组：普通、按下、选中
     */
    final int[] ticketDrawableIds = new int[]{
            R.drawable.game_ticket0,
            R.drawable.game_ticket1,
            R.drawable.game_ticket1,
            R.drawable.game_ticket2,
            R.drawable.game_ticket3,
            R.drawable.game_ticket3,
            R.drawable.game_ticket4,
            R.drawable.game_ticket5,
            R.drawable.game_ticket5,
            R.drawable.game_ticket6,
            R.drawable.game_ticket7,
            R.drawable.game_ticket7,
            R.drawable.game_ticket8,
            R.drawable.game_ticket9,
            R.drawable.game_ticket9,
    };

    /**
     * 窗口被销毁的回调
     */
    DialogInterface.OnDismissListener dismissCallback = null;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a GameRoomActivity or this cast fails. Its callback is fetched once
        // here and used in onDismiss.
        dismissCallback = ((GameRoomActivity) this.getActivity()).getTicketDialogCallBack();
    }

    /**
     * 窗口是否打开下注选择
     */
    boolean isBet = false;

    public DialogChoiceTicket() {
        super();
        selectedIndex = -1;
    }

    /**
     * 选中的门票序号
     */
    int selectedIndex = -1;

    /**
     * 获取选中的项目
     *
     * @return 选中项的位置，没有选中时为-1
     */
    public int getSelectIndex() {
        // This reads the beans rather than selectedIndex, so it reflects the last click. tickets
        // is filled in onCreateView, which must have run first.
        int length = tickets.size();
        for (int i = 0; i < length; i++) {
            if (tickets.get(i).isSelected()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 保存选中的项目
     *
     * @param outState
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The choice is saved under selectIndex, while onCreateView reads selectTicketIndex from
        // the arguments, not from this bundle.
        outState.putInt("selectIndex", getSelectIndex());
        super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        contentView = this.getActivity().getLayoutInflater()
                .inflate(R.layout.dialog_choice_ticket, null);

        backgroundImage = (SimpleDraweeView) contentView.findViewById(R.id.img_bg);
        ticketList = (ListView) contentView.findViewById(R.id.lv_ticket);
        ticketList.setOnItemClickListener(this);

        // A missing key reads as 0. An index outside 0 to 4, such as -1, leaves every ticket
        // unselected.
        selectedIndex = this.getArguments().getInt("selectTicketIndex");
        tickets = new ArrayList<TicketBean>();
        for (int index = 0; index < 5; index++) {
            TicketBean tickBean = new TicketBean();
            // Each ticket takes three consecutive ids; for example, index 2 uses entries 6, 7 and
            // 8, so the five passes use all fifteen.
            tickBean.setTicketDrawableId(ticketDrawableIds[index * 3 + 0]);
            tickBean.setTicketPressDrawableId(ticketDrawableIds[index * 3 + 1]);
            tickBean.setTicketSelectDrawableId(ticketDrawableIds[index * 3 + 2]);
            if (index == selectedIndex) {
                tickBean.setSelected(true);
            }
            tickets.add(tickBean);
        }
        adapter = new TicketsAdapter(this.getActivity(), tickets);
        ticketList.setAdapter(adapter);

        int width = DisPlayUtil.getPix(getActivity(), dialogWidth);
        int height = DisPlayUtil.getPix(getActivity(), dialogHeight);
        // 设置以下属性，使得在任意处都可以dismiss
        getDialog().setCanceledOnTouchOutside(true);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();

        leftMargin = this.getArguments().getInt("leftMargin");
        bottomMargin = this.getArguments().getInt("bottomMargin");
        isBet = this.getArguments().getBoolean("isBet");

        window.setGravity(Gravity.LEFT | Gravity.TOP);
        // With LEFT|TOP gravity, x and y are offsets from the top-left. Example: screen width
        // 1080, width 400 and leftMargin 60 give x = 1080 - 400 - 30 = 650. y puts the window's
        // bottom bottomMargin pixels above the player height.
        wl.x = getResources().getDisplayMetrics().widthPixels - width - leftMargin / 2;
        int playHeight = DisPlayUtil.getPlayerHeight(getActivity());
        wl.y = playHeight - height - bottomMargin;
        wl.dimAmount = 0.0f; // 设置黑暗度
        getDialog().getWindow().setLayout(width, height);


        // Each row of sizes pairs with the view at the same position in the array.
        resetViewSize(new View[]{backgroundImage, ticketList}, new int[][]{
                {dialogWidth, dialogHeight, -1, -1, -1},
                {214, 350, 0, 24, -1}});

        // A cache colour hint of 0 is transparent, so scrolling doesn't paint an opaque colour
        // over the background image.
        ticketList.setCacheColorHint(0);
        ticketList.setDividerHeight(DisPlayUtil.getPix(getActivity(), 16));


        return contentView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissCallback != null) {
            dismissCallback.onDismiss(dialog);
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        int length = tickets.size();
        for (int index = 0; index < length; index++) {
            tickets.get(index).setSelected(false);
        }
        // Clearing every bean first leaves exactly one selected, and that is the one
        // getSelectIndex will report.
        tickets.get(position).setSelected(true);
        this.dismissAllowingStateLoss();
    }

    @Override
    public void dismissAllowingStateLoss() {
        // The flag makes repeated calls, such as quick double clicks, dismiss only once.
        if (!dismissing) {
            dismissing = true;
            super.dismissAllowingStateLoss();
        }
    }

}
