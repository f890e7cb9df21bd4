/*
 * Tests of the home screen's channel tabs and their web pages. Each test starts the app in
 * @Before. currentPage waits until the pager holds a WebView, then returns the one on the current
 * page. The tests check the tab count and the first page URL, trigger a pull-to-refresh through
 * the refresh listener, and call the "Client" JavaScript bridge to open a web page and the book
 * detail screen. One test recreates the web page activity and checks that only one browser view is
 * attached.
 */
package com.alnedex.hmreader.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.alnedex.hmreader.AppTest;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.book.controller.BookDetailActivity_;
import com.alnedex.hmreader.app.common.JSInterface;
import com.alnedex.hmreader.app.common.controller.HMWebViewActivity_;
import com.alnedex.hmreader.common.base.MainActivity_;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;

public class ChannelTest extends AppTest {

    private MainActivity_ main;

    @Before
    public void start() {
        main = startApp();
    }

    private WebView currentPage() {
        ViewPager pager = (ViewPager) main.findViewById(R.id.vp_pager);
        idleUntil(() -> pager.getAdapter() != null && pager.findViewById(R.id.webView) != null);
        // The pager child at the current item's index is taken as that item's page, so this relies
        // on the child order matching the item order.
        return (WebView) pager.getChildAt(pager.getCurrentItem()).findViewById(R.id.webView);
    }

    @Test
    public void homeShowsATabPerChannelEachOnItsPage() {
        WebView page = currentPage();
        TabLayout tabs = (TabLayout) main.findViewById(android.R.id.tabs);
        assertEquals(2, tabs.getTabCount());
        assertEquals("精选", tabs.getTabAt(0).getText().toString());
        // Channel pages load from the server base plus "page/", here channel 1 for the first tab.
        assertEquals(server.baseUrl() + "page/channel/1.html", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void pullingDownReloadsThePage() throws Exception {
        WebView page = currentPage();
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) main.findViewById(R.id.swipeRefreshLayout);
        // The refresh listener is read from SwipeRefreshLayout's private mListener field and
        // called directly, as a pull-down would. This depends on that field name in the support
        // library.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        // One refresh triggers exactly one reload of the page.
        assertEquals(1, shadowOf(page).getReloadInvocations());
    }

    @Test
    public void pageBridgeOpensWebPagesAndBookDetail() {
        JSInterface client = (JSInterface) shadowOf(currentPage()).getJavascriptInterface("Client");
        // The argument has the form "path|title": the part before the bar is appended to the base
        // plus "page/" as the url extra, and the part after becomes the action bar title.
        client.newPage("channel/2.html|听书");
        Intent web = shadowOf(app()).getNextStartedActivity();
        assertEquals(HMWebViewActivity_.class.getName(), web.getComponent().getClassName());
        assertEquals(server.baseUrl() + "page/channel/2.html", web.getStringExtra("url"));
        HMWebViewActivity_ activity = Robolectric.buildActivity(HMWebViewActivity_.class, web).setup().get();
        assertEquals("听书", ((TextView) activity.findViewById(R.id.action_bar_title)).getText().toString());
        WebView webView = (WebView) activity.findViewById(R.id.webView);
        assertEquals(server.baseUrl() + "page/channel/2.html", shadowOf(webView).getLastLoadedUrl());

        client.openBookDetail("1");
        Intent detail = shadowOf(app()).getNextStartedActivity();
        assertEquals(BookDetailActivity_.class.getName(), detail.getComponent().getClassName());
        // The detail screen receives the id in the bookId extra.
        assertEquals("1", detail.getStringExtra("bookId"));
    }

    @Test
    public void aRecreatedWebPageHoldsOneBrowser() {
        Intent web = new Intent(app(), HMWebViewActivity_.class).putExtra("url", server.baseUrl() + "page/channel/2.html");
        // Recreating the activity restores its fragment. Pending transactions are run first so
        // that the restore is complete before the browser views are counted; only one may remain.
        HMWebViewActivity_ activity = Robolectric.buildActivity(HMWebViewActivity_.class, web).setup().recreate().get();
        activity.getSupportFragmentManager().executePendingTransactions();
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.browser_container)).getChildCount());
    }
}
