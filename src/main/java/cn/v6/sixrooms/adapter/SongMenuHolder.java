package cn.v6.sixrooms.adapter;

import android.widget.TextView;

/**
 * Row views of SongMenuAdapter.
 */
final class SongMenuHolder {
	TextView name;
	TextView singer;
	TextView ok;
}
