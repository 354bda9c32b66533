package cn.v6.sixrooms.ui.phone.game;

/**
 * 可以选择礼物票的游戏
 */
public interface TicketSelectable {

	/**
	 * @return 当前选择的票的序号，-1表示未选择
	 */
	int getSelectTicket();
}
