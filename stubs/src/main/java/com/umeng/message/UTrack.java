// Stand-in for the Umeng push SDK's UTrack: only its alias callback type is used here.
package com.umeng.message;

public class UTrack {

    public interface ICallBack {
        void onMessage(boolean success, String message);
    }
}
