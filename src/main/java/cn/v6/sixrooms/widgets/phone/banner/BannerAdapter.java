/*
 * Supplies pages for a looping banner of events. getCount reports a fixed large page count
 * whenever the list has items, and instantiateItem inflates an ImageView for the wrapped index and
 * loads its picture through the shared ImageLoader. Each page's object is its own view: it is
 * added to the container on creation and removed on destroy.
 */
package cn.v6.sixrooms.widgets.phone.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import cn.v6.sixrooms.bean.EventBean;
import cn.v6.sixrooms.utils.ImageLoaderUtil;
import cn.v6.zpxcbvn.R;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Endless banner pages: the count is far larger than the list, and page n shows event
 * n % size. A tap reports the raw page position to the item click listener, which wraps it the
 * same way.
 */
public class BannerAdapter extends PagerAdapter {
	/**
	 * Page count used whenever there are events. With 3 events the pager has 65535 pages, and page
	 * 65534 shows event 65534 % 3 = 2.
	 */
	private static final int LOOP_COUNT = 65535;

	private Context context;
	private List<EventBean> events;
	private AdapterView.OnItemClickListener itemClickListener;

	public BannerAdapter(Context context, List<EventBean> events) {
		this.context = context;
		this.events = events;
	}

	public void addOnItemClickListener(AdapterView.OnItemClickListener listener) {
		this.itemClickListener = listener;
	}

	@Override
	public int getCount() {
		// A null or empty list gives zero pages, so the pager never calls instantiateItem, whose
		// modulo would divide by a zero size.
		return events == null || events.isEmpty() ? 0 : LOOP_COUNT;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		EventBean event = events.get(position % events.size());
		ImageView imageView = (ImageView) View.inflate(context, R.layout.banner_item, null);
		ImageLoader.getInstance().displayImage(event.getPic(), imageView, ImageLoaderUtil.BANNER_OPTIONS);
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (itemClickListener != null) {
					// Both position and id carry the raw page number, not the event index. The
					// AdapterView argument is null, so the listener must not use it.
					itemClickListener.onItemClick(null, v, position, position);
				}
			}
		});
		container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		// Returning the view itself lets isViewFromObject compare by identity and lets destroyItem
		// remove it with a plain cast.
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
