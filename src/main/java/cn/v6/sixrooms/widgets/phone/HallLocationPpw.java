/*
 * Shows a full-screen drop-down popup that lists provinces with one entry marked as selected, and
 * reports the tapped province back to the caller. The constructor inflates the layout and wires
 * the list to an adapter that shares this object's province list. It routes adapter item clicks to
 * the listener after dismissing. show opens the popup under an anchor, scrolls the list and then
 * refills the shared list.
 */
package cn.v6.sixrooms.widgets.phone;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ListView;
import android.widget.PopupWindow;

import cn.v6.sixrooms.adapter.HallLocationPpwAdapter;
import cn.v6.sixrooms.bean.ProvinceNumBean;
import cn.v6.zpxcbvn.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 大厅定位
 * 
 */
public class HallLocationPpw extends PopupWindow implements
		View.OnClickListener {
	private Context context;
	private View contentView;

	ListView listView;
	private HallLocationPpwAdapter adapter;
	/**
	 * The same list instance is handed to the adapter, so show refills it in place rather than
	 * replacing it.
	 */
	private List<ProvinceNumBean> provinces = new ArrayList<ProvinceNumBean>();

	OnLocatinItemClickListener itemClickListener;

	public HallLocationPpw(Context con,
			OnLocatinItemClickListener itemClickListener) {
		contentView = LayoutInflater.from(con).inflate(
				R.layout.ppw_hall_location, null);
		setContentView(contentView);
		this.context = con;
		this.itemClickListener = itemClickListener;
		/* 设置弹出窗口特征 */
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(new BitmapDrawable());
		// Together with the background set above, this lets a touch outside the popup dismiss it.
		this.setOutsideTouchable(true);
		this.update();
		/* 设置弹出窗口特征 */
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

		listView = (ListView) contentView.findViewById(R.id.lv_ppw);
		View mLoadingView = new ViewStub(this.context);
		// Empty stubs serve as header and footer. List positions therefore count the
		// header, and position 0 is the stub.
		listView.addHeaderView(mLoadingView);
		listView.addFooterView(new ViewStub(this.context));

		adapter = new HallLocationPpwAdapter(this.context, provinces);
		listView.setAdapter(adapter);
		// 点击列表项时通知定位监听并关闭弹窗
		adapter.setAdapterOnClick(new HallLocationPpwAdapter.AdapterItemClickListener() {
			@Override
			public void onItemClick(ProvinceNumBean bean) {
				dismiss();
				// The reported index adds the header count, so it matches the ListView position.
				// For example, the third province gives 2 + 1 = 3, a value that fits show's
				// position argument. A bean missing from the list gives an indexOf of -1, and the
				// index becomes 0.
				HallLocationPpw.this.itemClickListener.onLocatinItemClick(bean.getPid(), bean.getPname(), provinces.indexOf(bean) + listView.getHeaderViewsCount());
			}
		});
	}

	public void show(View anchor, String selected,
			List<ProvinceNumBean> provinces, int position) {
		this.showAsDropDown(anchor, 0, 0);

		int sepTop = 0;
		// Keeps the current top row's pixel offset so the requested position lands at the same
		// height. Before any layout there is no child, and the offset stays 0.
		View firstChild = listView.getChildAt(0);
		if (firstChild != null) {
			sepTop = firstChild.getTop();
		}

		listView.setSelectionFromTop(position, sepTop);

		// The scroll is set before the list is refilled. Clearing and re-adding keeps the
		// adapter's reference to this list valid.
		this.provinces.clear();
		this.provinces.addAll(provinces);
		adapter.setSelect(selected);
		adapter.notifyDataSetChanged();

	}

	@Override
	public void onClick(View view) {
		// Any click routed to this popup closes it.
		dismiss();
	}

}
