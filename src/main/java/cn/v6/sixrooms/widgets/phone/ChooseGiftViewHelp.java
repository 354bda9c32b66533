/*
 * Builds the content of one gift-picker page. It keeps only the slice of gift items that belongs
 * to its page, lays them out as tappable cells, and keeps a single gift selection in step across
 * pages. The selection lives in the DialogChooseGifts singleton, which stores the selected item,
 * its cell view and the helper that owns it. Because of this, tapping a cell on one page can clear
 * a cell on another page. getView builds the layout once and caches it, setSelected handles a
 * tapped cell, and recordSelection publishes each new selection.
 */
package cn.v6.sixrooms.widgets.phone;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.v6.sixrooms.bean.GiftItemBean;
import cn.v6.sixrooms.bean.SelectedGiftPositionInfo;
import cn.v6.sixrooms.dialog.DialogChooseGifts;
import cn.v6.sixrooms.utils.DensityUtil;
import cn.v6.sixrooms.utils.DisPlayUtil;
import cn.v6.zpxcbvn.R;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

/**
 * 送礼物的viewpager 的内容填充，具体礼物显示容器
 * 
 */
public class ChooseGiftViewHelp {

	private Context context;

	private String tag;
	private View rootView;

	private ArrayList<GiftItemBean> giftItems = new ArrayList<GiftItemBean>();

	private LinearLayout leftLayout;
	private LinearLayout rightLayout;
	private LinearLayout contentLayout;
	private int gradItemWidth;
	private int gradItemHeight;

	private SparseArray<View> viewCache = new SparseArray<View>();

	public int typeIndex = 0;
	public int pageIndex = 0;
	public int pagePosition = 0;
	public int pageCount = 0;
	public int viewCount = 0;
	private boolean isLandscape;

