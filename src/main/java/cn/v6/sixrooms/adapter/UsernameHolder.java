package cn.v6.sixrooms.adapter;

import android.view.View;
import android.widget.TextView;

/**
 * Row views of UsernameListAdapter: two names and their dividers.
 */
final class UsernameHolder {
	TextView left;
	TextView right;
	View line;
	View bottomLine;
}
