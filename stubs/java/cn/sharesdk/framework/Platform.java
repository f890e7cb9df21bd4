// Stand-in for ShareSDK's Platform (with nested ShareParams): not the vendor's code; written from this app's
// calls in SharePlatformHelper. isClientValid checks through PackageManager that the platform's client app is
// installed; share keeps the params and reports to the listener on the main thread (onComplete unless a test
// asked for an error or a cancel on the next share). Constant values are this stand-in's own.
package cn.sharesdk.framework;

import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public abstract class Platform {

    public static final int SHARE_WEBPAGE = 1;
    public static final int SHARE_MUSIC = 2;
    private static final int ACTION_SHARE = 1;

    private final String clientPackage;
    private PlatformActionListener listener;
    private ShareParams lastShareParams;
    private Throwable nextError;
    private boolean nextCancel;

    protected Platform(String clientPackage) {
        this.clientPackage = clientPackage;
    }

    public boolean isClientValid() {
        try {
            ShareSDK.getContext().getPackageManager().getPackageInfo(clientPackage, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void share(ShareParams params) {
        lastShareParams = params;
        final PlatformActionListener l = listener;
        final Throwable error = nextError;
        final boolean cancel = nextCancel;
        nextError = null;
        nextCancel = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (l == null) {
                    return;
                }
                if (error != null) {
                    l.onError(Platform.this, ACTION_SHARE, error);
                } else if (cancel) {
                    l.onCancel(Platform.this, ACTION_SHARE);
                } else {
                    l.onComplete(Platform.this, ACTION_SHARE, new HashMap<String, Object>());
                }
            }
        });
    }

    /** The params of the last share on this platform, or null. */
    public ShareParams getLastShareParams() {
        return lastShareParams;
    }

    /** For tests: the next share reports onError with this cause. */
    public void setNextShareError(Throwable error) {
        nextError = error;
    }

    /** For tests: the next share reports onCancel. */
    public void setNextShareCancel() {
        nextCancel = true;
    }

    public static class ShareParams {
        private String title;
        private String text;
        private String imageUrl;
        private String titleUrl;
        private String url;
        private String musicUrl;
        private String site;
        private String siteUrl;
        private int shareType;

        public void setTitle(String title) { this.title = title; }
        public void setText(String text) { this.text = text; }
        public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
        public void setTitleUrl(String titleUrl) { this.titleUrl = titleUrl; }
        public void setUrl(String url) { this.url = url; }
        public void setMusicUrl(String musicUrl) { this.musicUrl = musicUrl; }
        public void setSite(String site) { this.site = site; }
        public void setSiteUrl(String siteUrl) { this.siteUrl = siteUrl; }
        public void setShareType(int shareType) { this.shareType = shareType; }

        public String getTitle() { return title; }
        public String getText() { return text; }
        public String getImageUrl() { return imageUrl; }
        public String getTitleUrl() { return titleUrl; }
        public String getUrl() { return url; }
        public String getMusicUrl() { return musicUrl; }
        public String getSite() { return site; }
        public String getSiteUrl() { return siteUrl; }
        public int getShareType() { return shareType; }
    }
}
