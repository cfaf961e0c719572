/*
 * Base for responses carrying an error code and message.
 */
package com.zenbera.ysq.bean;

public class BaseBean {

    public int error;
    public String message;

    
}
