// Stand-in for ShareSDK's WechatMoments platform: not the vendor's code; written from this app's calls
// (SharePlatformHelper uses WechatMoments.NAME). Its client app is com.tencent.mm.
package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;

public class WechatMoments extends Platform {

    public static final String NAME = "WechatMoments";

    public WechatMoments() {
        super("com.tencent.mm");
    }
}
