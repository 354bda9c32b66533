/*
 * Opens the personal page of the black-listed user whose row was tapped, passing that user's uid
 * and a tag extra.
 */
package cn.v6.sixrooms.ui.IM;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.v6.sixrooms.bean.im.ImMessageRequestBean;
import cn.v6.sixrooms.ui.phone.PersonalActivity;

final class BlackListItemClickListener implements AdapterView.OnItemClickListener {

	final IMBlackListActivity activity;

	BlackListItemClickListener(IMBlackListActivity act) {
		activity = act;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Adapter items must be ImMessageRequestBean; any other item type makes this cast throw
		// ClassCastException.
		ImMessageRequestBean bean = (ImMessageRequestBean) parent
				.getItemAtPosition(position);

		Intent intent = new Intent(activity,
				PersonalActivity.class);
		// The tag is put as a byte, so the receiving screen must read it as a byte extra.
		intent.putExtra("tag", (byte) -1);
		intent.putExtra("uid", bean.getUid());
		activity.startActivity(intent);
	}

}
