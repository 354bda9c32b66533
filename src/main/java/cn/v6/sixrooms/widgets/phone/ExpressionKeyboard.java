/*
 * Smiley panel: at construction it reads the smiley file names from SmilyEncUtils, sorts them and
 * pages them twenty at a time through a ViewPager whose pages are seven-column grids, with one dot
 * per page marking the current one. Each grid has 21 cells, the last being the delete key, and a
 * tap on a smiley hands a SmileyVo carrying its code to the operate listener. The bar below routes
 * keyboard, send and finish taps to the two listeners, which may be set at any time because every
 * callback checks for null.
 */
package cn.v6.sixrooms.widgets.phone;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.v6.sixrooms.bean.SmileyVo;
import cn.v6.sixrooms.utils.SmilyEncUtils;
import cn.v6.sixrooms.utils.phone.PhoneSmileyParser;
import cn.v6.zpxcbvn.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The smiley panel shown instead of the soft keyboard. Pages of 20 smileys from the smiley pack
 * plus a delete key; a smiley is handed to the operate listener by its code ("/" and the image
 * name). The bar below switches back to the keyboard, sends, or closes the panel.
 */
public class ExpressionKeyboard extends LinearLayout implements View.OnClickListener {
	/**
	 * Smileys per page; each grid adds one more cell for the delete key, so a page has 21 cells.
	 */
	private static final int FACES_PER_PAGE = 20;
	/**
	 * Seven columns make a 21-cell page exactly three rows.
	 */
	private static final int COLUMNS = 7;

	private ViewPager viewPager;
	private LinearLayout dotsLayout;
	/**
	 * Pages take sub-list views of this list, so it is filled only once, in init, before initPages
	 * builds the pages.
	 */
	private final List<String> faceFiles = new ArrayList<String>();
	private OnOperateListener operateListener;
	private OnFinishButtonClickListener finishButtonClickListener;

	public interface OnOperateListener {
		void selectedSmileyVo(SmileyVo smileyVo);

		/** The delete key: remove the smiley or character before the cursor. */
		void deleteSmileyVo(PhoneSmileyParser smileyParser);

		/** Back to the soft keyboard. */
		void openKeyboard();

		void closeKeyboard();

		void sendChatInfo();
	}

	public interface OnFinishButtonClickListener {
		void onFinishButtonClicked(View v);
	}

	public ExpressionKeyboard(Context context) {
		super(context);
		init(context);
	}

	public ExpressionKeyboard(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(VERTICAL);
		LayoutInflater.from(context).inflate(R.layout.phone_room_expression_page, this, true);
		viewPager = (ViewPager) findViewById(R.id.vp_expression);
		dotsLayout = (LinearLayout) findViewById(R.id.ll_expression_dots);
		findViewById(R.id.iv_expression_keyboard).setOnClickListener(this);
		findViewById(R.id.tv_expression_send).setOnClickListener(this);
		findViewById(R.id.tv_expression_finish).setOnClickListener(this);
		// In the layout editor the smiley pack is not read, which leaves zero pages and no dots.
		if (!isInEditMode()) {
			faceFiles.addAll(SmilyEncUtils.getInstance().getFileNames());
			// Sorting fixes the order of smileys across pages, whatever order getFileNames returns
			// them in.
			Collections.sort(faceFiles);
		}
		// Runs after faceFiles is filled, because the page count is computed from its size.
		initPages(context);
	}

	public void setOnOperateListener(OnOperateListener listener) {
		this.operateListener = listener;
	}

	public void setOnFinishButtonClickListener(OnFinishButtonClickListener listener) {
		this.finishButtonClickListener = listener;
	}

