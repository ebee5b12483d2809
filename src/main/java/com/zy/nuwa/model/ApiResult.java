/*
 * Generic response envelope: a status, a message and a typed data payload.
 */
package com.zy.nuwa.model;

public class ApiResult<T> {
    public int status;
    public String message;
    public T data;
}
