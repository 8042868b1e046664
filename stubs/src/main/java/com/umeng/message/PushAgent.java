// Stand-in for the Umeng push SDK's PushAgent (a remote push service): nothing is sent; each call
// is answered as done.
package com.umeng.message;

import android.content.Context;

public class PushAgent {
    private static final PushAgent INSTANCE = new PushAgent();

    public static PushAgent getInstance(Context context) {
        return INSTANCE;
    }

    public void onAppStart() {
    }

    public void deleteAlias(String alias, String type, UTrack.ICallBack callback) {
        if (callback != null) callback.onMessage(true, "");
    }

    public void disable(IUmengCallback callback) {
        if (callback != null) callback.onSuccess();
    }
}
