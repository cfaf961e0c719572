/*
 * One item in a recommendation section: image, title, description text and link.
 */
package com.zenbera.ysq.bean.impl;

public interface IRecommandItemView {

    String getImageUrl();
    
    String getTitle();
    
    String getDesc();
    
    String getLinkUrl();
}
