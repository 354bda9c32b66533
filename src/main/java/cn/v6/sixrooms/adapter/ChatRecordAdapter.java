/*
 * Turns a list of room chat records into list rows, each a styled text line with an optional send
 * time and an optional car strip beneath it. getView picks a rendering path per record. Records
 * with a non-empty fid, and records of types 1502, 1305, 504 and 1521, are formatted by
 * PhoneChatStringFormet. Type 135 names three headline users as clickable names. Every other type
 * is built here from badge markers, the HTML-stripped content, and rank and device icons.
 * Clickable name spans call back into setClickableSpan, which passes the user and title on to the
 * CallBack given at construction.
 */
package cn.v6.sixrooms.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import cn.v6.sixrooms.bean.BadgeBean;
import cn.v6.sixrooms.bean.CarBean;
import cn.v6.sixrooms.bean.OnHeadlineBean;
import cn.v6.sixrooms.bean.OnHeadlineBeans;
import cn.v6.sixrooms.bean.RoommsgBean;
import cn.v6.sixrooms.bean.UserInfoBean;
import cn.v6.sixrooms.listener.SetClickableSpanListener;
import cn.v6.sixrooms.ui.phone.RoomActivity;
import cn.v6.sixrooms.utils.DateUtil;
import cn.v6.sixrooms.utils.DensityUtil;
import cn.v6.sixrooms.utils.DrawableResourceUtils;
import cn.v6.sixrooms.utils.Html2Text;
import cn.v6.sixrooms.utils.ImageLoaderUtil;
import cn.v6.sixrooms.utils.phone.PhoneChatStringFormet;
import cn.v6.sixrooms.widgets.phone.ImageSpanCenter;
import cn.v6.sixrooms.widgets.phone.NoLineClickSpan;
import cn.v6.sixrooms.widgets.phone.V6TextView;
import cn.v6.zpxcbvn.R;

import java.util.List;

public class ChatRecordAdapter extends BaseAdapter implements SetClickableSpanListener{
	Context context;
	private List<RoommsgBean> messages;
	private LayoutInflater inflater;
	protected static final String TAG = ChatRecordAdapter.class.getSimpleName();
	/**
	 * Holder of the row currently being bound, replaced on every getView call either by a new
	 * holder or by the recycled view's tag.
	 */
	private ChatItemHolder2 holder;
	private String roomId;
	private String customRuid;
	private CallBack callBack;
    
    /**
     * messages is kept by reference and read on every getCount and getView call, so the list view
     * shows whatever the list holds at its next refresh; callBack receives every name click
     * forwarded by setClickableSpan.
     */
    public ChatRecordAdapter(List<RoommsgBean> messages, Context context,String roomId,String customRuid,CallBack callBack) {
        this.messages = messages;
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.roomId = roomId;
        this.customRuid=customRuid;
        this.callBack=callBack;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids do not tell rows apart.
        return 0;
    }

    @SuppressLint("InflateParams")
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	RoommsgBean message = messages.get(position);
        // Layout rules are applied only when a row is first inflated; recycled rows keep them, so
        // each bind below only sets content and visibility.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.phone_room_chat_item_text, null);
            holder = new ChatItemHolder2();
            holder.contentView = (V6TextView)convertView.findViewById(R.id.phone_room_chat_item_tv);

            holder.carLayout = (RelativeLayout) convertView.findViewById(R.id.phone_room_rl);
            holder.carImage = (ImageView) convertView.findViewById(R.id.iv_car);
            holder.logoImage = (ImageView) convertView.findViewById(R.id.iv_logo);
            holder.idText = (TextView) convertView.findViewById(R.id.tv_id);
            holder.typeText = (TextView) convertView.findViewById(R.id.tv_type);
            holder.timeText = (TextView) convertView.findViewById(R.id.time);
            
