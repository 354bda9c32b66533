/*
 * Shows selectable tickets, each row holding a check mark, a ticket image and a price image. Row
 * views are created once with fixed image widths. Each bind then sets the ticket's press-aware
 * placeholder and its price image, and shows the check mark only for selected tickets.
 * getCloneData gives callers a separate list of the same beans.
 */
package cn.v6.sixrooms.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.v6.sixrooms.bean.TYFTicketBean;
import cn.v6.sixrooms.utils.DisPlayUtil;
import cn.v6.zpxcbvn.R;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

/**
 * 票的展示列表
 * 
 */
public class TYFTicketsAdapter extends BaseAdapter {
	ArrayList<TYFTicketBean> tickets;
	Context context;
	/**
	 * Widths for images 0 to 3 in order, converted by DisPlayUtil.getPix when a row is first
	 * created; entry i pairs with holder.images[i].
	 */
	int[] ticketWidths = { 123, 119, 105, 128 };

	public TYFTicketsAdapter(Context context, ArrayList<TYFTicketBean> tickets) {
		this.context = context;
		this.tickets = tickets;
	}

	/**
	 * The copy is a new list holding the same bean references. Adding or removing entries in it
	 * leaves the adapter's list alone, but a change to a bean's fields shows in both.
	 */
	public ArrayList<TYFTicketBean> getCloneData(){
		ArrayList<TYFTicketBean> ticketBeans = new ArrayList<TYFTicketBean>();
		ticketBeans.addAll(tickets);
		return ticketBeans;
	}
	
	@Override
	public int getCount() {
		// A null list counts as empty.
		return tickets!=null?tickets.size():0;
	}

	@Override
	public Object getItem(int position) {
		return tickets.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TYFTicketBean bean = tickets.get(position);
		TYFTicketHolder holder = null;
		if (convertView == null) {
			holder = new TYFTicketHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.item_tyf_choice_ticket, null);
			// Slot 0 is only shown or hidden, so it is kept as a plain View without the
			// SimpleDraweeView cast the other slots get.
			holder.images[0] = convertView.findViewById(R.id.img_0);//打钩
			holder.images[1] = (SimpleDraweeView)convertView.findViewById(R.id.img_1);//票
			holder.images[2] = (SimpleDraweeView)convertView.findViewById(R.id.img_2);//价格
			holder.images[3] = (SimpleDraweeView)convertView.findViewById(R.id.img_3);
			
			// Widths are applied only on inflation; recycled rows keep them.
			for (int i = 0; i < holder.images.length; i++) {
				ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.images[i].getLayoutParams();
				params.width = DisPlayUtil.getPix(context, ticketWidths[i]);
				holder.images[i].setLayoutParams(params);
			}
			convertView.setTag(holder);
		} else {
			holder = (TYFTicketHolder) convertView.getTag();
		}
		// The ticket and price images are set on every bind, so a recycled row shows its own ticket.
		GenericDraweeHierarchyBuilder builder   = new GenericDraweeHierarchyBuilder(context.getResources());
		StateListDrawable sd = new StateListDrawable();
		Drawable drawable = context.getResources().getDrawable(bean.getTicketDrawableId());
		Drawable pressDrawable = context.getResources().getDrawable(bean.getTicketPressDrawableId());
		// A StateListDrawable uses the first entry whose states match, so pressed is added before
		// enabled; otherwise a row that is both enabled and pressed would show the normal image.
		sd.addState(new int[]{android.R.attr.state_pressed},pressDrawable);
		sd.addState(new int [] { android.R.attr.state_enabled }, drawable);
		// The ticket image gets a fresh hierarchy on each bind, while the price image reuses its
		// view's existing hierarchy and only swaps the placeholder.
		GenericDraweeHierarchy hierarchy = builder.setPlaceholderImage(sd).build();
		((SimpleDraweeView)holder.images[1]).setHierarchy(hierarchy);
		((SimpleDraweeView)holder.images[2]).getHierarchy().setPlaceholderImage(bean.getPriceDrawableId());

		// Both branches set the visibility, so the check mark matches this ticket even on a
		// recycled row.
		if (bean.isSelected()) {
			holder.images[0].setVisibility(View.VISIBLE);
		} else {
			holder.images[0].setVisibility(View.GONE);
		}
		
		return convertView;
	}

}
