/*
 * Previews a list of ImageItems in a swipeable pager and lets the user mark each one checked or
 * unchecked. The list comes from the "picPath" serializable extra or else from
 * Bimp.tempSelectBitmap, and every item starts selected. Finish, back and check clicks go to a
 * PhotoPreviewClickListener. onPageSelected updates the check icon from the current item's flag.
 * On the back key, removeUnselected drops unchecked items and stores the list in
 * Bimp.tempSelectBitmap before finishing.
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
import android.widget.TextView;

import cn.v6.sixrooms.photo.utils.Bimp;
import cn.v6.sixrooms.photo.utils.ImageItem;
import cn.v6.sixrooms.utils.ImageLoaderUtil;
import cn.v6.sixrooms.widgets.phone.photoview.ImageViewPager;
import cn.v6.sixrooms.widgets.phone.photoview.PhotoView;
import cn.v6.zpxcbvn.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PhotoPreviewActivity extends BaseFragmentActivity implements OnPageChangeListener {
	
	private static final String TAG = PhotoPreviewActivity.class.getSimpleName();

	private ImageViewPager viewPager;

	public static final String FROM_KEY = "from";
	public static final String DATA_KEY = "picPath";// 装有大图的列表

	public static final int FROM_V_ALBUM_ACTIVITY = 1;

	private ViewPagerAdapter pagerAdapter;

	private int fromSource;

	private TextView finishText;

	private ImageView backView;

	private int currentIndex = 0;

	/**
	 * When the extra is absent, this is the same list as Bimp.tempSelectBitmap, so changes made
	 * here are shared.
	 */
	ArrayList<ImageItem> imageItems;

	private FrameLayout finishLayout;
	/**
	 * Shows the selection state of the current page; its icon is swapped in onPageSelected.
	 */
	ImageView checkedView;

	/**
	 * Follows the visible page and is not clamped like currentIndex.
	 */
	int currentPosition = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_preview_photo);

		getIntent().getStringExtra(DATA_KEY);

		// If both this extra and Bimp.tempSelectBitmap are null, the loop below throws.
		imageItems = (ArrayList<ImageItem>) getIntent().getSerializableExtra(DATA_KEY);

		if (imageItems == null) {
			imageItems = Bimp.tempSelectBitmap;
		}

		// Every item starts checked, so leaving at once keeps them all.
		for (ImageItem item : imageItems) {
			item.setSelected(true);
		}

		// receive param
		fromSource = getIntent().getIntExtra(FROM_KEY, 0);

		viewPager = (ImageViewPager) findViewById(R.id.viewpager);
		viewPager.setOnPageChangeListener(this);

		finishLayout = (FrameLayout) findViewById(R.id.fl_finish);

		finishText = (TextView) findViewById(R.id.tv_finish);
		finishText.setOnClickListener(clickListener);

		backView = (ImageView) findViewById(R.id.iv_back);
		backView.setOnClickListener(clickListener);

		checkedView = (ImageView) findViewById(R.id.iv_checked);
		checkedView.setOnClickListener(clickListener);

		Intent intent = getIntent();

		if (intent != null) {
			Bundle bundle = intent.getExtras();
			if (bundle != null && bundle.get("picIndex") != null) {
				// The extra must be stored as an int, because it is cast to Integer.
				currentIndex = (Integer) bundle.get("picIndex");
			} else {
				currentIndex = 0;
			}
		}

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
	private void setupAdapter() {
		// An empty list leaves the pager without an adapter.
		if (imageItems == null || imageItems.size() == 0)
			return;
		pagerAdapter = new ViewPagerAdapter(imageItems);
		viewPager.setAdapter(pagerAdapter);
		// Clamps an out-of-range start page to 0; currentPosition is not updated here and keeps
		// the raw picIndex.
		currentIndex = currentIndex < pagerAdapter.getCount() ? currentIndex : 0;
		viewPager.setCurrentItem(currentIndex);
	}

	/**
	 * clickListener
	 */
	private final View.OnClickListener clickListener = new PhotoPreviewClickListener(this);

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		currentPosition = position;
		// The icon follows the item's selected flag, so a page keeps its checked state when the
		// user swipes back to it.
		if (imageItems.get(position).isSelected()) {
			checkedView.setImageResource(R.drawable.rs_photoview_pic_checked);
		} else {
			checkedView.setImageResource(R.drawable.rs_photoview_pic_unchecked);
		}

	}

	final void removeUnselected() {
		Iterator<ImageItem> iterator = imageItems.iterator();
		// Iterator removal lets the list shrink safely during the walk.
		while (iterator.hasNext()) {
			ImageItem item = iterator.next();
			if (!item.isSelected()) {
				iterator.remove();
			}
		}

		// Makes the filtered list the shared selection for other screens.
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
		// Returns false for every key, even after handling back.
		return false;
	}

	/**
	 * viewPager adapter
	 *
	 */
	public class ViewPagerAdapter extends PagerAdapter {
		private List<ImageItem> items;

		public ViewPagerAdapter(List<ImageItem> items) {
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
			// Each page view is inflated fresh and added to the container below, so destroyItem
			// can remove it by reference.
			FrameLayout view = (FrameLayout) LayoutInflater.from(PhotoPreviewActivity.this).inflate(R.layout.list_item_photo_pager, null);
			PhotoView photoView = (PhotoView) view.findViewById(R.id.imageView);
			view.findViewById(R.id.iv_spic);
			ImageLoaderUtil.showNativeImage(photoView, "file://" + items.get(position).getImagePath());
			
			((ViewPager) container).addView(view);
			return view;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Pages are keyed by their own view, so identity comparison identifies them.
			return view == object;
		}

	}

}