            // Places the car strip just under the message text with their left edges aligned, so
            // it reads as part of the same row.
            RelativeLayout.LayoutParams carLp = new LayoutParams(
            		LayoutParams.WRAP_CONTENT,
            		LayoutParams.WRAP_CONTENT);
            carLp.topMargin = context.getResources().getDimensionPixelSize(R.dimen.phone_room_rl_margintop);
            carLp.addRule(RelativeLayout.BELOW,holder.contentView.getId());
            carLp.addRule(RelativeLayout.ALIGN_LEFT,holder.contentView.getId());
            holder.carLayout.setLayoutParams(carLp);
            holder.carLayout.setGravity(Gravity.CENTER_VERTICAL);
            
            // Keeps the time on the same baseline as the message text, inset from the right edge
            // by the time margin.
            RelativeLayout.LayoutParams timeLp = new LayoutParams(
            		LayoutParams.WRAP_CONTENT,
            		LayoutParams.WRAP_CONTENT);
            timeLp.rightMargin = context.getResources().getDimensionPixelSize(R.dimen.chat_item_time_margin_right);
            timeLp.addRule(RelativeLayout.ALIGN_BASELINE,holder.contentView.getId());
            holder.timeText.setLayoutParams(timeLp);
            
            convertView.setTag(holder);
        } else {
            holder = (ChatItemHolder2) convertView.getTag();
        }
        // 时间
        String time = message.getTm();
    	// A time without a colon is taken as seconds, for example "1400000000" becomes
    	// "1400000000000" before DateUtil formats it; a time with a colon is shown as is. With no
    	// time the view is hidden, so a recycled row does not show the previous record's time.
    	if(time != null){
    		if(!time.contains(":")){
    			time = DateUtil.getHourTime(time + "000");
	        }
    		holder.timeText.setVisibility(View.VISIBLE);
    		holder.timeText.setText(time);
    	}else {
			holder.timeText.setVisibility(View.GONE);
		}

        // Lets the clickable spans set below receive taps.
        holder.contentView.setMovementMethod(LinkMovementMethod.getInstance());
        
        // Records without a fid are rendered by type here; records with a fid take the formatter
        // path in the final else branch.
        if(TextUtils.isEmpty(message.getFid())){
            String typeID = message.getTypeID();
            // Hidden first, so only the badge handling in the default branch can show the car
            // strip again.
            holder.carLayout.setVisibility(View.GONE);
            // A missing or non-numeric type id makes valueOf throw; the exception is swallowed and
            // typeId stays 0, which falls to the default branch.
            int typeId = 0;
            try {
            	typeId = Integer.valueOf(typeID);
			} catch (Exception e) {
			}
            switch(typeId){
				case 135: {//上头条消息
                	OnHeadlineBeans headlineBeans = message.getHeadlineBeans();
                	// Relies on top8 holding at least three entries. The three aliases are joined
                	// into one sentence and the whole text is tinted. Then each alias, located
                	// with indexOf, gets a NoLineClickSpan carrying that user's uid, alias and
                	// rid, with this adapter as listener.
                	String content = "恭喜" + headlineBeans.getTop8().get(0).getAlias()
                				   + "、" + headlineBeans.getTop8().get(1).getAlias()
                				   + "、" + headlineBeans.getTop8().get(2).getAlias() + "上头条了！";
                	SpannableStringBuilder ssb = new SpannableStringBuilder(content);
                	ssb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.room_welcome_text_color)), 0,ssb.toString().length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                	for (int i = 0; i < 3; i++) {
                		UserInfoBean userInfo = new UserInfoBean();
                		userInfo.setUid(headlineBeans.getTop8().get(i).getUid());
                		userInfo.setUname(headlineBeans.getTop8().get(i).getAlias());
                		userInfo.setUrid(headlineBeans.getTop8().get(i).getRid());
                		int index = content.indexOf(headlineBeans.getTop8().get(i).getAlias());
                		ssb.setSpan(new NoLineClickSpan(userInfo, this), index, 
                				(index+headlineBeans.getTop8().get(i).getAlias().length()),0);
					}
                	holder.contentView.setText(ssb);
                	break; }
				default:
					// These types are formatted entirely by PhoneChatStringFormet, and a gift
					// record also gets its small image name set on the view and its large image
					// loaded into it. The break ends the switch, so none of the badge handling
					// below runs for them.
					if("1502".equals(typeID) || "1305".equals(typeID) || "504".equals(typeID) || "1521".equals(typeID)){
		                if(message.getGiftItemBean()!=null){
				           Spannable text=PhoneChatStringFormet.TextViewShowType(message, context,roomId,customRuid,this);
				           if(!TextUtils.isEmpty(text)){
				               holder.contentView.setText(text);
				               holder.contentView.setUrl(message.getGiftItemBean().getSmallName());
				               ImageLoaderUtil.showGiftImageAware(holder.contentView,message.getGiftItemBean().getLargeName());
				               
				           }
					    }else{//不是礼物
					           Spannable text=PhoneChatStringFormet.TextViewShowType(message, context,roomId,customRuid,this);
					           if(!TextUtils.isEmpty(text)){
					               holder.contentView.setText(text);
					           }
					    }
						break;
					}
					// Marker text stays inside the message so an image span can later cover it. A
					// priv containing "7569" selects the silver marker, otherwise "7570" selects
					// the gold one, so at most one is set.
					String idxSilver = "";
					String idxGold = "";
					BadgeBean badge = message.getBadgeBean();
					if(badge != null){
						String priv = badge.getPriv();
						if(priv != null){
							if(priv.contains("7569")){
			        			idxSilver = " #silver";
			        		}else if(priv.contains("7570")){
			        			idxGold = " #gold";
			        		}
						}
	                	String prop = badge.getProp();
	                	// These three prop values take the car from prop and hide the logo. Any
	                	// other badge falls back to pngcar, where an empty value or "0" means no
	                	// car. When DrawableResourceUtils returns no car, the strip is hidden.
	                	if("7551".equals(prop) || "7894".equals(prop) || "7904".equals(prop)){
	                		CarBean carTypeWithProp = DrawableResourceUtils.getCarType(prop,badge.getRid());
							if(carTypeWithProp != null){
								holder.carLayout.setVisibility(View.VISIBLE);
								holder.carImage.setBackgroundResource(carTypeWithProp.getCar());
								holder.idText.setText(carTypeWithProp.getRid());
								holder.typeText.setText(carTypeWithProp.getCarName());
								holder.logoImage.setVisibility(View.GONE);
							}else {
								holder.carLayout.setVisibility(View.GONE);
							}
	                	}else{
	                		String carName = badge.getPngcar();
							if(!TextUtils.isEmpty(carName) && !carName.equals("0")){
								CarBean carType = DrawableResourceUtils.getCarType(carName,badge.getRid());
								if(carType != null){
									holder.carLayout.setVisibility(View.VISIBLE);
									holder.carImage.setBackgroundResource(carType.getCar());
									holder.idText.setText(carType.getRid());
									holder.typeText.setText(carType.getCarName());
							
									holder.logoImage.setVisibility(View.VISIBLE);
									holder.logoImage.setBackgroundResource(carType.getCarLogo());
								}else {
									holder.carLayout.setVisibility(View.GONE);
								}
							}else {
								holder.carLayout.setVisibility(View.GONE);
							}
	                	}
						
					}else {
						holder.carLayout.setVisibility(View.GONE);
					}
					
					// Each marker is followed by a space, so with silver the text becomes "
					// #silver " followed by the HTML-stripped content.
					StringBuilder fansSb = new StringBuilder();
					if(!TextUtils.isEmpty(idxSilver)){
						fansSb.append(idxSilver).append(" ");
					}
					if(!TextUtils.isEmpty(idxGold)){
						fansSb.append(idxGold).append(" ");
					}
					String original = new StringBuilder(fansSb).append(Html2Text.Html2Text(message.getContent())).toString();
					
					// For type 901 inside a RoomActivity, the whole text becomes one FridClickSpan
					// built from the record's frid and custom ruid; in any other context it is
					// shown as plain text.
					if("901".equals(message.getTypeID())){
						SpannableStringBuilder text = new SpannableStringBuilder(original);
						if(context instanceof RoomActivity){
						    String frid = message.getFrid();
						    String ruid = message.getCustomRuid();
						    FridClickSpan fridClickSpan = new FridClickSpan(this,frid,ruid);
                            text.setSpan(fridClickSpan, 0, text.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
						holder.contentView.setText(text);
					}else if("-2".equals(message.getTypeID())){
						if(!TextUtils.isEmpty(idxSilver)){
							SpannableStringBuilder ssb = new SpannableStringBuilder(original);
							ssb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.room_welcome_text_color)),
									0, original.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							ImageSpanCenter vipLvIcon = null;
							vipLvIcon = new ImageSpanCenter(context,R.drawable.rooms_third_guard_silver);
							// With the silver marker at the front, start is 0, so the span runs
							// from 1 to 8: the image replaces "#silver" and the leading space
							// stays visible.
							int start = original.indexOf(idxSilver);
							ssb.setSpan(vipLvIcon, start+1, start + idxSilver.length(),
									Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							holder.contentView.setText(ssb);
							
						}else if(!TextUtils.isEmpty(idxGold)){
							SpannableStringBuilder ssb = new SpannableStringBuilder(original);
							ssb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.room_welcome_text_color)),
									0, original.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							ImageSpanCenter vipLvIcon = null;
							vipLvIcon = new ImageSpanCenter(context,R.drawable.rooms_third_guard_gold);
							int start = original.indexOf(idxGold);
							ssb.setSpan(vipLvIcon, start+1, start + idxGold.length(),
									Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
							holder.contentView.setText(ssb);
						}else {
							SpannableStringBuilder ssb = new SpannableStringBuilder(original);
							ForegroundColorSpan spanColor = new ForegroundColorSpan(context.getResources().getColor(R.color.room_welcome_text_color));

							if(message.isRankFlag()){
								ImageSpanCenter vipLvIcon = new ImageSpanCenter(context, DrawableResourceUtils.getFortuneLevelImageResource(message.getRank()));
	                			// The fortune level icon covers the one character right after "距".
	                			int start = original.indexOf("距");
	                			ssb.setSpan(vipLvIcon, start+1, start + 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
							}
							
							ssb.setSpan(spanColor, 0, original.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							holder.contentView.setText(ssb);
						}
					}else {
						SpannableStringBuilder ssb = new SpannableStringBuilder(original);
						ForegroundColorSpan spanColor = new ForegroundColorSpan(context.getResources().getColor(R.color.room_welcome_text_color));
	
						ImageSpanCenter vipLvIcon = null;
						if(message.isRankFlag()){
	                		vipLvIcon = new ImageSpanCenter(context, DrawableResourceUtils.getFortuneLevelImageResource(message.getRank()));
	                		int start = original.indexOf("距");
	                		ssb.setSpan(vipLvIcon, start+1, start + 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
						}
						
						// The whole text takes the welcome colour first; a later span starting at
						// the last "(" overrides it for the device suffix.
						ssb.setSpan(spanColor, 0, original.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						int driver = message.getDriver();
						// A non-zero driver recolours everything from the last "(" onward. Values
						// 3 or 4 add the Android icon and 1 or 2 the iPhone icon, laid over the
						// last "*"; other values only recolour.
						if(driver != 0 && original.lastIndexOf("(") >= 0){
							int style = original.lastIndexOf("(");
							spanColor = new ForegroundColorSpan(context.getResources().getColor(R.color.room_from_device_color));
							ssb.setSpan(spanColor, style, original.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							ImageSpanCenter driverIcon = null;
			    			if(driver == 3 || driver == 4){
			    				//Android
			    				driverIcon = new ImageSpanCenter(context, R.drawable.room_from_android);
			    			}else if(driver == 1 || driver == 2) {
			    				//iOS
			    				driverIcon = new ImageSpanCenter(context, R.drawable.room_from_iphone);
			    			}
							if(driverIcon != null){
								int index = original.lastIndexOf("*");
								ssb.setSpan(driverIcon, index, index+1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								// Estimates the row width as icon width plus text width, minus the
								// "*" the icon covers. It compares this with the screen width less
								// both side paddings, the time margin and the time view's width.
								// If it does not fit, the "(" is replaced by a line break plus
								// "(", moving the device suffix onto its own line; spans after
								// that point shift along with the text.
								if(driverIcon.getDrawable().getBounds().right + holder.contentView.getPaint().measureText(ssb.toString())
										- holder.contentView.getPaint().measureText("*") >= 
										DensityUtil.getScreenWidth() - context.getResources().getDimensionPixelSize(R.dimen.chat_item_padding_left) * 2
										- context.getResources().getDimensionPixelSize(R.dimen.chat_item_time_margin_right)
										- holder.timeText.getWidth()){//气泡超过一行添加换行
									ssb.replace(style, style+1, "\n(");
								}
							}
						}
						
						// Marker positions come from original, but the markers sit at the front,
						// before any "(", so the inserted line break does not move them.
						if(!TextUtils.isEmpty(idxSilver)){
							vipLvIcon = new ImageSpanCenter(context,R.drawable.rooms_third_guard_silver);
							int start = original.indexOf(idxSilver);
							ssb.setSpan(vipLvIcon, start+1, start + idxSilver.length(),
									Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
						}else if(!TextUtils.isEmpty(idxGold)){
							vipLvIcon = new ImageSpanCenter(context,R.drawable.rooms_third_guard_gold);
							int start = original.indexOf(idxGold);
							ssb.setSpan(vipLvIcon, start+1, start + idxGold.length(),
									Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
						}
						holder.contentView.setText(ssb);
					}
				}
        }else {
        	// Records with a fid are always formatted by PhoneChatStringFormet and never show the
        	// car strip.
        	holder.carLayout.setVisibility(View.GONE);
        	
        	if(message.getGiftItemBean() != null){
		           Spannable text=PhoneChatStringFormet.TextViewShowType(message, context,roomId,customRuid,this);
		           if(!TextUtils.isEmpty(text)){
		        	   holder.contentView.setText(text);
		        	   // Gifts with item 7570 or 7569 keep the formatted text but get no gift
		        	   // image.
		        	   if(!(message.getGiftItemBean().getItem() == 7570 || message.getGiftItemBean().getItem() == 7569)){
		        		   holder.contentView.setUrl(message.getGiftItemBean().getSmallName());
		        		   ImageLoaderUtil.showGiftImageAware(holder.contentView,message.getGiftItemBean().getLargeName());
		        	   }
		           }
			}else{//不是礼物
		           Spannable text = PhoneChatStringFormet.TextViewShowType(message, context,roomId,customRuid,this);
		           if(!TextUtils.isEmpty(text)){
		               holder.contentView.setText(text);
		           }
			}
		}
        return convertView;
    }

    /**
     * NoLineClickSpan and PhoneChatStringFormet are given this adapter as listener; each click is
     * passed straight to callBack, which must be non-null by then.
     */
    @Override
    public void setClickableSpan(UserInfoBean userInfo, String title) {
        callBack.onSetClickableSpan(userInfo, title);
    }
    /**
     * Receives the user and title of a tapped name span in a chat row.
     */
    public interface CallBack {
        void onSetClickableSpan(UserInfoBean userInfo, String title);
    }
}
