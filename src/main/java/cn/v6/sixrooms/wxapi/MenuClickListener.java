/*
 * Click listener that passes every click, whatever view was clicked, to the activity's showMenu
 * method.
 */
package cn.v6.sixrooms.wxapi;

import android.view.View;

final class MenuClickListener implements View.OnClickListener {

		final WeiXinPayActivity activity;

		MenuClickListener(WeiXinPayActivity activity) {

			this.activity = activity;
		}

		@Override
		public final void onClick(View v) {

			activity.showMenu();
		}
	}
