package cn.v6.sixrooms.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one car cell, kept as the cell tag by ShopCarRowAdapter.
 */
final class CarRowHolder {
	ImageView carImage;
	ImageView carLogo;
	TextView carName;
	TextView carPrice;
}
