/*
 * Shop tab that lists car items in a sticky-header list view. It reuses the car data cached on
 * ShopActivity when all four groups (H, P, S, Z) are present. Otherwise it shows the loading
 * screen and asks CommodityInfoEngine for items of this fragment's type, with results going to
 * ShopCarEngineCallback. Without a logged-in user the request is left to ShopCarLoadRunnable,
 * posted 500 ms later.
 */
package cn.v6.sixrooms.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.v6.sixrooms.adapter.ShopCarAdapter;
import cn.v6.sixrooms.engine.CommodityInfoEngine;
import cn.v6.sixrooms.ui.phone.ShopActivity;
import cn.v6.sixrooms.utils.GlobleValue;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;
import cn.v6.zpxcbvn.R;

import com.emilsjolander.components.stickylistheaders.StickyListHeadersListView;

public class ShopCarFragment extends BaseFragment {

	private View rootView;
	ShopActivity activity;
	String type;
	private StickyListHeadersListView carListView;
	CommodityInfoEngine engine;
	private Handler handler = new Handler();

	/**
	 * No arguments are set here, yet onActivityCreated reads "type" from getArguments, so the
	 * caller must supply a Bundle with that key.
	 */
	public static ShopCarFragment newInstance(){
		ShopCarFragment fragment = new ShopCarFragment();
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.phone_fragment_shop_car, null);
		return rootView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		activity = (ShopActivity) getActivity();
		type = getArguments().getString("type");
		carListView = (StickyListHeadersListView) rootView.findViewById(R.id.carGridView);
		// One missing group is enough to trigger a full reload instead of showing partial data.
		if (activity.carBean.getH()==null ||  activity.carBean.getP()==null
				|| activity.carBean.getS()==null || activity.carBean.getZ()==null) {
			activity.showLoadingScreen();
			engine = new CommodityInfoEngine(new ShopCarEngineCallback(this));
			final String encryptPwd = SaveUserInfoUtils.getEncpass(activity);
			if (GlobleValue.getUserBean() == null) {
				// With no user bean yet, the encrypted password is handed to a runnable posted 500
				// ms later instead of requesting now.
				handler.postDelayed(new ShopCarLoadRunnable(this, encryptPwd), 500);
			}else {
				String userId = GlobleValue.getUserBean().getId();
				engine.getShopItems(encryptPwd, userId, "", type);
			}
		}else {
			showCarList();
		}
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * Builds a fresh ShopCarAdapter over the activity's whole carBean on each call.
	 */
	final void showCarList() {
		ShopCarAdapter adapter = new ShopCarAdapter(activity.carBean,activity);
		carListView.setAdapter(adapter);
	}

}
