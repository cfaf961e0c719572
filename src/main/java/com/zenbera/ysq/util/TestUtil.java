/*
 * Declares an empty class with no fields or methods.
 */
package com.zenbera.ysq.util;

public class TestUtil {
}
