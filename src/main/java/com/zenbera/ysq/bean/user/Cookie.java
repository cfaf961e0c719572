/*
 * Holds one cookie as a plain name and value pair from a response body.
 */
package com.zenbera.ysq.bean.user;

public class Cookie {
    public String name;
    public String value;
}
