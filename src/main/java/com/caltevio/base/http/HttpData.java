/*
 * Reply envelope that Gson fills: a status code, a message and data of the requested type.
 */
package com.caltevio.base.http;

import lombok.*;

@Getter
public class HttpData<T> {

    private int code;
    private String message;
    private T data;
}
