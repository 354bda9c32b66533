/*
 * Delivers red-info engine results to a RedPresenter: a non-null RedBean becomes the presenter's
 * current bean and is pushed to every registered viewable, while error codes are ignored.
 */
package cn.v6.sixrooms.presenter;

import cn.v6.sixrooms.bean.RedBean;
import cn.v6.sixrooms.engine.RedInfoEngine.CallBack;
import cn.v6.sixrooms.view.interfaces.RedViewable;

/** Callback for red info results. */
final class RedInfoCallback implements CallBack {
	
	final RedPresenter presenter;

	RedInfoCallback(RedPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public final void error(int result) {
		
	}

	@Override
	public final void result(RedBean redBean) {
		if (redBean != null) {
			presenter.redBean = redBean;
			for (RedViewable viewable : presenter.viewables) {
				viewable.updateRed(redBean);
			}
		}
	}
	
}
