/*
 * Helps fragments with empty, loading and error states, using views found by fixed ids in the
 * fragment's own view, plus a loading dialog and calls through to the host activity. The state
 * views are found on first show and cached; while getView() is null those show calls do nothing,
 * and a hide does nothing until its show has found the view. The toolbar and tab helpers cast the
 * host to MainBaseActivity inside try/catch, so any other host only prints a stack trace. Tapping
 * the error view hides it and calls the listener set with setOnClickReloadListener.
 */
package com.alnedex.hmreader.common.base;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ant.topnotifyview.TopNotifyView;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.common.dialog.LoadingDialog;

public class BaseFragment extends Fragment {
    private View emptyView;
    private TextView emptyTextView;
    private ImageView emptyImageView;
    private LoadingDialog loadingDialog;
    private View loadingView;


    private View loadingErrorView;
    /**
     * Read by FragmentReloadListener; when null, tapping the error view only hides it.
     */
    DataLoadCallback onClickReloadListener;

    /**
     * These title and content views are used only by the three-argument showEmptyView.
     */
    private TextView getEmptyTopText;
    private TextView getEmptyTopTextContent;

    protected void setOnClickReloadListener(DataLoadCallback listener) {
        this.onClickReloadListener = listener;
    }

    /**
     * 隐藏toolbar
     */
    public void hideToolBar() {
        // Any failure, including a null host or one that isn't a MainBaseActivity, is caught and
        // printed, making the call a no-op.
        try {
            ((MainBaseActivity) getActivity()).onHideToolBar();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示toolbar
     */
    public void showToolBar() {
        try {
            ((MainBaseActivity) getActivity()).showToolbar();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 隐藏tab
     */
    public void hideTabLayout() {
        try {
            ((MainBaseActivity) getActivity()).hideTabBar();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示tab
     */
    public void showTabLayout() {
        try {
            ((MainBaseActivity) getActivity()).showTabBar();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示提示消息
     */
    public void showToast(String msg) {
        try {
            TopNotifyView.a(getActivity(), msg).a();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示提示消息
     */
    public void showToast(int msg){
        // Unlike the String overload this has no try/catch, and getString needs the fragment to be
        // attached.
        TopNotifyView.a(getActivity(), getString(msg)).a();
    }

    public void setTitle(int title) {
        // A host that isn't a BaseActivity, or has no support action bar, ends in the catch block.
        try {
            BaseActivity mActivity = (BaseActivity) getActivity();
            mActivity.getSupportActionBar().setTitle(title);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * 显示空页面
     *
     * @param icon 空页面图标
     * @param text 空页面描述
     */
    public void showEmptyView(int icon, int text) {
        // Views are cached on the first call where getView() is non-null; the icon and text are
        // set again on every call.
        if (emptyView == null && getView() != null) {
            emptyView = getView().findViewById(R.id.empty_layout);
            emptyImageView = (ImageView) getView().findViewById(R.id.icon);
            emptyTextView = (TextView) getView().findViewById(R.id.text);
        }
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
            emptyImageView.setImageResource(icon);
            emptyTextView.setVisibility(View.VISIBLE);
            emptyTextView.setText(text);
        }
    }


    /**
     * 显示空页面
     *
     * @param icon 空页面图标
     * @param text 空页面标题描述
     * @param textContent 空页面内容描述
     */
    protected void showEmptyView(int icon, int text, int textContent) {
        if (emptyView == null && getView() != null) {
            emptyView = getView().findViewById(R.id.empty_layout);
            emptyImageView = (ImageView) getView().findViewById(R.id.icon);
            emptyTextView = (TextView) getView().findViewById(R.id.text);
        }
        if (getEmptyTopText == null && getView() != null) {
            getEmptyTopTextContent=(TextView) getView().findViewById(R.id.top_text_content);
            getEmptyTopText = (TextView) getView().findViewById(R.id.top_text);
        }
        // Hides the single text line and fills top_text and top_text_content instead. The top
        // views have their own cache check because the two-argument overload never looks them up.
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
            emptyImageView.setImageResource(icon);
            emptyTextView.setVisibility(View.GONE);
            getEmptyTopTextContent.setText(textContent);
            getEmptyTopText.setText(text);
        }
    }

    /**
     * 隐藏空页面
     */
    public void hideEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * The dialog is created once with the current activity and reused. This overload shows a
     * message, while the one below shows the dialog as it is.
     */
    protected void showLoadingDialog(String msg) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        loadingDialog.showMessage(msg);
    }

    protected void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        loadingDialog.show();
    }

    protected void hideLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    protected void showLoadingErrorView() {
        if (loadingErrorView == null && getView() != null) {
            loadingErrorView = getView().findViewById(R.id.error_layout);
            if (loadingErrorView != null) {
                loadingErrorView.setOnClickListener(new FragmentReloadListener(this));
            }
        }
        if (loadingErrorView != null) {
            loadingErrorView.setVisibility(View.VISIBLE);
        }

    }

    protected void hideLoadingErrorView() {
        if (loadingErrorView != null) {
            loadingErrorView.setVisibility(View.GONE);
        }
    }

    /**
     * The message goes to the android.R.id.text1 child, whereas BaseActivity writes to
     * R.id.content.
     */
    protected void showLoadingView(String msg) {
        if (loadingView == null && getView() != null) {
            loadingView = getView().findViewById(R.id.loading_layout);
        }
        if (loadingView != null) {
            TextView textView = (TextView) loadingView.findViewById(android.R.id.text1);
            textView.setText(msg);
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    protected void showLoadingView() {
        if (loadingView == null && getView() != null) {
            loadingView = getView().findViewById(R.id.loading_layout);
        }
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    protected void hideLoadingView() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

}
