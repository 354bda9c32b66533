/*
 * Dialog listener whose positive and negative callbacks both ignore the type argument and do
 * nothing, for dialogs whose buttons need no follow-up action.
 */
package cn.v6.sixrooms.wxapi;

import cn.v6.sixrooms.utils.DialogUtils;

final class EmptyDialogListener implements DialogUtils.DialogListener {//不做任何操作
		final WeiXinPayActivity activity;

		EmptyDialogListener(WeiXinPayActivity activity) {
			this.activity = activity;
		}
		
		@Override
		public final void positive(int type) {
		}

		@Override
		public final void negative(int type) {
		}
	}
