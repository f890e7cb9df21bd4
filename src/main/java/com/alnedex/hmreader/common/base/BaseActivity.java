/*
 * Provides shared screen behaviour for subclasses. setContentView looks up the toolbar, title and
 * loading view by fixed ids, so the loading, empty and error helpers only work after a layout with
 * those ids is set. Two local-broadcast receivers feed it. The network receiver lives from
 * onCreate to onDestroy, and the cellular-warning receiver only from onResume to onPause.
 * Play-state broadcasts refresh a toolbar action view, which opens the last book or article when
 * tapped, and a last-book icon. It also shows update dialogs and queues an APK download through a
 * content provider.
 */
package com.alnedex.hmreader.common.base;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ant.topnotifyview.TopNotifyView;
import com.iflytek.lab.dialog.AlertDialog;
import com.iflytek.sunflower.FlowerCollector;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.article.controller.ArticlePlayerActivity;
import com.alnedex.hmreader.app.bean.Article;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.bean.UpdateMsg;
import com.alnedex.hmreader.app.book.controller.BookReadActivity;
import com.alnedex.hmreader.common.dialog.LoadingDialog;
import com.alnedex.hmreader.common.download.DownloadContract;
import com.alnedex.hmreader.common.layout.AppConfig;
import com.alnedex.hmreader.common.prefs.ReadListenRecord;
import com.alnedex.hmreader.common.prefs.ReaderFlags;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class BaseActivity extends AppCompatActivity {
    /**
     * Set to the activity itself in onCreate, so it is null before that call.
     */
    public Context appContext;

    /**
     * Registered in onPrepare for the network-unavailable and media-playing actions, and
     * unregistered in onDestroy.
     */
    private BroadcastReceiver networkReceiver = new NetworkReceiver(this);

    /**
     * Registered in onResume and unregistered in onPause, so the cellular warning only appears
     * while the activity is in the foreground.
     */
    private BroadcastReceiver cellularReceiver = new CellularWarningReceiver(this);

    private Toolbar toolbar;
    private TextView titleView;
    private View loadingView;
    /**
     * The empty and error views are looked up lazily on their first show and stay null if the
     * layout lacks the id; until then the matching hide calls do nothing.
     */
    private View emptyView;
    private View errorView;

    /**
     * The toolbar menu item is cached, along with the custom action view set on it while playback
     * runs.
     */
    MenuItem refreshMenuItem;
    ImageView refreshView;

    private LoadingDialog loadingDialog;
    /**
     * Set in onDestroy and returned by the isDestroyed override.
     */
    private boolean destroyed;

    /**
     * Called by ReloadClickListener when the error view is tapped; may be null.
     */
    DataLoadCallback reloadListener;

    /**
     * Built lazily by showCellularWarning and set to null in onPause, so a new dialog is built
     * after each resume.
     */
    private AlertDialog cellularWarningDialog;

    /**
     * Passes the APK file to the activity that handles ACTION_VIEW for the package-archive MIME
     * type, using a file Uri built from the path.
     */
    private void installApk(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        startActivity(intent);
    }

    /**
     * Formats as four-digit year, then zero-padded month and day; for example, month 3 and day 2
     * end in "-03-02". A new formatter per call means no SimpleDateFormat instance, which is not
     * thread-safe, is shared.
     */
    public static String formatDate(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * Called once from onCreate; the receiver it registers is removed in onDestroy, keeping the
     * pair balanced.
     */
    private void onPrepare() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.iflytek.ggread.action.NETWORK_NOT_AVAILABLE");
        intentFilter.addAction("com.iflytek.ggread.action.PLAY_MEDIA_PLAYING");
        LocalBroadcastManager.getInstance(this).registerReceiver(networkReceiver, intentFilter);
    }

    /**
     * Switches the download-first menu item between an animated action view while
     * ReaderFlags.playing is true and no action view when it is false. The string tag records the
     * state last drawn, so repeated broadcasts in the same state change nothing and do not restart
     * the animation.
     */
    void updatePlayStateMenuItem(){
        // The menu may not exist yet when setContentView calls this. With no item found the method
        // returns, and the next play-state broadcast tries again.
        if (refreshMenuItem == null) {
            if (toolbar != null && toolbar.getMenu() != null){
                this.refreshMenuItem = toolbar.getMenu().findItem(R.id.menu_item_download_first);
            }
            if (refreshMenuItem == null) {
                return;
            }
        }

        // Inflated once and reused; a tap on it runs openLastBook.
        if (refreshView == null){
            this.refreshView = (ImageView) getLayoutInflater().inflate(R.layout.item_refresh_last_book, null);
            refreshView.setOnClickListener(new RefreshClickListener(this));
        }
        // the tag remembers whether the playing animation is currently shown
        if (refreshView != null && refreshView.getTag() == null){
            // An empty tag equals neither "true" nor "false", so the first call always applies one
            // of the two branches.
            refreshView.setTag("");
        }
        if (ReaderFlags.playing){
            if (!"true".equals(refreshView.getTag())){
                refreshView.setTag("true");
                refreshView.setImageResource(R.drawable.ic_toolbar_sync_on);
                ((AnimationDrawable) refreshView.getDrawable()).start();
                // MenuItem.setActionView exists from API 11, so older devices never show the
                // animated view.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    refreshMenuItem.setActionView(refreshView);
                }
            }
        }else{
            if (!"false".equals(refreshView.getTag())){
                refreshView.clearAnimation();
                refreshView.setTag("false");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    // A null action view lets the item draw its normal menu icon again.
                    refreshMenuItem.setActionView(null);
                }
            }
        }
    }

    /**
     * Applies the same tag-guarded switch to the refresh_last_book image in the content layout, if
     * there is one. When playback stops, it resets the sync drawable and stops it. The tag becomes
     * "false" only if a drawable exists, so otherwise the stop is attempted again on the next
     * call.
     */
    void updateLastBookPlayIcon(){
        ImageView refreshLastBook = (ImageView) findViewById(R.id.refresh_last_book);
        if (refreshLastBook != null) {
            if (refreshLastBook.getTag() == null){
                refreshLastBook.setTag("");
            }
            if (ReaderFlags.playing){
                if (!"true".equals(refreshLastBook.getTag())){
                    refreshLastBook.setTag("true");
                    refreshLastBook.setImageResource(R.drawable.ic_toolbar_sync_on);
                    ((AnimationDrawable) refreshLastBook.getDrawable()).start();
                }
            }else{
                if (!"false".equals(refreshLastBook.getTag())){
                    refreshLastBook.setImageResource(R.drawable.ic_toolbar_sync_on);
                    if (refreshLastBook.getDrawable() != null) {
                        ((AnimationDrawable) refreshLastBook.getDrawable()).stop();
                        refreshLastBook.clearAnimation();
                        refreshLastBook.setTag("false");
                    }
                }
            }
        }
    }



    /**
     * Subclasses register here what to run when the user taps the error view.
     */
    protected void setReloadListener(DataLoadCallback callback){
        this.reloadListener = callback;
    }

    public void setToolbarTitle(CharSequence title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void showNotification(String msg, int type) {
        TopNotifyView.a(this, msg, type).a();
    }

    /**
     * The dialog is created once, so the canceled flag only applies on the first call; later calls
     * keep that setting and only change the message.
     */
    public void showLoadingDialogWithCancel(String msg, boolean canceled) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.setCancelable(canceled);
        }
        loadingDialog.showMessage(msg);
    }

    /**
     * Dark status-bar icons need API 23, so on older versions nothing changes. The call replaces
     * the whole system UI visibility value, clearing any other flags set on the decor view.
     */
    protected void setLightStatusBar(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //亮色的状态栏
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * Empty hook for subclasses; BaseFragment.hideToolBar reaches it through a MainBaseActivity
     * cast.
     */
    public void onHideToolBar() {

    }

    /**
     * Sent through LocalBroadcastManager, so only receivers registered in this process get it.
     */
    public void sendUserUpdateBroadcast() {
        Intent intent = new Intent("com.iflytek.ggread.action_UPDATA_USER");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * On first use, finds error_layout and attaches a ReloadClickListener, which hides the empty
     * view and calls reloadListener. If the id is missing, nothing is shown and the lookup repeats
     * on the next call.
     */
    protected void showErrorView(){
        if (errorView == null) {
            errorView = findViewById(R.id.error_layout);
            if (errorView != null) {
                errorView.setOnClickListener(new ReloadClickListener(this));
            }
        }
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
        }
    }

    protected void hideErrorView() {
        if (errorView != null){
            errorView.setVisibility(View.GONE);
        }
    }

    protected void hideEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * 显示默认的加载进度对话框
     *
     * @param cancelable 返回键是否可以点击
     */
    public void showDefaultLoadingDialog(boolean cancelable) {
        showLoadingDialogWithCancel(getString(R.string.common_method_loaddata), cancelable);
    }

    /**
     * Skips the dismissal when no dialog was ever created, or once onDestroy has set the destroyed
     * flag.
     */
    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing() && !isDestroyed()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Prefers the last book from ReadListenRecord. Next comes the last article, played as a
     * one-item list. With neither, BookReadActivity starts with a null book, and every path passes
     * the "from_shortcut" source.
     */
    public void openLastBook() {
        Book book = ReadListenRecord.getInstance().getLastBook();
        if (book != null) {
            BookReadActivity.startBookReadMode(BaseActivity.this, book, true, "from_shortcut");
        } else {
            Article article = ReadListenRecord.getInstance().getLastArticle();
            if (article != null) {
                ArrayList<Article> articles = new ArrayList<>();
                articles.add(article);
                ArticlePlayerActivity.start(BaseActivity.this, article, articles);
            } else {
                //没有最近听书，进BookRead的书架
                BookReadActivity.startBookReadMode(BaseActivity.this, null, true, "from_shortcut");
            }
        }
    }

    /**
     * Clears the toolbar background twice, first by zeroing the alpha of the current drawable and
     * then by setting a transparent colour. It also whitens the title and hides the shadow line by
     * zeroing its background alpha.
     */
    protected void makeToolbarTransparent() {
        if (toolbar != null) {
            toolbar.getBackground().setAlpha(0);
            toolbar.setBackgroundColor(Color.TRANSPARENT);
        }
        if (titleView != null) {
            titleView.setTextColor(Color.parseColor("#FFFFFF"));
        }
        View shadowView = findViewById(R.id.shadow_line);
        if (shadowView != null) {
            shadowView.getBackground().setAlpha(0);
        }
    }

    /**
     * Repeated warning broadcasts reuse the one dialog and only show it if it is not already
     * showing, so dialogs don't stack. The left button runs CellularConfirmListener; no listener
     * is given for the right button.
     */
    void showCellularWarning() {
        if (cellularWarningDialog == null) {
            cellularWarningDialog = new AlertDialog(this);
            cellularWarningDialog.setTitle(R.string.common_permission_cellular);
            cellularWarningDialog.setMessage(R.string.common_permission_cellular_desc);
            cellularWarningDialog.setLeftButton(R.string.common_permission_cellular_agree, new CellularConfirmListener(this));
            cellularWarningDialog.setRightButton(R.string.common_ignore);
        }
        if (!cellularWarningDialog.isShowing()) {
            cellularWarningDialog.show();
        }
    }

    public void showNotificationWithResId(int msgId, int type) {
        TopNotifyView.a(this, getString(msgId), type).a();
    }

    /**
     * The icon and text are set only while emptyView is still null, so later calls re-show the
     * view with the first icon and text. They are found in the whole activity view tree by the
     * generic ids icon and text.
     */
    protected void showEmptyViewWithIcon(int iconId, int textId) {
        if (emptyView == null) {
            emptyView = findViewById(R.id.empty_layout);
            ImageView iconView = (ImageView) findViewById(R.id.icon);
            TextView textView = (TextView) findViewById(R.id.text);
            iconView.setImageResource(iconId);
            textView.setText(textId);
        }
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A dismissible prompt whose download button calls downloadUpdate through
     * UpdateDownloadListener.
     */
    public void showUpdateDialog(final UpdateMsg msg) {
        new AlertDialog(this).setTitle(getString(R.string.app_found_new_version_title))
                .setMessage(msg.getUpdateContent())
                .setRightButton(getString(R.string.common_cancel))
                .setLeftButton(getString(R.string.app_found_new_version_download_now), new UpdateDownloadListener(this, msg))
                .show();
    }

    /**
     * If hm_<versionCode>.apk already sits in the external temp folder, it is installed at once;
     * otherwise a row is inserted into DownloadContract.CONTENT_URI. For example, version code 42
     * gives the title hm_42.apk and a _data path ending in /temp/hm_42.apk. The insert only runs
     * while AppConfig.isReady is false, and the flag is set to true before inserting, so a second
     * tap does not queue a second row.
     */
    public void downloadUpdate(UpdateMsg msg) {
        if (msg != null) {
            ContentValues values = new ContentValues();
            values.put("title", "hm_" + msg.getUpdateVersionCode() + ".apk");
            File tempDir = new File(getExternalFilesDir(""), "temp");
            File apkFile = new File(getExternalFilesDir("temp"), "hm_" + msg.getUpdateVersionCode() + ".apk");
            if (apkFile.exists()) {
                installApk(apkFile);
            } else {
                if (!AppConfig.isReady) {
                    AppConfig.isReady = true;
                    values.put("_data", tempDir.getAbsolutePath() + "/" + "hm_" + msg.getUpdateVersionCode() + ".apk");
                    values.put("control", 0);
                    // The URL stored in the row is the update URL after AppConfig.resolveOssUrl,
                    // not the raw value from the message.
                    values.put("uri", AppConfig.resolveOssUrl(msg.getUpdateUrl()));
                    values.put("notification_when_downloading", 1);
                    values.put("last_modified", System.currentTimeMillis());
                    values.put("open_when_downloaded", 1);
                    getContentResolver().insert(DownloadContract.CONTENT_URI, values);
                }
            }
        }
    }

    protected void showDefaultLoadingView() {
        showLoadingViewWithText(this.getString(R.string.common_method_loaddata));
    }

    /**
     * The dialog can't be cancelled and has only a centre button, so the only way out is the
     * download, which UpdateForceListener sends to downloadUpdate.
     */
    public void showForceUpdateDialog(final UpdateMsg msg) {
        new AlertDialog(this).setTitle(getString(R.string.app_found_new_version_title))
                .cancelable(false)
                .setMessage(msg.getUpdateContent())
                .setCenterButton(getString(R.string.app_found_new_version_download_now), new UpdateForceListener(this, msg))
                .show();
    }

    public void showToast(String msg) {
        TopNotifyView.a(this, msg).a();
    }

    /**
     * The error view is always hidden, even when the layout has no loading_layout, so loading and
     * error states are never both left visible. The text goes to the loading view's R.id.content
     * child.
     */
    protected void showLoadingViewWithText(String text) {
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
            TextView textView = (TextView) loadingView.findViewById(R.id.content);
            textView.setText(text);
        }
        hideErrorView();
    }

    protected void setTitleText(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void hideLoadingView() {
        if (loadingView != null){
            loadingView.setVisibility(View.GONE);
        }
    }

    public void showToastRes(int msgId) {
        TopNotifyView.a(this, getString(msgId)).a();
    }

    /**
     * Returns the local flag, which becomes true at the start of onDestroy, before super.onDestroy
     * runs.
     */
    @Override
    public boolean isDestroyed(){
        return destroyed;
    }

    protected void setNavIcon(int resId) {
        if (toolbar != null) {
            toolbar.setNavigationIcon(resId);
        }
    }

    /**
     * appContext and the network receiver are set up right after super.onCreate, ahead of any
     * subclass code that follows its own super call.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = this;
        onPrepare();
    }

    /**
     * The flag is set first, so dismissLoadingDialog calls made during teardown skip the
     * dismissal; the network receiver is removed before super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        destroyed = true;
        if (networkReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(networkReceiver);
        }
        super.onDestroy();
    }

    /**
     * The play-state item opens the last book and Home finishes the activity; both still fall
     * through to super, whose result is returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_item_download_first:
                openLastBook();
                break;
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Removes the receiver added in onResume and drops the dialog reference, so the next resume
     * builds a new dialog.
     */
    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(cellularReceiver);
        cellularWarningDialog = null;
        super.onPause();
        FlowerCollector.onPause(this);
    }

    /**
     * The cellular-warning receiver is active only from here until onPause.
     */
    @Override
    protected void onResume() {
        super.onResume();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.alnedex.hmreader.WARNING_WHEN_PLAY_USE_CELLULAR");
        LocalBroadcastManager.getInstance(this).registerReceiver(cellularReceiver, intentFilter);

        FlowerCollector.onResume(this);
    }

    /**
     * Only this overload performs the lookups, so subclasses must set their layout with a resource
     * id for the base helpers to work. The title view shows the activity title, and the action
     * bar's own title is turned off so it isn't drawn as well. The play-state views are refreshed
     * at the end, so a screen opened during playback starts out animated.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        loadingView = findViewById(R.id.loading_layout);
        toolbar = (Toolbar) findViewById(R.id.action_toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            titleView = (TextView) toolbar.findViewById(R.id.action_bar_title);
            if (titleView != null) {
                titleView.setText(getTitle());
            }
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
        }
        // Below API 19, the status_bar placeholder view is hidden.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            View statusBarView = findViewById(R.id.status_bar);
            if (statusBarView != null){
                statusBarView.setVisibility(View.GONE);
            }
        }
        updatePlayStateMenuItem();
        updateLastBookPlayIcon();
    }
}
