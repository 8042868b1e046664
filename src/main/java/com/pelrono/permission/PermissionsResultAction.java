/*
 * Callback base that a permission request reports its outcome to; subclasses must implement both
 * methods.
 */
package com.pelrono.permission;

/**
 * 权限申请结果：全部授予时回调onGranted，任何一项被拒绝时回调onDenied
 */
public abstract class PermissionsResultAction {

    public abstract void onGranted();

    public abstract void onDenied(String permission);
}
