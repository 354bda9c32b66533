/* Stand-in for the WeChat SDK's WXMediaMessage: the title, text, thumbnail and media object of a share. */
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {

	/** What a message carries (a picture, ...). */
	public interface IMediaObject {
	}

	public String title;
	public String description;
	public byte[] thumbData;
	public IMediaObject mediaObject;
}
