/*
 * Fills the park view's result overlay. On a hit it shows the drawn count and unit in red HTML
 * over the success background; otherwise it shows a fixed no-prize text over the failure
 * background. It then shows the overlay and paints it with a blurred snapshot of the background
 * layout.
 */
package cn.v6.sixrooms.ui.phone.game;

import android.graphics.Bitmap;
import android.text.Html;
import android.view.View;

import cn.v6.sixrooms.utils.BlurUtils;
import cn.v6.zpxcbvn.R;

/**
 * Shows the luck-draw result overlay.
 */
final class LuckDrawResultTask implements Runnable {
  final String count;
  final AmusementParkEngineCallback holder;
  final String unit;

  LuckDrawResultTask(AmusementParkEngineCallback holder, String count, String unit) {
    this.holder = holder;
    this.count = count;
    this.unit = unit;
  }

  @Override
  public final void run() {
    // The view's isRunning flag alone picks the branch; count and unit are read only when it is
    // true.
    if (holder.parkView.isRunning) {
      holder.parkView.resultTextView.setText(Html.fromHtml("抽中了：<font color='#ff0000'>"
          + count + "个" + unit + "</font>"));
      holder.parkView.resultBgImage.setBackgroundResource(R.drawable.game_amusement_park_luck_draw_bg_success);
    } else {
      holder.parkView.resultTextView.setText("什么也没抽中~~");
      holder.parkView.resultBgImage.setBackgroundResource(R.drawable.game_amusement_park_luck_draw_bg_unsuccess);
    }
    holder.parkView.resultLayout.setVisibility(View.VISIBLE);
    Bitmap backgroundBitmap = BlurUtils.getViewBitmap(holder.parkView.backgroundLayout);
    BlurUtils.blurView(backgroundBitmap, holder.parkView.resultLayout, 3.0F, 5.0F);
    // The snapshot is recycled right after blurring, so it must not be used again.
    backgroundBitmap.recycle();
  }
}
