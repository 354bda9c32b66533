/*
 * Caches one row's views so a recycled row is rebound without looking them up again.
 */
package cn.v6.sixrooms.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Row views of SingWarFinalUserAdapter.
 */
final class SingWarUserHolder {
	RelativeLayout background;
	TextView name;
	TextView ticket;
	TextView rank;
	ImageView avatar;
	ImageView noPass;
}
