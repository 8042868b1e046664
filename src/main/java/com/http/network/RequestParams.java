/*
 * Fixed holder of one call's address, JSON text, request and response beans, and listener.
 * ConnectDataTask reads it on a worker thread, parses the answer into this same response bean in
 * place, and then passes both beans to the listener.
 */
package com.http.network;

import com.http.network.listener.OnResultDataListener;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;

/**
 * One call ready to send: the full address, the JSON it carries, and where the answer goes.
 */
public class RequestParams {
    private final String url;
    private final String json;
    private final RequestWork req;
    private final ResponseWork resp;
    /**
     * May be null; the finished result is then dropped without any callback.
     */
    private final OnResultDataListener listener;

    public RequestParams(String url, String json, RequestWork req, ResponseWork resp, OnResultDataListener listener) {
        this.url = url;
        this.json = json;
        this.req = req;
        this.resp = resp;
        this.listener = listener;
    }

    public String getUrl() {
        return url;
    }

    public String getJson() {
        return json;
    }

    public RequestWork getReq() {
        return req;
    }

    public ResponseWork getResp() {
        return resp;
    }

    public OnResultDataListener getListener() {
        return listener;
    }
}
