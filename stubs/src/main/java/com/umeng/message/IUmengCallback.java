// Stand-in for the Umeng push SDK's IUmengCallback: the result of enabling or disabling push.
package com.umeng.message;

public interface IUmengCallback {
    void onSuccess();

    void onFailure(String code, String message);
}
