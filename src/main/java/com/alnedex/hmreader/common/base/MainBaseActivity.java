/*
 * Hosts the main screen: a row of bottom tab views built from a TabInfo list, with one fragment
 * per tab that is created lazily, cached by tab id and switched by hiding all others in one
 * transaction. initViews sets the toolbar as action bar, builds the tabs, selects tab 1 and starts
 * an update check whose result comes back through the UpdateView callbacks. It expects tabLayout
 * and tabInfoList to be set before it runs. Back presses go through a two-step exit whose window
 * ExitHandler closes after 1500 ms. On each resume the third tab slot is redrawn as a shortcut to
 * the last book or article from ReadListenRecord, with a click listener chosen to match.
 */
package com.alnedex.hmreader.common.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.iflytek.lab.util.CommonUtils;
import com.iflytek.lab.util.IflyHelper;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.article.controller.ArticleFragmentFactory;
import com.alnedex.hmreader.app.bookshelf.ui.BookshelfFragment;
import com.alnedex.hmreader.app.bean.Article;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.bean.TabInfo;
import com.alnedex.hmreader.app.bean.UpdateMsg;
import com.alnedex.hmreader.app.home.ui.ChannelTabFragment;
import com.alnedex.hmreader.app.mine.controller.MineFragmentBase;
import com.alnedex.hmreader.app.mine.view.UpdateView;
import com.alnedex.hmreader.app.mine.presenter.UpdatePresenter;
import com.alnedex.hmreader.common.prefs.ReadListenRecord;
import com.alnedex.hmreader.common.prefs.ReaderFlags;

import java.util.ArrayList;

/**
 * 主界面(底部Tab页面切换)
 **/
public class MainBaseActivity extends BaseActivity implements View.OnClickListener, UpdateView {

    /**
     * Holds the tab views; each child's tag is its TabInfo id, and updateBottomBook treats the
     * child at position 2 as the shortcut slot when there are exactly five children.
     */
    LinearLayout tabLayout;

    Toolbar toolbar;

    /**
     * Tab descriptions in display order; only entries with show equal to 1 get a view, and when
     * the list is null or empty no tab is built or selected.
     */
    ArrayList<TabInfo> tabInfoList;

    /**
     * Fragments keyed by tab id, filled by ensureFragment when it creates one and by
     * findCachedFragment from fragments the manager already holds under the tag "tab" plus the id.
     */
    private SparseArray<Fragment> fragments = new SparseArray<Fragment>();

    /**
     * Id of the selected tab; starts at 1, the same tab initTabs selects and onNewIntent falls
     * back to.
     */
    private int currentIndex = 1;

    /**
     * True between the first back press and the ExitHandler message 1500 ms later; package-visible
     * so ExitHandler can reset it.
     */
    boolean exitPending;
    /**
     * Set to true in onResume; applyTabState only acts once it is set.
     */
    private boolean resumed;
    /**
     * A Handler made with no looper argument binds to the thread that builds the activity, the
     * main thread, so handleMessage may touch the toast.
     */
    private Handler exitHandler = new ExitHandler(this);
    /**
     * Built lazily on the first back press and then reused, so the second press and ExitHandler
     * cancel the same toast that was shown.
     */
    Toast exitToast;

    /**
     * Opens MainActivity_ with the tab id under "fragmentIndex"; onNewIntent reads that extra and
     * selects the tab, using 1 when it is absent.
     */
    public static void startByIndex(Context context, int index) {
        Intent intent = new Intent();
        intent.setClass(context, MainActivity_.class);
        intent.putExtra("fragmentIndex", index);
        context.startActivity(intent);
    }

    /**
     * Passes the tab list under "tabInfoList"; an ArrayList goes through the Serializable overload
     * of putExtra, so every TabInfo must be serializable.
     */
    public static void startWithTabs(Context context, ArrayList<TabInfo> tabs) {
        Intent intent = new Intent();
        intent.setClass(context, MainActivity_.class);
        intent.putExtra("tabInfoList", tabs);
        context.startActivity(intent);
    }

