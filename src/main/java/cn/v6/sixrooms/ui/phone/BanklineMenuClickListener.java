/*
 * Click listener that opens the bank-line activity's menu through showMenu and holds nothing but
 * the activity.
 */
package cn.v6.sixrooms.ui.phone;

import android.view.View;

final class BanklineMenuClickListener implements View.OnClickListener {
	final BanklineActivity activity;
	
	BanklineMenuClickListener(BanklineActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.showMenu();

	}

}
