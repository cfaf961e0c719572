/*
 * API response envelope: error carries a RESULT_ code, data the typed payload.
 */
package com.zenbera.ysq.bean;

public class ApiResult <T>{
    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_FAILED = 1;
    public static final int RESULT_INVALID_TOKEN = 2;
    public int error;
    public String message;
    public T data;
}
