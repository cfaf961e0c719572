/*
 * Advert record; Recommand holds a list of them as topadlist.
 */
package com.zenbera.ysq.bean.rcmmd;

/**
 * 广告bean
 * 
 */
public class AD {

	public String Title;

	/**
	 * 广告位url
	 */
	public String Image;

	/**
	 * 广告处置跳转地址
	 */
	public String LinkUrl;
}