	/**
	 * 构造方法
	 * 
	 */
	public ChooseGiftViewHelp(Context context,
			ArrayList<GiftItemBean> giftItems, int typeIndex, int pageIndex,
			int pageCount, int pagePosition, int viewCount) {
		this.context = context;
		this.typeIndex = typeIndex;
		this.pageIndex = pageIndex;
		this.pageCount = pageCount;
		this.pagePosition = pagePosition;
		this.viewCount = viewCount;
		// 每一页显示的商品
		this.giftItems.clear();
		// Copies this page's slice of the list. For pageIndex 1 and viewCount 8 it takes indices 8
		// to 15 and stops early at the end of the list. A page that starts past the end gets no
		// items.
		for (int i = pageIndex * viewCount; i < giftItems.size(); i++) {
			if (i != (pageIndex + 1) * viewCount) {
				this.giftItems.add(giftItems.get(i));
			} else {
				break;
			}
		}
		// Orientation is read only once here, so getView lays out cells for the orientation at
		// construction time.
		if (DisPlayUtil.isLandscape(context)) {
			isLandscape = true;
		} else {
			isLandscape = false;
		}
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public View getView() {
		// The layout is built only once. Later calls return the cached view without reading the
		// orientation or the item selection again.
		if (rootView != null) {
			return rootView;
		}
		rootView = View.inflate(context, R.layout.choose_gift_inside_layout,
				null);

		contentLayout = (LinearLayout) rootView
				.findViewById(R.id.id_content_layout);
		if (isLandscape) {
			// In landscape, all cells share one row across the screen width minus the
			// choose_gift_not_viewpage_width_land dimension. With a 1920 px screen, a 320 px
			// dimension and 8 cells, each cell is 200 px wide, and the added 0.5 rounds to the
			// nearest pixel.
			gradItemWidth = (int) ((DensityUtil.getScreenWidth() - context
					.getResources().getDimension(
							R.dimen.choose_gift_not_viewpage_width_land))
					/ viewCount + 0.5);
			gradItemHeight = (int) context.getResources().getDimension(
					R.dimen.choose_gift_grad_item_height_land);
		} else {
			// In portrait, each group holds viewCount / 2 cells: with a 1080 px screen and
			// viewCount 8, each cell is 270 px wide and just as tall.
			gradItemWidth = (int) (DensityUtil.getScreenWidth()
					/ (viewCount / 2) + 0.5);
			gradItemHeight = gradItemWidth;
		}
		LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		leftLayout = new LinearLayout(context);
		rightLayout = new LinearLayout(context);
		leftLayout.setLayoutParams(linearLayoutParams);
		rightLayout.setLayoutParams(linearLayoutParams);
		for (int i = 0; i < giftItems.size(); i++) {
			final GiftItemBean giftItemBean = giftItems.get(i);
			View view = View.inflate(context,
					R.layout.choose_gift_inside_grad_item, null);
			view.setLayoutParams(new AbsListView.LayoutParams(gradItemWidth,
					gradItemHeight));
			viewCache.put(i, view);
			if (isLandscape) {
				contentLayout.addView(view);
			} else {
				// The first half of the page goes to leftLayout and the rest to rightLayout. Both
				// are added to contentLayout after the loop.
				if (i < viewCount / 2) {
					leftLayout.addView(view);
				} else {
					rightLayout.addView(view);
				}
			}

			GiftItemViewHolder holder = new GiftItemViewHolder();
			holder.position = i;
			holder.image = (SimpleDraweeView) view
					.findViewById(R.id.id_choose_gift_image);
			holder.nameText = (TextView) view
					.findViewById(R.id.id_choose_gift_grad_item_name);
			holder.coinText = (TextView) view
					.findViewById(R.id.id_choose_gift_grad_item_coin);
			holder.background = (LinearLayout) view
					.findViewById(R.id.id_grad_item_bg);
			holder.selectedTag = (ImageView) view
					.findViewById(R.id.id_grad_item_bg_tag);
			holder.leftTag = (ImageView) view.findViewById(R.id.tag_left);

			view.setTag(holder);

			// The left tag marks the first cell of each group, at index 0 and at index viewCount /
			// 2.
			if (i == 0 || i == viewCount / 2) {
				holder.leftTag.setVisibility(View.VISIBLE);
			} else {
				holder.leftTag.setVisibility(View.GONE);
			}
			if (giftItemBean.isSelected()) {
				holder.background
						.setBackgroundDrawable(context.getResources()
								.getDrawable(
										R.drawable.choose_gift_grad_bg_selected));
				holder.selectedTag.setVisibility(View.VISIBLE);
				// An item that arrives already selected is published to the dialog. If several
				// arrive selected, the last one built is the one recorded.
				recordSelection(giftItemBean, view);
			} else {
				// 未选中状态
				holder.background.setBackgroundDrawable(context.getResources()
						.getDrawable(R.drawable.choose_gift_grad_bg));
				holder.selectedTag.setVisibility(View.GONE);
			}
			holder.nameText.setText(giftItemBean.getName());
			// Items whose tag equals "11" show their count with 个, and all others show their price
			// with 币. The tag must not be null.
			if(giftItemBean.getTag().equals("11")){
				holder.coinText.setText(giftItemBean.getNum() + "个");
			}else{
				holder.coinText.setText(giftItemBean.getPrice() + "币");
			}

			String largeName = giftItemBean.getLargeName();
			// INVISIBLE rather than GONE keeps the image's space in the cell when there is no
			// large image name.
			if (!TextUtils.isEmpty(largeName)) {
				Uri uri = Uri.parse(largeName);
				holder.image.setImageURI(uri);
				holder.image.setVisibility(View.VISIBLE);
			} else {
				holder.image.setVisibility(View.INVISIBLE);
			}

			view.setOnClickListener(new GiftItemClickListener(this));
		}
		if (!isLandscape) {
			contentLayout.addView(leftLayout);
			contentLayout.addView(rightLayout);
		}

		// Stores this helper on the root view under the content layout id, so code holding only
		// the page view can get back to the helper.
		rootView.setTag(R.id.id_content_layout, this);
		return rootView;
	}

	protected void setSelected(View v) {
		GiftItemViewHolder holder = (GiftItemViewHolder) v.getTag();
		int position = holder.position;
		// Only one gift is selected at a time across all pages, and the DialogChooseGifts record
		// decides which of the branches below runs.
		GiftItemBean giftItem = giftItems.get(position);
		// 如果当前正选中着其他礼物，去除选中
		if (DialogChooseGifts.getInstance().isSelectedGift()) {
			// Tapping the gift that is already selected turns it off, clears the shared record,
			// tells the dialog that nothing is selected, and returns.
			if (giftItem.getId().equals(
					DialogChooseGifts.getInstance().positionInfo.giftItem
							.getId())) {

				giftItem.setSelected(false);
				giftItems.set(position, giftItem);

				refreshGiftState(holder, giftItem);

				DialogChooseGifts.getInstance().saveSelectedPositionInfo(null);
				DialogChooseGifts.getInstance().flashGiftState(false);

				return;
			} else {
				// A different gift was selected before. It is cleared through its own helper,
				// which may belong to another page, and the code then falls through to select the
				// tapped gift.
				ChooseGiftViewHelp oldViewHelp = DialogChooseGifts.getInstance().positionInfo.viewHelp;
				View oldView = DialogChooseGifts.getInstance().positionInfo.currentSelectedView;
				GiftItemBean oldGiftItem = DialogChooseGifts.getInstance().positionInfo.giftItem;
				GiftItemViewHolder oldHolder = (GiftItemViewHolder) oldView
						.getTag();

				oldGiftItem.setSelected(false);
				oldViewHelp.giftItems.set(oldHolder.position, oldGiftItem);

				oldViewHelp.refreshGiftState(oldHolder, oldGiftItem);

				DialogChooseGifts.getInstance().saveSelectedPositionInfo(null);
			}
		}

		// When nothing was selected before, the tapped gift is simply selected and recorded.
		giftItem.setSelected(true);
		refreshGiftState(holder, giftItem);

		recordSelection(giftItem, v);
	}

	/**
	 * Publishes this page's type, page and position indices, the item, this helper and the cell
	 * view to the dialog so a later tap can undo the selection, then tells the dialog that a gift
	 * is selected.
	 */
	private void recordSelection(GiftItemBean giftItem, View currentSelectedView) {
		SelectedGiftPositionInfo selectedPositionInfo = new SelectedGiftPositionInfo();
		selectedPositionInfo.typeIndex = this.typeIndex;
		selectedPositionInfo.pageIndex = this.pageIndex;
		selectedPositionInfo.pagePosition = this.pagePosition;
		selectedPositionInfo.giftItem = giftItem;
		selectedPositionInfo.viewHelp = this;
		selectedPositionInfo.currentSelectedView = currentSelectedView;
		DialogChooseGifts.getInstance().saveSelectedPositionInfo(
				selectedPositionInfo);
		DialogChooseGifts.getInstance().flashGiftState(true);
	}

	/**
	 * Only redraws the cell background and tick from the item's flag. It leaves the dialog record
	 * unchanged.
	 */
	private void refreshGiftState(GiftItemViewHolder holder,
			GiftItemBean giftItem) {
		if (giftItem.isSelected()) {
			holder.background
					.setBackgroundDrawable(context.getResources().getDrawable(
							R.drawable.choose_gift_grad_bg_selected));
			holder.selectedTag.setVisibility(View.VISIBLE);
		} else {
			// 未选中状态
			holder.background.setBackgroundDrawable(context.getResources()
					.getDrawable(R.drawable.choose_gift_grad_bg));
			holder.selectedTag.setVisibility(View.GONE);
		}
	}

}
