// Stand-in for ShareSDK's PlatformActionListener: not the vendor's code; written from this app's calls
// (SharePlatformHelper implements it). Receives the outcome of Platform.share on the main thread.
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {

    void onComplete(Platform platform, int action, HashMap<String, Object> res);

    void onError(Platform platform, int action, Throwable t);

    void onCancel(Platform platform, int action);
}
