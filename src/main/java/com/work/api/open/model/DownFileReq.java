/*
 * Unlike the other requests here, every field has both a getter and a setter, so the values can be
 * read back. downloadUrl, dirFile and fileName are plain strings, and nothing here checks them or
 * joins them into a path.
 */
package com.work.api.open.model;

public class DownFileReq extends BaseReq {
    /** Read by ApiClient.requestDownFile, which saves the file as dirFile/fileName. */
    private String downloadUrl;
    private String dirFile;
    private String fileName;

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getDirFile() {
        return dirFile;
    }

    public void setDirFile(String dirFile) {
        this.dirFile = dirFile;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