    /**
     * Creates a fragment for a tab id only when neither the cache nor the fragment manager has
     * one. Ids 0, 1, 3 and 4 map to the bookshelf, channel, article and mine fragments; any other
     * id, such as 2, yields no fragment and nothing is added.
     */
    private void ensureFragment(int index) {

        Fragment fragment = findCachedFragment(index);
        if (fragment == null) {//根据index新建对应的Fragment实例
            if (index == 3){
                fragment = ArticleFragmentFactory.newInstance();
            }else if (index == 0){
                fragment = BookshelfFragment.newInstance();
            } else if (index == 1) {
                fragment = ChannelTabFragment.newInstance();
            }else if (index == 4){
                fragment = MineFragmentBase.create();
            }
            if (fragment != null) {
                fragments.put(index, fragment);
                // The tag "tab" plus the id is what findCachedFragment searches for; since
                // committed transactions run in order, this add runs before the hide and show that
                // selectTab commits next.
                getSupportFragmentManager().beginTransaction().add(R.id.content, fragment, "tab" + index).commit();
            }
        }
    }

    /**
     * Checks the in-memory cache first, then the fragment manager by tag, copying any hit into the
     * cache so later hides and shows cover fragments the manager restored; returns null when
     * neither has one.
     */
    private Fragment findCachedFragment(int index) {
        Fragment fragment = fragments.get(index);
        if (fragment == null) {
            fragment = getSupportFragmentManager().findFragmentByTag("tab" + index);
            if (fragment != null) {
                fragments.put(index, fragment);
            }
        }
        return fragment;
    }

    /**
     * 根据index选择Tab
     *
     * @param selection
     */
    private void selectTab(int selection) {
        // Set first so applyTabState at the end sees the new tab.
        currentIndex = selection;

        // Every tab tag is looked up so that fragments the manager already holds enter the cache;
        // otherwise the hide loop below would skip them and they would stay visible beside the
        // selected one.
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            Object tag = tabLayout.getChildAt(i).getTag();
            if (tag instanceof Integer) {
                findCachedFragment((Integer) tag);
            }
        }

        // The selected fragment has to exist before the transaction below shows it.
        ensureFragment(selection);

