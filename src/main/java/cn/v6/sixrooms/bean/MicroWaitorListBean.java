/*
 * Room message whose list holds MicroWaitorBean items, which have no fields of their own.
 */
package cn.v6.sixrooms.bean;

import java.util.List;

public class MicroWaitorListBean extends MessageBean {
	private List<MicroWaitorBean> list;

	public List<MicroWaitorBean> getList() {
		return list;
	}

	public void setList(List<MicroWaitorBean> list) {
		this.list = list;
	}
}
