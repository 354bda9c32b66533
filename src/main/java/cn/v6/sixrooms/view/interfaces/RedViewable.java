/*
 * Shows red packet information from a RedBean.
 */
package cn.v6.sixrooms.view.interfaces;

import cn.v6.sixrooms.bean.RedBean;

/**
 * 红包信息界面
 */
public interface RedViewable {

	void updateRed(RedBean redBean);
}
