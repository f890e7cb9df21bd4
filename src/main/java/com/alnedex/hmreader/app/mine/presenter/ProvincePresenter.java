/*
 * Loads provinces with the given Context through its own ProvinceLoader; ProvinceCallback hands
 * the result to the ProvinceSelectListener.
 */
package com.alnedex.hmreader.app.mine.presenter;

import android.content.Context;

import com.alnedex.hmreader.app.mine.view.ProvinceSelectListener;
import com.alnedex.hmreader.app.mine.data.ProvinceLoader;

public class ProvincePresenter {
    ProvinceSelectListener view;

    ProvinceLoader model;

    public ProvincePresenter(ProvinceSelectListener view) {
        this.view = view;
        model = new ProvinceLoader();
    }

    public void loadProvinces(Context context) {
        model.loadProvinces(context, new ProvinceCallback(this));
    }
}
