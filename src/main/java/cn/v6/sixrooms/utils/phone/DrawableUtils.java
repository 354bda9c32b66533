/*
 * Builds a pressed/normal background selector from drawable resource IDs, loaded through the
 * application-wide context, and can apply it directly to a view.
 */
package cn.v6.sixrooms.utils.phone;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

import cn.v6.sixrooms.PhoneApplication;

public class DrawableUtils {
	/**
	 * 点击底图的Selector
	 * @param view
	 */
	public static void setSelector(View view,int deaultImg, int pushImg, int disableImg) {  
	    view.setBackgroundDrawable(createSelector(deaultImg, pushImg, disableImg));  
	}  
	  
	public static Drawable createSelector(int deaultImg, int pushImg, int disableImg) {  
		Drawable deaultImgDrawable = null;
		Drawable pushImgDrawable = null;
	    StateListDrawable bg = new StateListDrawable();          
	    // An ID of -1 leaves that drawable null, so the matching state draws nothing.
	    if(deaultImg != -1 ){
	    	deaultImgDrawable = PhoneApplication.mContext.getResources().getDrawable(deaultImg); 	
	    }
	    if(pushImg != -1 ){
	    	pushImgDrawable  = PhoneApplication.mContext.getResources().getDrawable(pushImg); 	
	    }
	   
	    // StateListDrawable uses the first entry whose states all match, so pressed must be added
	    // before enabled. The final empty state set matches anything, so a view that is neither
	    // pressed nor enabled falls back to the default image.
	    bg.addState(new int[]{ android.R.attr.state_pressed},      pushImgDrawable);  
	    bg.addState(new int[]{ android.R.attr.state_enabled},      deaultImgDrawable);  
	    bg.addState(new int[]{ },                  deaultImgDrawable);  
	    return bg;  
	}  
}
