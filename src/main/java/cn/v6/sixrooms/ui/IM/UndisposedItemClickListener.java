/*
 * Opens the personal page of the user behind a tapped pending-request row, sending that user's uid
 * and a byte tag of -1.
 */
package cn.v6.sixrooms.ui.IM;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.v6.sixrooms.bean.im.ImMessageRequestBean;
import cn.v6.sixrooms.ui.phone.PersonalActivity;

final class UndisposedItemClickListener implements AdapterView.OnItemClickListener {

    final IMUndisposedRequestActivity activity;

    UndisposedItemClickListener(IMUndisposedRequestActivity act) {
        activity = act;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Rows must hold ImMessageRequestBean items; this cast throws for any other adapter item
        // type.
        ImMessageRequestBean bean = (ImMessageRequestBean) parent.getItemAtPosition(position);

        Intent intent = new Intent(activity,
                PersonalActivity.class);
        intent.putExtra("tag", (byte) -1);
        intent.putExtra("uid", bean.getUid());
        activity.startActivity(intent);
    }

}
