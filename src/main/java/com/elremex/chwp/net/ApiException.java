package com.elremex.chwp.net;

import com.a.a.ac;

public class ApiException extends ac {
    private int code;

    public ApiException(String message, int code) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
