package com.work.api.open.model;

import com.http.network.model.ResponseWork;

/**
 * Base of the app's responses: code and message come from ResponseWork, each subclass adds its
 * data field.
 */
public class BaseResp extends ResponseWork {
}
