/*
 * Passes the ProvinceInfo from ProvinceLoader to the presenter's ProvinceSelectListener through
 * onProvinceSelected. The call is skipped when that listener is null. A failure is ignored, so the
 * listener hears nothing in that case.
 */
package com.alnedex.hmreader.app.mine.presenter;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.bean.ProvinceInfo;

class ProvinceCallback extends ActionCallback<ProvinceInfo> {
    final ProvincePresenter presenter;

    ProvinceCallback(ProvincePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(ProvinceInfo response) {
        handleProvinces((ProvinceInfo) response);
    }

    public void handleProvinces(ProvinceInfo provinceInfo) {
        if (presenter.view != null) {
            presenter.view.onProvinceSelected(provinceInfo);
        }
    }

    @Override
    public void onFailure(IflyException e) {
    }
}
