package cn.v6.sixrooms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.v6.sixrooms.pojo.NetPic;
import cn.v6.sixrooms.utils.ImageLoaderUtil;
import cn.v6.zpxcbvn.R;

import java.util.ArrayList;

/**
 * 用户动态图片的缩略图宫格。点击由页面处理（打开大图）
 */
public class MBlogPicAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * The page's list itself; new pages are appended and the page notifies.
	 */
	private ArrayList<NetPic> pics;
	/**
	 * rid names the room whose pictures these are; the pictures already carry what a cell shows.
	 */
	public MBlogPicAdapter(Context context, ArrayList<NetPic> pics, String rid) {
		this.inflater = LayoutInflater.from(context);
		this.pics = pics;
	}

	@Override
	public int getCount() {
		return pics == null ? 0 : pics.size();
	}

	@Override
	public Object getItem(int position) {
		return pics.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.phone_mblog_pic_item, parent, false);
		}
		ImageView picView = (ImageView) convertView.findViewById(R.id.iv_mblog_pic);
		ImageLoaderUtil.showImgNormal(picView, pics.get(position).getSourcepath());
		return convertView;
	}
}
