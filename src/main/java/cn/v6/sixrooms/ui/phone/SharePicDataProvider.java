/*
 * Supplies the share page with the picture currently shown in the viewer pager: either its source
 * URL or the file that the image loader's disk cache holds for that URL.
 */
package cn.v6.sixrooms.ui.phone;

import cn.v6.sixrooms.pojo.NetPic;
import cn.v6.sixrooms.utils.LogUtils;
import cn.v6.sixrooms.widgets.phone.SharePicPage.DataForShare;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

final class SharePicDataProvider implements DataForShare {
	final /* synthetic */ MBlogPicActivity activity;

	SharePicDataProvider(MBlogPicActivity mblogpicactivity) {
		super();
		this.activity = mblogpicactivity;
	}

	public final String giveMeThePicUrl() {
		// The pager's current index picks the entry from picList, so the list has to be in the
		// same order as the pager.
		int i = activity.photoPager.getCurrentItem();
		return ((NetPic) activity.picList.get(i)).getSourcepath();
	}

	public final File giveMeThePicFile() {
		int i = activity.photoPager.getCurrentItem();
		String s = ((NetPic) activity.picList.get(i)).getSourcepath();
		LogUtils.d("MBlogPicActivity", (new StringBuilder("sourcepath: ")).append(s).toString());
		// The disk cache is looked up with the same sourcepath string that giveMeThePicUrl
		// returns.
		return ImageLoader.getInstance().getDiskCache().get(s);
	}
}
