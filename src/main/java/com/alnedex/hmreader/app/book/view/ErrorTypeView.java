/*
 * Contract for picking an error type from a list. It shows the types, reports the selected index,
 * and handles loading and errors.
 */
package com.alnedex.hmreader.app.book.view;

import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.app.bean.ErrorType;

import java.util.List;

public interface ErrorTypeView {
    int getSelectedIndex();

    void hideLoading();

    void showError(IflyException iflyException);

    void showErrorTypes(List<ErrorType> list);

    void showLoading();
}
