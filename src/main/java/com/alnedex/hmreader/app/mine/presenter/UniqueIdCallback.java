/*
 * Stores the id returned by registerGuest in preferences under app_user_id and in
 * AppConfig.lastPageUrl, ignoring an empty id. On failure it writes the current lastPageUrl back
 * to preferences. Each time onFinish runs it may start another request through the presenter,
 * sharing the presenter's retry counter.
 */
package com.alnedex.hmreader.app.mine.presenter;

import android.text.TextUtils;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.util.Logging;
import com.iflytek.lab.util.PreferenceUtils;
import com.alnedex.hmreader.common.layout.AppConfig;

class UniqueIdCallback extends ActionCallback {
    final UniqueIdPresenter presenter;

    UniqueIdCallback(UniqueIdPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(Object response) {
        handleUniqueId((String) response);
    }

    public void handleUniqueId(String uniqueId) {
        Logging.d("getUniqueId", "getUniqueId" + uniqueId);
        if (!TextUtils.isEmpty(uniqueId)) {
            PreferenceUtils.getInstance().putString("app_user_id", uniqueId);
            AppConfig.lastPageUrl = uniqueId;
        }
    }

    @Override
    public void onFailure(IflyException e) {
        PreferenceUtils.getInstance().putString("app_user_id", AppConfig.lastPageUrl);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Retry while the id is still the default placeholder, up to the retry limit
        if (AppConfig.lastPageUrl.equals("000000000000") && presenter.retryCount < presenter.maxRetries) {
            // retryCount starts at 0 and maxRetries is 5. Each retry builds a new callback on the
            // same presenter, so at most five requests follow the first.
            presenter.retryCount++;
            presenter.fetchUniqueId();
        }
    }
}
