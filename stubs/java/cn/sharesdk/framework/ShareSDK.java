// Stand-in for ShareSDK's ShareSDK (the SDK is not served): sharing goes through Android's own share sheet, which needs no setup.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

    public static void initSDK(Context context) {
    }
}
