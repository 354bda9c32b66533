/*
 * Waits for one location fix for the hall activity. The first non-null fix is stored on the
 * activity, sent as longitude and latitude strings and logged, then the listener unregisters
 * itself.
 */
package cn.v6.sixrooms.ui.phone;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import cn.v6.sixrooms.utils.LogUtils;

//获取地理位置监听器
final class LocationUpdateListener implements LocationListener {

	final /* synthetic */ HallActivity activity;
	final /* synthetic */ LocationManager locationManager;

	LocationUpdateListener(HallActivity hallActivity,
			LocationManager locationmanager) {
		this.activity = hallActivity;
		this.locationManager = locationmanager;
	}

	/**
	 * Status and provider changes are ignored; only actual fixes matter.
	 */
	public final void onStatusChanged(String s, int i, Bundle bundle) {
	}

	public final void onProviderEnabled(String s) {
	}

	public final void onProviderDisabled(String s) {
	}

	// 获取地理位置成功
	public final void onLocationChanged(Location location) {
		// A null location leaves the listener registered to wait for the next fix.
		if (location != null) {
			activity.longitude = location.getLongitude();
			activity.latitude = location.getLatitude();
			// Longitude goes first, then latitude, each turned into a string by concatenation, so
			// 116.4 becomes "116.4".
			activity.sendLocation(activity.longitude + "", activity.latitude
					+ "");
			LogUtils.i(HallActivity.TAG, (new StringBuilder("Location changed : Lat: "))
					.append(location.getLatitude()).append(" Lng: ")
					.append(location.getLongitude()).toString());
			// Removing updates after sending means only one fix per registration reaches
			// sendLocation.
			locationManager.removeUpdates(this);
		}
	}
}
