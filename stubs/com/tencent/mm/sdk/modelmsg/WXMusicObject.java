// Stand-in for the WeChat open SDK's WXMusicObject: music to share, by URL.
package com.tencent.mm.sdk.modelmsg;

public class WXMusicObject implements WXMediaMessage.IMediaObject {
    public String musicUrl;
    public String musicLowBandUrl;
}
