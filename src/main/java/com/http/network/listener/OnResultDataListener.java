package com.http.network.listener;

import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;

/**
 * Receives each finished call on the main thread, successful or not.
 */
public interface OnResultDataListener {
    void onResult(RequestWork req, ResponseWork resp) throws Exception;
}
