/*
 * Sends a POST whose form fields come from a caller-supplied map and turns the reply body into a
 * JSONObject. Volley calls getParams to build the body, then parseNetworkResponse on a worker
 * thread to decode the bytes. It then calls deliverResponse on the main thread, which passes the
 * object through dispatchResponse to the listener. Decoding or JSON failures are wrapped in
 * ParseError and go to the error listener instead.
 */
package com.garrevik.jiankemall.common;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiJsonRequest extends Request {
    private Response.Listener<JSONObject> responseListener;
    private Map<String, String> params;


    @Override
    protected void deliverResponse(Object response) {
        // The cast holds because parseNetworkResponse only ever wraps a JSONObject in a success
        // result.
        dispatchResponse((JSONObject) response);
    }

    public ApiJsonRequest(String url, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener,   Map<String, String> params) {
        super(Method.POST,url,errorListener);
        this.responseListener = listener;
        this.params = params;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return params;
    }



    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            // Decodes with the charset named in the Content-Type header, falling back to Volley's
            // default when the header names none.
            String jsonString = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers));
            return Response.success(new JSONObject(jsonString),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response
                    .error(new ParseError(e));
        } catch (JSONException je) {
            return Response.error(new ParseError(je));
        }
    }

    protected void dispatchResponse(JSONObject response) {
        responseListener.onResponse(response);
    }
}
