// Stand-in for ShareSDK's QZone platform: not the vendor's code; written from this app's calls
// (SharePlatformHelper uses QZone.NAME). Its client app is com.tencent.mobileqq.
package cn.sharesdk.tencent.qzone;

import cn.sharesdk.framework.Platform;

public class QZone extends Platform {

    public static final String NAME = "QZone";

    public QZone() {
        super("com.tencent.mobileqq");
    }
}
