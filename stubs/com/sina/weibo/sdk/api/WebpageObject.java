// Stand-in for the Weibo SDK's web page object: a link to share, with the post's default text.
package com.sina.weibo.sdk.api;

public class WebpageObject extends BaseMediaObject {
    public String defaultText;
}
