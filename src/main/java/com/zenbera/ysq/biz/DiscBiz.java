/*
 * Declares DiscBiz in the biz package; the class has no members.
 */
package com.zenbera.ysq.biz;

public class DiscBiz {
}
