// Stand-in for ShareSDK's QQ platform: not the vendor's code; written from this app's calls
// (SharePlatformHelper uses QQ.NAME). Its client app is com.tencent.mobileqq.
package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

public class QQ extends Platform {

    public static final String NAME = "QQ";

    public QQ() {
        super("com.tencent.mobileqq");
    }
}
