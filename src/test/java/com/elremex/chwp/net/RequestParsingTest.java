/*
 * Feeds raw JSON reply bytes straight into parseNetworkResponse of ChRequest and GsonRequest,
 * checking parsed data, error types and headers without any network traffic.
 */
package com.elremex.chwp.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 服务器回复的解析：ChRequest 与 GsonRequest，成功与 code 非 0 两种情形 */
@RunWith(RobolectricTestRunner.class)
public class RequestParsingTest {

    private static NetworkResponse reply(String json) throws Exception {
        // The JSON is wrapped as UTF-8 bytes in a NetworkResponse, the form Volley hands to
        // parseNetworkResponse.
        return new NetworkResponse(json.getBytes("utf-8"));
    }

    /**
     * In ChRequest replies the code arrives as the string "0" and list as a JSON array; the result
     * exposes op_type through getOpType and the list, deserialized to List of String, through
     * getData.
     */
    @Test
    public void chRequestParsesListOfAGoodReply() throws Exception {
        ChRequest request = new ChRequest("http://127.0.0.1/chws/", new TypeToken<List<String>>() { }.getType(),
                null, null);
        Response<ApiResponse> r = request.parseNetworkResponse(
                reply("{\"code\":\"0\",\"task_id\":\"t1\",\"op_type\":1012,\"list\":[\"a\",\"b\"]}"));
        assertTrue(r.isSuccess());
        assertEquals(1012, r.result.getOpType());
        assertEquals(List.of("a", "b"), r.result.getData());
    }

    /**
     * The constructor that takes a header map must return an equal map from getHeaders.
     */
    @Test
    public void chRequestSendsTheCallersHeaders() throws Exception {
        Map<String, String> headers = Map.of("Cache-Control", "max-age=1000");
        assertEquals(headers, new ChRequest(0, "http://127.0.0.1/chws/", String.class, "baby_info", headers,
                null, null).getHeaders());
    }

    /**
     * A code of "-101" yields no result and an ApiException whose getCode is -101, the value
     * MomInfoErrorCallback branches on.
     */
    @Test
    public void chRequestTurnsANonZeroCodeIntoAnApiException() throws Exception {
        ChRequest request = new ChRequest("http://127.0.0.1/chws/", String.class, null, null);
        Response<ApiResponse> r = request.parseNetworkResponse(
                reply("{\"code\":\"-101\",\"task_id\":\"t1\",\"op_type\":1001}"));
        assertNull(r.result);
        assertEquals(-101, ((ApiException) r.error).getCode());
    }

    /**
     * GsonRequest takes code as a number and list as a JSON string such as "[1,2,3]", parsed into
     * the requested List of Integer; a code of -1 surfaces as a Volley ServerError instead.
     */
    @Test
    public void gsonRequestParsesTheListAndRefusesANonZeroCode() throws Exception {
        GsonRequest<List<Integer>> request = new GsonRequest<>("http://127.0.0.1/chws/",
                new TypeToken<List<Integer>>() { }.getType(), null, null);
        Response<List<Integer>> ok = request.parseNetworkResponse(
                reply("{\"code\":0,\"task_id\":\"t\",\"op_type\":1014,\"list\":\"[1,2,3]\"}"));
        assertEquals(List.of(1, 2, 3), ok.result);
        Response<List<Integer>> bad = request.parseNetworkResponse(
                reply("{\"code\":-1,\"task_id\":\"t\",\"op_type\":1014,\"list\":\"[]\"}"));
        assertTrue(bad.error instanceof ServerError);
    }
}
