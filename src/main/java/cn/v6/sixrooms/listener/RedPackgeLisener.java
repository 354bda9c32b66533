package cn.v6.sixrooms.listener;

/**
 * 红包、烟花相关的socket回调
 */
public interface RedPackgeLisener {

	void onGetSuccResult(String redid, String msg);

	void onGetFailResult(String redid, String state, String msg);

	void onReceiveBigFireworks(String[] fireworkIds);

	void onRedPackageNone(String redid);

	void onReceiveSuperFireworks(String[] fireworkIds, String[] seconds);

	void onReceiveFireworksTimeEnd(String[] ids, String[] redids);
}
