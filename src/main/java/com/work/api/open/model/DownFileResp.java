package com.work.api.open.model;

public class DownFileResp extends BaseResp {
    /** Set by ApiClient.requestDownFile to the path of the saved file. */
    private String saveFilePath;

    public String getSaveFilePath() {
        return saveFilePath;
    }

    public void setSaveFilePath(String saveFilePath) {
        this.saveFilePath = saveFilePath;
    }
}
