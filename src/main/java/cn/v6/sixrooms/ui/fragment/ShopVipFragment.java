/*
 * Shop tab for one VIP product, "pvip", "gvip" or "gcard", chosen by the "type" argument. It sets
 * the logo and dialog title, then shows the matching cached group (Z, H or G) from ShopActivity's
 * vipBean or shows the loading screen and requests data. requestVipData creates
 * CommodityInfoEngine with VipEngineCallback once and posts ShopVipRefreshRunnable on
 * ShopVipHandler after 300 ms. showVipInfo fills the grid and up to seven description lines from
 * vipItem, item taps go to ShopVipItemClickListener, and any dialog is dismissed in onDestroy.
 */
package cn.v6.sixrooms.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.v6.sixrooms.adapter.ShopVipAdapter;
import cn.v6.sixrooms.bean.ShopItemBean;
import cn.v6.sixrooms.engine.CommodityInfoEngine;
import cn.v6.sixrooms.ui.phone.ShopActivity;
import cn.v6.zpxcbvn.R;

import java.util.ArrayList;
import java.util.List;

public class ShopVipFragment extends BaseFragment {

	private View rootView;
	private GridView gridView;
	private TextView descTitle;
	/**
	 * The group being shown; showVipInfo reads its list and description, so it must be set before
	 * that call.
	 */
	ShopItemBean.Item vipItem;
	String type;
	CommodityInfoEngine engine;
	ShopActivity activity;
	/**
	 * The prop string of the current group, copied in showVipInfo.
	 */
	String prop;
	/**
	 * The seven description views in layout order, filled by index from the split description.
	 */
	private List<TextView> descViews;
	private Handler handler = new ShopVipHandler(this);
	String title;
	Dialog dialog;
	/**
	 * "vip" for both VIP types and "gcard" for the green card.
	 */
	String category;

	public static ShopVipFragment newInstance() {
		return new ShopVipFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.phone_fragment_shop_vip, null);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		activity = (ShopActivity) getActivity();
		type = getArguments().getString("type");
		ImageView iconLogo = (ImageView) rootView.findViewById(R.id.itemLogo);
		gridView = (GridView) rootView.findViewById(R.id.gridView);
		descTitle = (TextView) rootView.findViewById(R.id.descTitle);

		TextView desc1 = (TextView) rootView.findViewById(R.id.desc1);
		TextView desc2 = (TextView) rootView.findViewById(R.id.desc2);
		TextView desc3 = (TextView) rootView.findViewById(R.id.desc3);
		TextView desc4 = (TextView) rootView.findViewById(R.id.desc4);
		TextView desc5 = (TextView) rootView.findViewById(R.id.desc5);
		TextView desc6 = (TextView) rootView.findViewById(R.id.desc6);
		TextView desc7 = (TextView) rootView.findViewById(R.id.desc7);
		descViews = new ArrayList<TextView>();
		descViews.add(desc1);
		descViews.add(desc2);
		descViews.add(desc3);
		descViews.add(desc4);
		descViews.add(desc5);
		descViews.add(desc6);
		descViews.add(desc7);

		// Each type gets its own logo, and "gcard" uses a single column; an unknown type keeps the
		// layout's logo and column count.
		if ("pvip".equals(type)) {
			iconLogo.setImageResource(R.drawable.rooms_third_shop_vip_purple_logo);
		} else if ("gvip".equals(type)) {
			iconLogo.setImageResource(R.drawable.rooms_third_shop_vip_logo);
		} else if ("gcard".equals(type)) {
			iconLogo.setImageResource(R.drawable.rooms_third_shop_vip_green_logo);
			gridView.setNumColumns(1);
		}
		// Cached data is used only when the group is non-null with a non-empty list. An unknown
		// type leaves title, category and vipItem null and sends no request.
		if ("pvip".equals(type)) {
			title = getResources().getString(R.string.shop_dialog_type_purpleVIP);
			category = "vip";
			if (activity.vipBean.getZ()==null || activity.vipBean.getZ().getList()==null || activity.vipBean.getZ().getList().size()==0) {
				activity.showLoadingScreen();
				requestVipData();
			} else {
				vipItem = activity.vipBean.getZ();
				showVipInfo();
			}
		} else if ("gvip".equals(type)) {
			title = getResources().getString(R.string.shop_dialog_type_goldenVIP);
			category = "vip";
			if (activity.vipBean.getH()==null || activity.vipBean.getH().getList()==null || activity.vipBean.getH().getList().size()==0) {
				activity.showLoadingScreen();
				requestVipData();
			} else {
				vipItem = activity.vipBean.getH();
				showVipInfo();
			}
		} else if ("gcard".equals(type)) {
			title = getResources().getString(R.string.shop_dialog_type_greenCard);
			category = "gcard";
			if (activity.vipBean.getG()==null || activity.vipBean.getG().getList()==null || activity.vipBean.getG().getList().size()==0) {
				activity.showLoadingScreen();
				requestVipData();
			} else {
				vipItem = activity.vipBean.getG();
				showVipInfo();
			}
		}
		// The item listener is set whether data came from the cache or is still loading.
		gridView.setOnItemClickListener(new ShopVipItemClickListener(this));
		super.onActivityCreated(savedInstanceState);
	}



	@Override
	public void onDestroy() {
		super.onDestroy();
		// A dialog still open is dismissed here so it does not outlive the fragment.
		if (dialog != null) 
			dialog.dismiss();
	}

	final void showVipInfo() {
		// Returns early when the fragment is detached, because getResources below needs an
		// attached fragment.
		if (getActivity() == null) {
			return ;
		}
		// prop is read from activity.vipBean rather than vipItem, so both must refer to the same
		// type.
		if ("pvip".equals(type)) {
			prop = activity.vipBean.getZ().getProp();
			descTitle.setTextColor(getResources().getColor(R.color.shop_purple));
			descTitle.setText(getResources().getString(R.string.shop_vip_description_purpleVIP));
			descTitle.setVisibility(View.VISIBLE);
		} else if ("gvip".equals(type)) {
			prop = activity.vipBean.getH().getProp();
			descTitle.setTextColor(getResources().getColor(R.color.shop_golden));
			descTitle.setText(getResources().getString(R.string.shop_vip_description_goldenVIP));
			descTitle.setVisibility(View.VISIBLE);
		} else if ("gcard".equals(type)) {
			prop = activity.vipBean.getG().getProp();
			descTitle.setTextColor(getResources().getColor(R.color.shop_green));
			descTitle.setText(getResources().getString(R.string.shop_vip_description_greenCard));
			descTitle.setVisibility(View.VISIBLE);
		}
		ShopVipAdapter adapter = new ShopVipAdapter(vipItem.getList(),type);
		gridView.setAdapter(adapter);

		// The description is split on a newline followed by a space: "a\n b\n c" fills desc1 to
		// desc3 and leaves the rest as the layout set them. It must yield at most seven pieces,
		// since each index picks a view.
		String[] descs = vipItem.getDesc().split("\n ");
		for (int i = 0; i < descs.length; i++) {
			descViews.get(i).setText(descs[i]);
			descViews.get(i).setVisibility(View.VISIBLE);
		}
	}

	private void requestVipData() {
		// The engine is created once and reused on later requests.
		if (engine == null) {
			engine = new CommodityInfoEngine(new VipEngineCallback(this));
		}
		// The engine call itself is left to ShopVipRefreshRunnable, posted on ShopVipHandler 300
		// ms later.
		handler.postDelayed(new ShopVipRefreshRunnable(this),300);
	}
	
	

}
