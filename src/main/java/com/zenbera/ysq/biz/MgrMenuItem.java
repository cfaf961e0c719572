/*
 * One menu entry: its label, the URL opened on tap, and a drawable resource id.
 */
package com.zenbera.ysq.biz;

public class MgrMenuItem {
    String Name;
    String LinkUrl;
    int ImageRes;
}
