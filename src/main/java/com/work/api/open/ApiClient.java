package com.work.api.open;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.http.network.RequestParams;
import com.http.network.listener.OnResultDataListener;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.http.network.task.ConnectDataTask;
import com.http.network.task.ObjectMapperFactory;
import com.work.api.open.model.DownFileReq;
import com.work.api.open.model.DownFileResp;

import java.io.File;

/**
 * Sends server methods to {host}/api/{method}. Each call carries the request bean's fields plus
 * the common params of getApiConfig().getParamObj() as one JSON object.
 */
public class ApiClient {

    private static final ApiConfig API_CONFIG = new ApiConfig();

    public static ApiConfig getApiConfig() {
        return API_CONFIG;
    }

    protected void requestGet(String method, RequestWork req, ResponseWork resp, OnResultDataListener listener, Object... params) {
        new ConnectDataTask(getParams("/api/", method, req, resp, listener, params)).doGet();
    }

    protected void requestPost(String method, RequestWork req, ResponseWork resp, OnResultDataListener listener, Object... params) {
        new ConnectDataTask(getParams("/api/", method, req, resp, listener, params)).doPost();
    }

    /**
     * Saves the download URL to dirFile/fileName; saveFilePath names that file.
     */
    protected void requestDownFile(DownFileReq req, DownFileResp resp, OnResultDataListener listener) {
        File file = new File(req.getDirFile(), req.getFileName());
        resp.setSaveFilePath(file.getAbsolutePath());
        new ConnectDataTask(getParams(req.getDownloadUrl(), "", req, resp, listener)).doDownFile(file);
    }

    /**
     * The address is url + method on the configured host: an absolute url keeps only its path and
     * query. params come back from resp.getPositionParams.
     */
    protected RequestParams getParams(String url, String method, RequestWork req, ResponseWork resp, OnResultDataListener listener, Object... params) {
        resp.setPositionParams(params);
        ObjectMapperFactory.ModelMapper mapper = ObjectMapperFactory.getObjectMapper();
        ObjectNode json = mapper.valueToTree(req);
        json.setAll((ObjectNode) mapper.valueToTree(API_CONFIG.getParamObj()));
        String path = url.replaceFirst("^https?://[^/]*", "");
        return new RequestParams(API_CONFIG.getHost() + path + method, json.toString(), req, resp, listener);
    }
}