	private void initPages(final Context context) {
		// Ceiling division: 45 smileys give (45 + 19) / 20 = 3 pages, the last holding 5; an empty
		// list gives 0 pages.
		final int pageCount = (faceFiles.size() + FACES_PER_PAGE - 1) / FACES_PER_PAGE;
		viewPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return pageCount;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// Each page object is its GridView itself, as instantiateItem returns it.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// Pages are built on demand and removed when the pager discards them, so a page's
				// grid is rebuilt from faceFiles each time it comes back.
				GridView gridView = createPage(context, position);
				container.addView(gridView);
				return gridView;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		dotsLayout.removeAllViews();
		// 6 dp converted to pixels: at density 2.0 a dot is 12 px, with 6 px margin on each side.
		int dotSize = (int) (6 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < pageCount; i++) {
			ImageView dot = new ImageView(context);
			dot.setImageResource(R.drawable.expression_page_dot);
			// The pager starts on page 0, so the first dot starts selected.
			dot.setSelected(i == 0);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dotSize, dotSize);
			params.leftMargin = dotSize / 2;
			params.rightMargin = dotSize / 2;
			dotsLayout.addView(dot, params);
		}
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Only the dot at the new page's index stays selected.
				for (int i = 0; i < dotsLayout.getChildCount(); i++) {
					dotsLayout.getChildAt(i).setSelected(i == position);
				}
			}
		});
	}

	/** One page: its smileys, then the delete key in the last cell. */
	private GridView createPage(final Context context, int page) {
		// Page 2 covers indices 40 to 59; with 45 smileys, to is clamped to 45, so that page holds
		// 5.
		int from = page * FACES_PER_PAGE;
		int to = Math.min(from + FACES_PER_PAGE, faceFiles.size());
		final List<String> pageFaces = faceFiles.subList(from, to);
		GridView gridView = (GridView) LayoutInflater.from(context).inflate(R.layout.phone_expression_page_grid, viewPager, false);
		gridView.setNumColumns(COLUMNS);
		gridView.setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				// Always 21 cells, so the delete key keeps the last cell even on a short last
				// page; cells between the page's smileys and the delete key stay blank.
				return FACES_PER_PAGE + 1;
			}

			@Override
			public Object getItem(int position) {
				return position < pageFaces.size() ? pageFaces.get(position) : null;
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = LayoutInflater.from(context).inflate(R.layout.phone_expression_page_item, parent, false);
				}
				ImageView imageView = (ImageView) convertView.findViewById(R.id.iv_expression_item);
				// Cleared first so a recycled cell does not show its old smiley while the new one
				// loads.
				imageView.setImageDrawable(null);
				if (position == FACES_PER_PAGE) {
					// A null tag makes a late load meant for this cell's previous smiley fail the
					// tag check.
					imageView.setTag(null);
					imageView.setImageResource(R.drawable.expression_delete);
				} else if (position < pageFaces.size()) {
					final String fileName = pageFaces.get(position);
					// The tag names the smiley this cell now wants; the load callback compares
					// against it.
					imageView.setTag(fileName);
					SmilyEncUtils.getInstance().loadImage(fileName, imageView, new SmilyEncUtils.ImageLoadingListener() {
						@Override
						public void onLoadingComplete(String imageUri, Bitmap bitmap, ImageView view) {
							// A recycled cell may show another smiley by now.
							if (bitmap != null && imageUri.equals(view.getTag())) {
								view.setImageBitmap(bitmap);
							}
						}
					});
				} else {
					// Blank filler cell: no image and no tag.
					imageView.setTag(null);
				}
				return convertView;
			}
		});
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Without an operate listener every tap is ignored.
				if (operateListener == null) {
					return;
				}
				// Cell 20 is the delete key on every page.
				if (position == FACES_PER_PAGE) {
					operateListener.deleteSmileyVo(PhoneSmileyParser.getInstance(context));
				} else if (position < pageFaces.size()) {
					SmileyVo smileyVo = new SmileyVo();
					smileyVo.setFaceName(faceCode(pageFaces.get(position)));
					operateListener.selectedSmileyVo(smileyVo);
				}
			}
		});
		return gridView;
	}

	/** "smile.png" gives "/smile", the code PhoneSmileyParser reads. */
	private static String faceCode(String fileName) {
		// dot > 0 keeps a name whose only dot is its first character whole; "a.b.png" gives
		// "/a.b", and a name with no dot gives "/" plus the name.
		int dot = fileName.lastIndexOf('.');
		return "/" + (dot > 0 ? fileName.substring(0, dot) : fileName);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.iv_expression_keyboard) {
			if (operateListener != null) {
				operateListener.openKeyboard();
			}
		} else if (id == R.id.tv_expression_send) {
			if (operateListener != null) {
				operateListener.sendChatInfo();
			}
		} else if (id == R.id.tv_expression_finish) {
			// The finish listener takes precedence: closeKeyboard is called only when no finish
			// listener is set.
			if (finishButtonClickListener != null) {
				finishButtonClickListener.onFinishButtonClicked(v);
			} else if (operateListener != null) {
				operateListener.closeKeyboard();
			}
		}
	}
}
