/*
 * Runs on a background thread started by MBlogPicSaveClickListener. It takes the bitmap shown in
 * the pager's current view and writes it under a fixed download folder, keeping the picture's file
 * name. The result is posted back through the activity handler as an MBlogPicSaveResultRunnable.
 */
package cn.v6.sixrooms.ui.phone;

import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;

import cn.v6.sixrooms.utils.FileUtil;
import cn.v6.sixrooms.widgets.phone.photoview.PhotoView;

import java.io.File;

final class MBlogPicSaveRunnable implements Runnable {
	final MBlogPicSaveClickListener clickListener;

	MBlogPicSaveRunnable(MBlogPicSaveClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void run() {
		long startTime = System.currentTimeMillis();
		// Looper.prepare gives this thread a message loop. It is quit at the end, so Looper.loop
		// returns and the thread ends.
		Looper.prepare();
		int position = clickListener.activity.photoPager.getCurrentItem();
		PhotoView currentView = clickListener.activity.pagerAdapter.getCurrentView();
		// The name is taken from the picList entry at the pager's current index, while the bitmap
		// comes from the adapter's current view.
		String sourcepath = clickListener.activity.picList.get(position).getSourcepath();
		// The slash is kept: for ".../img/abc.jpg" path is "/abc.jpg". A source path with no "/"
		// makes substring(-1) throw.
		String path = sourcepath.substring(sourcepath.lastIndexOf("/"), sourcepath.length());
		File savePicDir=new File(Environment.getExternalStorageDirectory() + "/sixrooms/download/pics/");
		if (!savePicDir.exists())
			savePicDir.mkdirs();
		// The File's string form has no trailing slash, so joining gives
		// ".../sixrooms/download/pics/abc.jpg".
		String saveToPath = savePicDir + path;
		boolean flag = false;
		// With no drawable, flag stays false and a failure is reported. The cast requires the
		// drawable to be a BitmapDrawable.
		if (currentView.getDrawable() != null)
			flag = FileUtil.saveBitmap(((BitmapDrawable) currentView.getDrawable()).
					getBitmap(),saveToPath);
		long endTime = System.currentTimeMillis();
		long usedTime = endTime - startTime;
		// report the result no earlier than one second after the start
		if (usedTime < 1000) {
			// If saving took 300 ms, the result is posted with a 700 ms delay.
			clickListener.activity.handler.postDelayed(new MBlogPicSaveResultRunnable(this, flag, saveToPath),
					1000 - usedTime);
		} else {
			clickListener.activity.handler.post(new MBlogPicSaveResultRunnable(this, flag, saveToPath));
		}
		Looper.myLooper().quit();
		Looper.loop();
	}
	
}
