/*
 * Fades each loaded image into view once the image loader finishes, animating alpha from fully
 * transparent to fully opaque.
 */
package cn.v6.sixrooms.ui.phone;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.AlphaAnimation;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

final class FadeInImageListener extends SimpleImageLoadingListener {
    FadeInImageListener(PersonalActivity activity) {
        this.activity = activity;
    }

    public final void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
        // The duration is read from the platform's medium animation time resource instead of a
        // fixed number of milliseconds.
        anim.setDuration(view.getResources().getInteger(android.R.integer.config_mediumAnimTime));
        // FadeInAnimationListener is given both this listener and the view being animated.
        anim.setAnimationListener(new FadeInAnimationListener(this, view));
        view.startAnimation(anim);
    }

    final PersonalActivity activity;
}
