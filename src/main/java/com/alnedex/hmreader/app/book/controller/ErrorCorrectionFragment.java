/*
 * Feedback screen for reporting content errors, launched through start or startFromArticle.
 * initView disables submit, starts ErrorTypeLoader and restores the last saved draft. Checking a
 * type, either through the adapter's listener or through toggleErrorType, edits selectedErrorIds
 * and turns submit on while any id is selected. Submitting saves the draft and passes this object
 * to BookDataLoader, whose BookInfoView getters return the feedback fields. showInfoLoading
 * broadcasts FEED_SUCCESS, showInfoError broadcasts FEED_FAILD with err_msg, and refreshView
 * closes the screen.
 */
package com.alnedex.hmreader.app.book.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.util.ListUtils;
import com.iflytek.lab.util.PreferenceUtils;
import com.iflytek.lab.util.StringUtils;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.book.loader.BookDataLoader;
import com.alnedex.hmreader.app.book.loader.ErrorTypeLoader;
import com.alnedex.hmreader.app.book.view.BookInfoView;
import com.alnedex.hmreader.app.book.view.ErrorTypeView;
import com.alnedex.hmreader.app.bean.Article;
import com.alnedex.hmreader.app.bean.ErrorType;
import com.alnedex.hmreader.common.base.BaseActivity;
import com.alnedex.hmreader.common.widget.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

public class ErrorCorrectionFragment extends BaseActivity implements BookInfoView, ErrorTypeView {

    ScrollView scrollView;
    NoScrollListView errorTypeList;

    // 提交反馈
    Button submitButton;

    EditText contentEdit;
    EditText descriptionEdit;
    TextView countText;

    /**
     * Set by showErrorTypes. toggleErrorType indexes into it, so the types must be loaded first.
     */
    List<ErrorType> errorTypes;
    /**
     * Ids of checked error types, added on check and removed on uncheck by the check listeners.
     * The submit button is enabled only while this list is non-empty, and getSource serializes it.
     */
    List<String> selectedErrorIds = new ArrayList<>();

    /**
     * Created with the field so it already exists when initView attaches it to contentEdit.
     */
    TextWatcher textWatcher = new ContentWatcher(this);

    /**
     * type, contentId, chapterId, chapterName and errorLocation share their names with the extras
     * put by start and startFromArticle.
     */
    int type;

    String contentId;

    String chapterId;

    String chapterName;

    int errorLocation;

    /**
     * 从文章类型的纠错
     */
    public static void startFromArticle(Context context, int type, Article article) {
        // Article feedback has no chapter: chapterId is sent as "0" and errorLocation as 0, and
        // the article title stands in as the chapter name.
        Intent intent = new Intent(context, ErrorCorrectionActivity_.class);
        intent.putExtra("type", type);
        intent.putExtra("contentId", article.getArticleId());
        intent.putExtra("chapterId", "0");
        intent.putExtra("chapterName", article.getTitle());
        intent.putExtra("errorLocation", 0);
        context.startActivity(intent);
    }

    public static void start(Context context, int type, String contentId, String chapterId, String chapterName, int errorLocation) {
        Intent intent = new Intent(context, ErrorCorrectionActivity_.class);
        intent.putExtra("type", type);
        intent.putExtra("contentId", contentId);
        intent.putExtra("chapterId", chapterId);
        intent.putExtra("chapterName", chapterName);
        intent.putExtra("errorLocation", errorLocation);
        context.startActivity(intent);
    }

    /**
     * type serves as the selected index and, through getAuthor, as the feedback type string.
     */
    @Override
    public int getSelectedIndex() {
        return type;
    }

    @Override
    public String getBookId() {
        //描述
        return descriptionEdit.getEditableText().toString();
    }

    @Override
    public String getBookName() {
        //内容Id
        return contentId;
    }

    @Override
    public String getAuthor() {
        //反馈类型
        return String.valueOf(type);
    }

    /**
     * An empty chapterId is sent as "0", the same value startFromArticle passes.
     */
    @Override
    public String getCover() {
        //章节Id
        return StringUtils.isEmpty(chapterId) ? "0" : chapterId;
    }

    /**
     * An empty chapter name is sent as an empty string rather than null.
     */
    @Override
    public String getCategory() {
        //章节名称
        return StringUtils.isEmpty(chapterName) ? "" : chapterName;
    }

    @Override
    public String getIntro() {
        return String.valueOf(errorLocation);
    }

    /**
     * The checked type ids joined by ListUtils.toString, in the order they were checked.
     */
    @Override
    public String getSource() {
        return ListUtils.toString(selectedErrorIds);
    }

    @Override
    public String getStatus() {
        //反馈内容
        return contentEdit.getEditableText().toString();
    }

    /**
     * Finishes the activity instead of redrawing anything.
     */
    @Override
    public void refreshView() {
        finish();
    }

    /**
     * Only notifies local receivers with FEED_SUCCESS; nothing on this screen changes.
     */
    @Override
    public void showInfoLoading() {
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("com.iflytek.ggread.action.FEED_SUCCESS"));
    }

    @Override
    public void hideInfoLoading() {
    }

    @Override
    public void showError(IflyException e) {
        showNotification(e.getMessage(), 2);
    }

    /**
     * Passes the failure to local receivers as FEED_FAILD, with the exception message under
     * err_msg.
     */
    @Override
    public void showInfoError(IflyException e) {
        Intent intent = new Intent("com.iflytek.ggread.action.FEED_FAILD");
        intent.putExtra("err_msg", e.getMessage());
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Shows the form again after showLoading hid it, and binds the types to rows with
     * item_feedback_error_type.
     */
    @Override
    public void showErrorTypes(List<ErrorType> list) {
        scrollView.setVisibility(View.VISIBLE);
        errorTypes = list;
        errorTypeList.setAdapter(new ErrorTypeAdapter(this, this, errorTypes, R.layout.item_feedback_error_type));
    }

    /**
     * Installs a fresh ErrorTypeCheckListenerFragment on the row's box and then flips the box, so
     * the flip updates selectedErrorIds and the submit button. getChildAt counts laid-out child
     * views, so position must name a row that is present as a child.
     */
    void toggleErrorType(int position) {
        ErrorType errorType = errorTypes.get(position);
        CheckBox checkBox = (CheckBox) errorTypeList.getChildAt(position).findViewById(R.id.checkbox_error_type);
        checkBox.setOnCheckedChangeListener(new ErrorTypeCheckListenerFragment(this, errorType));
        checkBox.setChecked(!checkBox.isChecked());
    }

    void initView() {
        // Submit stays off until a type is checked.
        submitButton.setEnabled(false);
        ErrorTypeLoader errorTypeLoader = new ErrorTypeLoader(this);
        errorTypeLoader.loadErrorTypes();

        // Restore the draft that submitFeedback saved, if there is one.
        String feedError = PreferenceUtils.getInstance().getString("feed_error");

        if (!TextUtils.isEmpty(feedError)) {
            contentEdit.setText(feedError);
        }

        // The watcher is attached after the draft is restored, so restoring it runs no length
        // check.
        contentEdit.addTextChangedListener(textWatcher);
    }

    void submitFeedback() {
        // Save the text as a draft before loading, so it reappears the next time initView runs.
        PreferenceUtils.getInstance().putString("feed_error", contentEdit.getText().toString());
        new BookDataLoader(this).loadBookData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Hides the form while loading; showErrorTypes makes it visible again.
     */
    @Override
    public void showLoading() {
        scrollView.setVisibility(View.GONE);
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

}
