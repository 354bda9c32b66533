/*
 * Closes its menu on touch. A touch that reaches onTouchEvent while the wrapper is visible and no
 * animation is running starts the menu-out animation and consumes the event. The animating flag is
 * package-private, and this is passed to the animation listener. onFinishInflate finds the
 * wrapper, so onTouchEvent depends on the view being built from XML.
 */
package cn.v6.sixrooms.widgets.phone;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import cn.v6.sixrooms.utils.LogUtils;
import cn.v6.zpxcbvn.R;

public class PublicMenuWidgets extends RelativeLayout {
	public static final String TAG = PublicMenuWidgets.class.getSimpleName();
	RelativeLayout menuWrapper;
	
	// 动画执行中标志，防止重复执行动画
	boolean animating;
	
	public PublicMenuWidgets(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public PublicMenuWidgets(Context context) {
		super(context);
	}
	
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return super.onInterceptTouchEvent(ev);
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		LogUtils.i(TAG, "MotionEvent event");
		// Stays false, so the event passes on, when the menu is hidden or already animating. It
		// becomes true only when this call starts the close animation.
		boolean result = false;
		
		if (menuWrapper.getVisibility() == View.VISIBLE
				&& !animating) {
			animating = true;
			result = true;
			Animation menuOut = AnimationUtils.loadAnimation(getContext(), R.anim.public_menu_out);
			menuOut.setAnimationListener(new PublicMenuAnimationListener(this));
			menuWrapper.startAnimation(menuOut);
		}
		return result;
	}
	
	
	@Override
	protected void onFinishInflate() {

		// Runs after the XML children are added, so the wrapper can be found. Views built with the
		// one-argument constructor never reach this method, and menuWrapper stays null for them.
		menuWrapper = (RelativeLayout) findViewById(R.id.public_menu_wrapper);
	}

}
