package com.work.api.open.model;

import com.http.network.model.RequestWork;

/**
 * Base of the app's requests; a bare BaseReq sends only the common params.
 */
public class BaseReq extends RequestWork {
}
