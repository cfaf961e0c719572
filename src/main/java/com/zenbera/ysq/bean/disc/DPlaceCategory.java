/*
 * Category id and name, held as the Category of a DPlace.
 */
package com.zenbera.ysq.bean.disc;

public class DPlaceCategory {

    public long CategoryID;
    
    public String CategoryName;
}
