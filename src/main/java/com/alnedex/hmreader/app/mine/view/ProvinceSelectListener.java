/*
 * Listener handed the chosen ProvinceInfo when a province is selected.
 */
package com.alnedex.hmreader.app.mine.view;

import com.alnedex.hmreader.app.bean.ProvinceInfo;

public interface ProvinceSelectListener {
    void onProvinceSelected(ProvinceInfo currentProvince);
}
