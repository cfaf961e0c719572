/*
 * One titled menu group with up to three items; a null item leaves its slot invisible.
 */
package com.zenbera.ysq.biz;

public class MgrMenu {

    String name;
    MgrMenuItem menu1;
    MgrMenuItem menu2;
    MgrMenuItem menu3;
}
