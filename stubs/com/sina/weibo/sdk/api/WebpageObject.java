/* Stand-in for the Weibo SDK's WebpageObject: the linked web page of a Weibo share, with its thumbnail. */
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class WebpageObject {

	public String identify;
	public String title;
	public String description;
	public String actionUrl;
	public String defaultText;
	public byte[] thumbData;

	public void setThumbImage(Bitmap bitmap) {
		thumbData = ImageObject.toPng(bitmap);
	}
}
