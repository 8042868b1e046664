package com.pelrono.android;

/**
 * 可选图的页面基类：图片通过GalleryFinal选择(它在前台的页面上打开相册，结果以本地文件路径回调)，
 * 本类只把选图页面接入下拉刷新页面的层级
 */
public abstract class TakePhotoActivity extends PullToRefreshActivity {
}
