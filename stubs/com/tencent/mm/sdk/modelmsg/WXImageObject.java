/* Stand-in for the WeChat SDK's WXImageObject: a picture shared by its file path. */
package com.tencent.mm.sdk.modelmsg;

public class WXImageObject implements WXMediaMessage.IMediaObject {

	public String imagePath;
}
