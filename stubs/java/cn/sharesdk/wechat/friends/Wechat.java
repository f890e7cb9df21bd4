// Stand-in for ShareSDK's Wechat platform: not the vendor's code; written from this app's calls
// (SharePlatformHelper uses Wechat.NAME). Its client app is com.tencent.mm.
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {

    public static final String NAME = "Wechat";

    public Wechat() {
        super("com.tencent.mm");
    }
}
