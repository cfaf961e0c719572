/*
 * Declares an empty class with no fields or methods.
 */
package com.zenbera.ysq.bean.rcmmd;

public class RecommandItem {
}
