package com.caltevio.base.http;

import lombok.*;

// The server's envelope: code 200 is success; otherwise message says why.
@Getter
public class HttpData<T> {

    private int code;
    private String message;
    private T data;
}
