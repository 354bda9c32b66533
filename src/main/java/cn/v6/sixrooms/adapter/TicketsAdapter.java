/*
 * Shows selectable tickets as one image each, whose placeholder switches between normal, pressed
 * and selected images. Each bind builds the ticket's state drawable, then marks the image selected
 * according to the bean, which brings up the selected image. getCloneData returns a separate list
 * holding the same beans.
 */
package cn.v6.sixrooms.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.v6.sixrooms.bean.TicketBean;
import cn.v6.zpxcbvn.R;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

public class TicketsAdapter extends BaseAdapter{
	ArrayList<TicketBean> tickets;
	Context context;
	public TicketsAdapter(Context context,ArrayList<TicketBean> tickets){
		this.context = context;
		this.tickets = tickets;
	}
	/**
	 * Only the list is new; a change to a bean made through the copy is seen by this adapter too.
	 */
	public ArrayList<TicketBean> getCloneData(){
		ArrayList<TicketBean> ticketBeans = new ArrayList<TicketBean>();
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
		
		TicketBean bean = tickets.get(position);
		TicketHolder holder = null;
		if(convertView==null){
			holder = new TicketHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.item_choice_ticket, null);
			holder.image = (SimpleDraweeView)convertView.findViewById(R.id.img_0);
			convertView.setTag(holder);
		}else{
			holder = (TicketHolder)convertView.getTag();
		}
		// The ticket's images are set on every bind, so a recycled row shows its own ticket.
		GenericDraweeHierarchyBuilder builder   = new GenericDraweeHierarchyBuilder(context.getResources());
		StateListDrawable sd = new StateListDrawable();
		
		Drawable drawable = context.getResources().getDrawable(bean.getTicketDrawableId());
		Drawable pressDrawable = context.getResources().getDrawable(bean.getTicketPressDrawableId());
		Drawable selectDrawable = context.getResources().getDrawable(bean.getTicketSelectDrawableId());
		// Order matters because a StateListDrawable uses the first matching entry: pressed wins
		// over selected, and both win over the plain enabled image.
		sd.addState(new int[]{android.R.attr.state_pressed},pressDrawable);
		sd.addState(new int[]{android.R.attr.state_selected},selectDrawable);
		sd.addState(new int [] { android.R.attr.state_enabled }, drawable);
		
		
		GenericDraweeHierarchy hierarchy = builder.setPlaceholderImage(sd).build();
		holder.image.setHierarchy(hierarchy);
		// Set to true or false on every bind, so a recycled row does not keep another ticket's
		// selection.
		holder.image.setSelected(bean.isSelected());
		
		
		return convertView;
	}

}
