/* Stand-in for the WeChat SDK's WXWebpageObject: a web page shared by its address. */
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {

	public String webpageUrl;
}
