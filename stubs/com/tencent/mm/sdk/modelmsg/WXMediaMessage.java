// Stand-in for the WeChat open SDK's WXMediaMessage: the message a share sends, with its media object.
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {
    public String title;
    public String description;
    public byte[] thumbData;
    public IMediaObject mediaObject;

    public WXMediaMessage() {
    }

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }

    /** The content of a message: text, image, music, video or web page. */
    public interface IMediaObject {
    }
}
