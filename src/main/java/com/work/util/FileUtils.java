/*
 * Gives the absolute path of the Camera folder under the public DCIM directory, creating the
 * folder when it is absent.
 */
package com.work.util;

import android.os.Environment;

import java.io.File;

/**
 * 文件路径
 */
public class FileUtils {

    /**
     * 相册的相机目录(DCIM/Camera)，不存在时创建
     */
    public static String getCameraFilePath() {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        // mkdirs returns false without throwing when the folder already exists, so repeated calls
        // are harmless.
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
