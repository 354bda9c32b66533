package cn.v6.sixrooms.presenter;

import cn.v6.sixrooms.bean.LivelistLocationBean;

/** 请求成功后刷新省份列表和房间列表 */
final class LivelistSuccessRunnable implements Runnable {

	final LivelistLocationPresenter presenter;
	final LivelistLocationBean bean;

	LivelistSuccessRunnable(LivelistLocationPresenter presenter, LivelistLocationBean bean) {
		this.presenter = presenter;
		this.bean = bean;
	}

	@Override
	public final void run() {
		if (presenter.viewable == null) {
			return;
		}
		// 省份编号与名称为服务器给出的当前省份，没有时为空
		String pid = bean.getPid() == null ? "" : bean.getPid();
		String pname = bean.getPname() == null ? "" : bean.getPname();
		presenter.viewable.updateProvincelistUI(bean.getProvinceNumAry(), pid);
		presenter.viewable.updateRoomlistUI(presenter.liveItems, pname);
	}
}
