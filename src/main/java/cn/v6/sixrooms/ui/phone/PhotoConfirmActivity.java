/*
 * Pages full-screen through a list of ImageItems, taken from the "picPath" serializable extra or
 * else from Bimp.tempSelectBitmap. Every item is marked selected when the screen opens. The pager
 * starts at the "picIndex" extra, clamped to the list size. Delete and back clicks go to a
 * PhotoConfirmClickListener. On the back key, removeUnselected drops deselected items and stores
 * the list in Bimp.tempSelectBitmap before finishing. currentIndex and currentPosition both follow
 * the visible page.
 */
package cn.v6.sixrooms.ui.phone;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.v6.sixrooms.photo.utils.Bimp;
import cn.v6.sixrooms.photo.utils.ImageItem;
import cn.v6.sixrooms.utils.ImageLoaderUtil;
import cn.v6.sixrooms.widgets.phone.photoview.ImageViewPager;
import cn.v6.sixrooms.widgets.phone.photoview.PhotoView;
import cn.v6.zpxcbvn.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PhotoConfirmActivity extends BaseFragmentActivity implements OnPageChangeListener {
	
	private static final String TAG = PhotoConfirmActivity.class.getSimpleName();

	private ImageViewPager viewPager;

	public static final String FROM_KEY = "from";
	public static final String DATA_KEY = "picPath";// 装有大图的列表

	public static final int FROM_V_ALBUM_ACTIVITY = 1;

	private ViewPagerAdapter pagerAdapter;

	private int fromSource;

	private ImageView deleteView;

	private ImageView backView;

	private int currentIndex = 0;

	/**
	 * When the extra is absent, this is the same list object as Bimp.tempSelectBitmap, so removals
	 * change that shared list directly.
	 */
	ArrayList<ImageItem> imageItems;

	private FrameLayout finishLayout;

	int currentPosition = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_confirm_photo);

		// The returned value is not used; the list is read as a serializable extra on the next
		// line.
		getIntent().getStringExtra(DATA_KEY);

		imageItems = (ArrayList<ImageItem>) getIntent().getSerializableExtra(DATA_KEY);

		if (imageItems == null) {
			// At least one of the extra or Bimp.tempSelectBitmap must be non-null, or the loop
			// below throws.
			imageItems = Bimp.tempSelectBitmap;
		}

		// Every item starts selected, so removeUnselected drops only items deselected while this
		// screen is open.
		for (ImageItem item : imageItems) {
			item.setSelected(true);
		}

		// receive param
		fromSource = getIntent().getIntExtra(FROM_KEY, 0);

		viewPager = (ImageViewPager) findViewById(R.id.viewpager);
		viewPager.setOnPageChangeListener(this);

		finishLayout = (FrameLayout) findViewById(R.id.fl_finish);

		deleteView = (ImageView) findViewById(R.id.iv_delete);
		deleteView.setOnClickListener(clickListener);

		backView = (ImageView) findViewById(R.id.iv_back);
		backView.setOnClickListener(clickListener);

		Intent intent = getIntent();

		if (intent != null) {
			Bundle bundle = intent.getExtras();
			// The extra is cast to Integer, so the caller must put it as an int.
			if (bundle != null && bundle.get("picIndex") != null) {
				currentIndex = (Integer) bundle.get("picIndex");
			} else {
				currentIndex = 0;
			}
		}

		// Set before any adapter exists; setupAdapter sets it again once pages are available.
		viewPager.setCurrentItem(currentIndex);
		currentPosition = currentIndex;

		for (ImageItem item : imageItems) {
			item.isSelected();
		}

		setupAdapter();

	}

	/**
	 * viewPager adapter setting
	 */
	final void setupAdapter() {
		// With an empty list the pager gets no adapter and shows nothing.
		if (imageItems == null || imageItems.size() == 0)
			return;
		pagerAdapter = new ViewPagerAdapter(imageItems);
		viewPager.setAdapter(pagerAdapter);
		// Out-of-range indexes fall back to the first page; for example, picIndex 5 with 3 items
		// gives 0.
		currentIndex = currentIndex < pagerAdapter.getCount() ? currentIndex : 0;
		viewPager.setCurrentItem(currentIndex);
		currentPosition = currentIndex;
	}

	/**
	 * clickListener
	 */
	private final View.OnClickListener clickListener = new PhotoConfirmClickListener(this);

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		currentPosition = position;
		// Keeps both position fields equal to the visible page.
		currentIndex = position;

	}

	final void removeUnselected() {
		Iterator<ImageItem> iterator = imageItems.iterator();
		// Uses the iterator's remove so the list can shrink during the walk without a
		// ConcurrentModificationException.
		while (iterator.hasNext()) {
			ImageItem item = iterator.next();
			if (!item.isSelected()) {
				iterator.remove();
			}
		}

		// Publishes the filtered list as the shared selection.
		Bimp.tempSelectBitmap = imageItems;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			removeUnselected();
			finish();
			break;

		default:
			break;
		}
		// Returns false for every key, including a back key it has already handled.
		return false;
	}

	/**
	 * viewPager adapter
	 *
	 */
	public class ViewPagerAdapter extends PagerAdapter {
		private List<ImageItem> items;

		public ViewPagerAdapter(List<ImageItem> items) {
			// Keeps a reference to the activity's list, so getCount reports its current size.
			this.items = items;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Inflates a new page view for each position, with no parent, and attaches it to the
			// container below.
			FrameLayout view = (FrameLayout) LayoutInflater.from(PhotoConfirmActivity.this).inflate(R.layout.list_item_photo_pager, null);
			PhotoView photoView = (PhotoView) view.findViewById(R.id.imageView);
			view.findViewById(R.id.iv_spic);
			String imgUrl = items.get(position).getImagePath();
			ImageLoaderUtil.showNativeImage(photoView, "file://" + imgUrl);
			((ViewPager) container).addView(view);
			return view;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself as its key, so an identity check is
			// enough.
			return view == object;
		}

	}

}
