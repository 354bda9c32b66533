/*
 * Opens the profile of the fan whose row was tapped. The item is looked up by position in the
 * fragment's adapter, and a null item is ignored. Otherwise PersonalActivity starts with the fan's
 * uid and a tag byte of -1.
 */
package cn.v6.sixrooms.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.v6.sixrooms.bean.MineFansBean;
import cn.v6.sixrooms.ui.phone.PersonalActivity;

final class FansItemClickListener implements AdapterView.OnItemClickListener {
    final FansListFragment fragment;

    FansItemClickListener(FansListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View arg1, int index, long arg3) {
        MineFansBean mineFansBean = (MineFansBean) this.fragment.adapter.getItem(index);
        if (mineFansBean != null) {
            Intent intent = new Intent(this.fragment.fansActivity, PersonalActivity.class);
            intent.putExtra("tag", (byte) -1);
            intent.putExtra("uid", mineFansBean.getUid());
            this.fragment.startActivity(intent);
        }
    }
}
