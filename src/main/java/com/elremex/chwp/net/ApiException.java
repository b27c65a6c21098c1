/*
 * Volley error carrying the server's non-zero JSON code, with the raw response body as message.
 */
package com.elremex.chwp.net;

import com.android.volley.VolleyError;

public class ApiException extends VolleyError {
    private int code;

    public ApiException(String message, int code) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
