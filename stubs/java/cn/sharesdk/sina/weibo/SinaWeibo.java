// Stand-in for ShareSDK's SinaWeibo platform: not the vendor's code; written from this app's calls
// (SharePlatformHelper uses SinaWeibo.NAME). Its client app is com.sina.weibo.
package cn.sharesdk.sina.weibo;

import cn.sharesdk.framework.Platform;

public class SinaWeibo extends Platform {

    public static final String NAME = "SinaWeibo";

    public SinaWeibo() {
        super("com.sina.weibo");
    }
}