        // Only the child at position selection is marked selected and the rest cleared, e.g.
        // selection 4 highlights the fifth child.
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            tabLayout.getChildAt(i).setSelected(selection == i);
        }

        // In one transaction, every cached fragment except the selected one is hidden, and
        // the selected one is shown.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            int key = fragments.keyAt(i);
            if (selection != key) {
                transaction.hide(fragments.get(key));
            }
        }
        transaction.show(fragments.get(selection));
        transaction.commit();
        applyTabState();
    }

    private void applyTabState() {
        if (resumed) {
            switch (currentIndex) {
                default:
                    break;
            }
        }
    }

    /**
     * Uses GONE so the toolbar frees its space, which showToolbar gives back; does nothing while
     * toolbar is null.
     */
    @Override
    public void onHideToolBar() {
        if (toolbar != null) {
            toolbar.setVisibility(View.GONE);
        }
    }

    /**
     * A dialog appears only when a message exists and its version code is higher than the
     * installed one, e.g. 12 against 11; an equal or lower code is ignored. A forced update gets
     * the forced dialog, any other the normal update dialog.
     */
    @Override
    public void showUpdate(UpdateMsg msg) {
        if (null != msg && msg.getUpdateVersionCode() > IflyHelper.getVersionCode()) {
            if (msg.isForce()) {
                showForceUpdateDialog(msg);
            } else {
                showUpdateDialog(msg);
            }
        }
    }

    @Override
    public void onUpdateStart() {

    }

    @Override
    public void onUpdateCancel() {

    }


    /**
     * getSupportActionBar returns the toolbar set by setSupportActionBar, so this must run after
     * that call, as initViews arranges.
     */
    void initToolbar() {
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    /**
     * The order is needed: the action bar is set before initToolbar reads it, and the tabs and
     * first fragment are built before the update check starts.
     */
    void initViews(){
        setSupportActionBar(toolbar);
        initToolbar();
        initTabs();
        new UpdatePresenter(this).checkUpdate();
    }

    /**
     * RefreshReceiver calls this on every broadcast it receives.
     */
    public void showWelcome(){
        showNotification(getString(R.string.welcome_countdown), 1);
    }

    /**
     * 初始化底部Tab页
     */
    public void initTabs(){
        // With no tab list no views are added, so no tab is selected and updateBottomBook returns
        // early on its child count.
        if (tabInfoList == null || tabInfoList.isEmpty()){
            return;
        }
        final int tabSize = tabInfoList.size();
        for (int i = 0; i < tabSize; i++) {
            TabInfo tabInfo = tabInfoList.get(i);
            // Null entries and entries whose show flag is not 1 get no view, so the views after
            // them move to lower positions.
            if (tabInfo == null || tabInfo.getShow() != 1){
                continue;
            }
            // Width 0 with weight 1 splits the bar evenly among the shown tabs.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            View tabView = LayoutInflater.from(this).inflate(R.layout.view_indicator,tabLayout,false);
            tabView.setLayoutParams(layoutParams);
            SimpleDraweeView tabIcon = (SimpleDraweeView) tabView.findViewById(R.id.icon);
            tabView.setOnClickListener(this);
            // The tag carries the tab id, which onClick and the first loop of selectTab read back.
            tabView.setTag(tabInfo.getId());

            TextView tabText = (TextView) tabView.findViewById(R.id.text);
            // Looks up a drawable in the app package by the name getBackground returns;
            // getIdentifier gives 0 when there is no such drawable.
            int drawableId = getResources().getIdentifier(tabInfo.getBackground(),"drawable",
                    IflyHelper.getPackageName());
            // Tab id 2 gets no drawable here; onClick never selects it and ensureFragment builds
            // no fragment for it, so it is a shortcut slot rather than a page.
            if(2 != tabInfo.getId()){
                tabIcon.setImageResource(drawableId);
            }
            if (tabInfo.getTextShow() == 1) {
                tabText.setVisibility(View.VISIBLE);
                tabText.setText(tabInfo.getName());
            } else {
                tabText.setVisibility(View.GONE);
            }
            tabLayout.addView(tabView);
        }
        // Tab 1 is shown at start, the same default onNewIntent uses.
        selectTab(1);
    }

    /**
     * The first press shows the toast, sets exitPending and posts a message due in 1500 ms. A
     * second press before ExitHandler clears the flag cancels the toast, finishes the activity and
     * ends the process with System.exit(0); a press after that delay starts the cycle again.
     */
    @Override
    public void onBackPressed() {
        if (exitPending) {
            exitPending = false;
            exitToast.cancel();
            finish();
            System.exit(0);
        } else {
            if (exitToast == null) {
                exitToast = Toast.makeText(this, R.string.press_once_more_exit_, Toast.LENGTH_LONG);
            }
            exitPending = true;
            Message message = exitHandler.obtainMessage();
            exitHandler.sendMessageDelayed(message, 1500);
            exitToast.show();
        }
    }

    /**
     * Handles views whose id is item_container and reads the tab id from the tag; id 2 is skipped
     * because ensureFragment builds no fragment for it.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.item_container:
                int index = (Integer) v.getTag();
                if(index != 2){
                    selectTab((Integer) v.getTag());
                }
                break;
        }
    }

    /**
     * Selects the tab id sent by startByIndex, or tab 1 when the intent carries no "fragmentIndex"
     * extra, as with one from startWithTabs.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        int fragmentIndex = intent.getIntExtra("fragmentIndex", 1);
        selectTab(fragmentIndex);
    }

    /**
     * The shortcut slot is redrawn on every resume so it matches what ReadListenRecord holds after
     * other screens ran.
     */
    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        applyTabState();
        updateBottomBook();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * 隐藏底部状态栏
     */
    public void hideTabBar() {
        // Collapses the bar to height 0 instead of changing its visibility; showTabBar sets a
        // fixed 54 dp, not the height the bar had before.
        if (tabLayout != null) {
            ViewGroup.LayoutParams params = tabLayout.getLayoutParams();
            params.height = 0;
            tabLayout.setLayoutParams(params);
        }
    }

    /**
     * 展示底部状态栏
     */
    public void showTabBar() {
        if (tabLayout != null) {
            ViewGroup.LayoutParams params = tabLayout.getLayoutParams();
            params.height = CommonUtils.dp2px(this, 54);
            tabLayout.setLayoutParams(params);
        }
    }

    /**
     * 展示任务栏
     */
    public void showToolbar() {
        if (toolbar != null) {
            toolbar.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 底部书籍随时听
     */
    void updateBottomBook() {
        // Runs only with exactly five tab views and takes the child at position 2 as the slot; its
        // root must be a RelativeLayout holding the icon, play_flag and text views.
        if (tabLayout.getChildCount() != 5)
            return;

        RelativeLayout listenLayout = (RelativeLayout) tabLayout.getChildAt(2);

        SimpleDraweeView coverView = (SimpleDraweeView) listenLayout
                .findViewById(R.id.icon);
        ImageView playView = (ImageView) listenLayout
                .findViewById(R.id.play_flag);

        TextView textView = (TextView) listenLayout.findViewById(R.id.text);
        // The slot hides its label and sizes the cover to 48 dp wide by 54 dp high.
        textView.setVisibility(View.GONE);

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) coverView
                .getLayoutParams();
        lp.height = CommonUtils.dp2px(this, 54);
        lp.width = CommonUtils.dp2px(this, 48);

        coverView.setLayoutParams(lp);


        // Cases are tried in this order: book to listen to, book read, article to listen to,
        // article read. The first that applies sets the cover and click listener; if none applies,
        // the slot falls through to the grey placeholder.
        if (ReadListenRecord.getInstance().isLastBookListenable()) {
            Book book = ReadListenRecord.getInstance().getLastBook();
            if (book != null) {
                coverView.setImageURI(book.absoluteCoverUrl());
                // While playing the play flag shows book_top.
                if (ReaderFlags.playing) {
                    playView.setImageResource(R.drawable.book_top);
                }
                playView.setVisibility(View.VISIBLE);
                listenLayout
                        .setOnClickListener(new PlayBookClickListener(this, book));
            }
        } else if (ReadListenRecord.getInstance().isLastBookRead()) {
            Book book = ReadListenRecord.getInstance().getLastBook();
            coverView.setImageURI(book.absoluteCoverUrl());
            playView.setVisibility(View.GONE);
            listenLayout.setOnClickListener(new ReadBookClickListener(this, book));
        } else if (ReadListenRecord.getInstance().isLastArticleListenable()) {
            Article article = ReadListenRecord.getInstance().getLastArticle();
            if (article != null) {
                playView.setVisibility(View.VISIBLE);
                coverView.setImageURI(article.absoluteCoverUrl());
                listenLayout.setOnClickListener(new PlayArticleClickListener(this, article));
            }
        } else if (ReadListenRecord.getInstance().isLastArticleRead()) {
            Article article = ReadListenRecord.getInstance().getLastArticle();
            if (article != null) {
                coverView.setImageURI(article.absoluteCoverUrl());
                playView.setVisibility(View.GONE);
                listenLayout.setOnClickListener(new ReadArticleClickListener(this, article));
            }
        } else {
            // Placeholder case: a grey background, the play flag shown, and a click that starts
            // BookReadActivity with no book.
            coverView.setBackgroundColor(Color.parseColor("#EEEEEE"));
            playView.setVisibility(View.VISIBLE);
            listenLayout.setOnClickListener(new PlayLastBookClickListener(this));
        }
    }
}
