/*
 * Drives the search screen: as the user types, SearchTextWatcher filters the locally loaded books
 * and articles and asks for server suggestions, and the matching panels are shown; when all three
 * come back empty, the history and hot-key panels return. A submit (editor action, history or
 * hot-key click, or a handler message) hides the panels, shows the two-tab pager, passes the text
 * to both result fragments and appends it to the history that is stored in preferences as one
 * string. initViews must run after the view fields are set, because it starts the loaders and
 * wires the watcher and the pager. The has*Results flags are the shared state that decides when
 * the fallback panels come back.
 */
package com.alnedex.hmreader.app.search.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.lab.util.CommonUtils;
import com.iflytek.lab.util.PreferenceUtils;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bookshelf.presenter.BookListLoader;
import com.alnedex.hmreader.app.bookshelf.listener.BookListListener;
import com.alnedex.hmreader.app.bean.Article;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.mine.view.ArticleListView;
import com.alnedex.hmreader.app.mine.presenter.ArticlePresenter;
import com.alnedex.hmreader.app.search.adapter.ArticleCheckAdapter;
import com.alnedex.hmreader.app.search.adapter.BookNameAdapter;
import com.alnedex.hmreader.app.search.adapter.SuggestAdapter;
import com.alnedex.hmreader.app.search.bean.HotKeyInfo;
import com.alnedex.hmreader.app.search.bean.SuggestInfo;
import com.alnedex.hmreader.app.search.presenter.HotKeyPresenter;
import com.alnedex.hmreader.app.search.presenter.SuggestPresenter;
import com.alnedex.hmreader.app.search.view.HotKeyView;
import com.alnedex.hmreader.app.search.view.SuggestView;
import com.alnedex.hmreader.common.base.BaseActivity;
import com.alnedex.hmreader.common.base.MainBaseActivity;
import com.alnedex.hmreader.common.widget.NoScrollListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SearchController extends BaseActivity implements TextView.OnEditorActionListener, BookListListener, ArticleListView, HotKeyView, SuggestView {

    public static void startSearch(Context context){
        Intent intent = new Intent();
        intent.setClass(context, SearchActivity_.class);
        context.startActivity(intent);
    }

    /**
     * The keyword travels under the "key" extra; initViews writes the keyword field into the input
     * when that field is non-empty.
     */
    public static void startSearchWithKeyword(Context context, String keyword) {
        Intent intent = new Intent();
        intent.setClass(context, SearchActivity_.class);
        intent.putExtra("key", keyword);
        context.startActivity(intent);
    }

    EditText searchInput;

    TabLayout tabLayout;

    ViewPager viewPager;

    RelativeLayout hotKeyPanel, historyPanel, bookResultPanel, articleResultPanel, suggestPanel;

    NoScrollListView bookListView, articleListView, suggestListView;

    HotKeyLinearLayout hotKeyLayout, historyLayout;

    /**
     * The starting keyword; a non-empty value set into the input by initViews fires the text
     * watcher like typed text.
     */
    String keyword;

    /**
     * Joins the entries of the stored history string and is also passed to String.split, which
     * reads it as a regular expression; "<<<" holds no special characters, so "a<<<b" splits into
     * ["a", "b"].
     */
    public String historySeparator = "<<<";

    /**
     * The in-memory copy of the stored history; refreshHistory reloads it and saveSearchHistory
     * extends it before writing it back.
     */
    String historyText = "";

    /**
     * Set by the local filters and by the suggestion display; refreshSuggestionsIfIdle brings back
     * history and hot keys only while all three are false.
     */
    public boolean hasBookResults = false;
    public boolean hasArticleResults = false;
    public boolean hasSuggestResults = false;
    /**
     * When false, SearchTextWatcher skips one text change and then sets the flag back to true;
     * SearchHandler clears it before it sets text itself.
     */
    public boolean textWatchEnabled = true;
    public Handler handler = new SearchHandler(this);
    TextWatcher textWatcher = new SearchTextWatcher(this);

    List<Book> bookList;
    List<Article> articleList;
    List<HotKeyInfo> hotKeyList;
    BookNameAdapter bookAdapter;
    ArticleCheckAdapter articleAdapter;
    SuggestAdapter suggestAdapter;
    SuggestPresenter suggestLoader;

    SearchPagerAdapter pagerAdapter;
    /**
     * Filled by SearchPagerAdapter.getItem in the order the pages are created; showSearchResults
     * expects index 0 to be the book page and index 1 the article page.
     */
    List<Fragment> fragments = new ArrayList<>();

    /**
     * 根据指定的关键字，搜索结果
     */
    public void showSearchResults() {
        hotKeyPanel.setVisibility(View.GONE);
        historyPanel.setVisibility(View.GONE);
        bookResultPanel.setVisibility(View.GONE);
        articleResultPanel.setVisibility(View.GONE);
        suggestPanel.setVisibility(View.GONE);
        tabLayout.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.VISIBLE);
        // If the pager has made fewer than two pages, get throws and the exception is only
        // printed; a page made later still starts from the input text, because getItem reads it at
        // creation.
        try {
            ((BookSearchResultFragment) fragments.get(0)).search(searchInput.getText().toString());
            ((SearchResultFragment) fragments.get(1)).search(searchInput.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hideTabs() {
        tabLayout.setVisibility(View.GONE);
        viewPager.setVisibility(View.GONE);
    }

    @Override
    public void showHotKeysError() {

    }

    @Override
    public void showProgress() {
        // Clears the suggestion flag, so history and hot keys return if books and articles also
        // had no match, and then hides the suggestion panel.
        hasSuggestResults = false;
        refreshSuggestionsIfIdle();
        suggestPanel.setVisibility(View.GONE);
    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showArticles(List<Article> articleBeens) {
        // Only stores the list as the source that searchArticles filters; no view is updated here.
        articleList = articleBeens;
    }

    /**
     * Exact string match against every stored entry; the loop does not stop at the first hit, and
     * any exception while reading or splitting is printed and the key is treated as absent.
     */
    public boolean hasSearchHistory(String key) {
        boolean isExist = false;
        try {
            String[] historyList = PreferenceUtils.getInstance().getString("search_history_key").split(historySeparator);
            for (int i = 0; i < historyList.length; i++) {
                if (key.equals(historyList[i])) {
                    isExist = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isExist;
    }

    public void saveSearchHistory(String key) {
        // The second test also covers the in-memory text, so a key equal to the whole history is
        // not stored twice.
        if (!hasSearchHistory(key) && !historyText.equals(key)) {
            // Prevents a leading separator: an empty history plus "a" gives "a", and then adding
            // "b" gives "a<<<b".
            if (TextUtils.isEmpty(historyText)) {
                historyText = key;
            } else {
                historyText = historyText + historySeparator + key;
            }
            // The history views are not redrawn here; they show the new entry only after the next
            // refreshHistory.
            PreferenceUtils.getInstance().putString("search_history_key", historyText);
        }

    }

    @Override
    public void onBooksLoaded(List<Book> books) {
        // Stores the shelf books that searchBooks filters.
        bookList = books;
    }

    public List<Book> searchBooks(String searchKey) {
        System.out.println("---searchKey----------" + searchKey);
        List<Book> searchResult = new ArrayList<>();
        // A null or empty book list, or an empty key, gives an empty result, which hides the book
        // panel below.
        if (bookList == null || bookList.size() <= 0 || "".equals(searchKey)) {
            searchResult = new ArrayList<>();
        } else {
            for (int i = 0; i < bookList.size(); i++) {
                // Case-sensitive substring match on either name or author, so the key "Li" matches
                // a book whose author contains "Li" even when its name does not.
                if (bookList.get(i).getName().contains(searchKey) || bookList.get(i).getAuthor().contains(searchKey)) {
                    searchResult.add(bookList.get(i));
                }
            }
        }

        if (searchResult.size() > 0) {
            hasBookResults = true;
            hotKeyPanel.setVisibility(View.GONE);
            historyPanel.setVisibility(View.GONE);
            bookResultPanel.setVisibility(View.VISIBLE);
            showBookResults(searchResult);
        } else {
            hasBookResults = false;
            bookResultPanel.setVisibility(View.GONE);
        }
        return searchResult;
    }

    public void showBookResults(List<Book> searchResult) {
        // A new adapter is built for each result set, with the current input text passed along.
        bookAdapter = new BookNameAdapter(this, searchResult, R.layout.item_result_book, "" + searchInput.getText().toString());
        bookListView.setAdapter(bookAdapter);
        // The footer count check adds the empty ViewStub only once, so repeated searches do not
        // stack footers.
        if (bookListView.getFooterViewsCount() == 0) {
            bookListView.addFooterView(new ViewStub(this));
        }
    }

    public List<Article> searchArticles(String searchKey) {
        System.out.println("---searchKey----------" + searchKey);
        List<Article> searchResult = new ArrayList<>();
        if (articleList == null || articleList.size() <= 0 || "".equals(searchKey)) {
            searchResult = new ArrayList<>();
        } else {
            for (int i = 0; i < articleList.size(); i++) {
                // Only titles are matched, with case-sensitive substring search; the empty cases
                // follow the same rules as searchBooks.
                if (articleList.get(i).getTitle().contains(searchKey)) {
                    searchResult.add(articleList.get(i));
                }
            }
        }

        if (searchResult.size() > 0) {
            hasArticleResults = true;
            hotKeyPanel.setVisibility(View.GONE);
            historyPanel.setVisibility(View.GONE);
            articleResultPanel.setVisibility(View.VISIBLE);
            showArticleResults(searchResult);
        } else {
            hasArticleResults = false;
            articleResultPanel.setVisibility(View.GONE);
        }
        return searchResult;
    }

    public void showArticleResults(List<Article> searchResult) {
        articleAdapter = new ArticleCheckAdapter(this, searchResult, R.layout.item_result_article, "" + searchInput.getText().toString());
        articleListView.setAdapter(articleAdapter);
        if (articleListView.getFooterViewsCount() == 0) {
            articleListView.addFooterView(new ViewStub(this));
        }
    }

    public void showMatchingSuggestions(List<SuggestInfo> suggestInfos) {
        List<SuggestInfo> searchResult = new ArrayList<>();
        // Filters by the current input text, not the text the request was made for, so suggestions
        // that no longer contain the typed text are dropped.
        if (suggestInfos == null || suggestInfos.size() == 0 || "".equals(searchInput.getText().toString())) {
            searchResult = new ArrayList<>();
        } else {
            for (int i = 0; i < suggestInfos.size(); i++) {
                if (suggestInfos.get(i).getKeyword().contains(searchInput.getText().toString())) {
                    searchResult.add(suggestInfos.get(i));
                }
            }
        }
        if (searchResult.size() > 0) {
            hasSuggestResults = true;
            hotKeyPanel.setVisibility(View.GONE);
            historyPanel.setVisibility(View.GONE);
            suggestPanel.setVisibility(View.VISIBLE);
            // The adapter receives the handler, so that a message handled by SearchHandler can
            // carry a picked keyword back into the search.
            suggestAdapter = new SuggestAdapter(this, searchResult, R.layout.item_result_suggest, "" + searchInput.getText().toString(), handler);
            suggestListView.setAdapter(suggestAdapter);
        } else {
            hasSuggestResults = false;
            suggestPanel.setVisibility(View.GONE);
            // An empty suggestion list may be the last empty result, so the idle check can bring
            // back history and hot keys.
            refreshSuggestionsIfIdle();
        }
    }

    /**
     * Rebuilds the hot-key views from hotKeyList, in list order or in a random order with repeats
     * skipped; an empty or missing list hides the panel.
     */
    private void renderHotKeys(boolean random){
        hotKeyLayout.removeAllViews();
        if (hotKeyList == null || hotKeyList.size() == 0) {
            hotKeyPanel.setVisibility(View.GONE);
            return;
        }
        hotKeyPanel.setVisibility(View.VISIBLE);
        List<Integer> indexList = new ArrayList<>();
        int size = hotKeyList.size();
        for (int i = 0; i < hotKeyList.size(); i++) {
            int index = i;
            // Each loop pass makes one draw and a repeated index is skipped, so a shuffled batch
            // can hold fewer keys than the list: with size 4, the draws 2, 0, 2, 3 show keys 2, 0
            // and 3.
            if (random) {
                // 随机取一个下标，已出现过的跳过
                Random random1 = new Random();
                // nextInt(size) already lies in 0..size-1, so taking it modulo size+1 and adding 0
                // leaves it unchanged; the early return above keeps size positive, as nextInt
                // requires.
                index = (random1.nextInt(size) % (size - 0 + 1) + 0);
                if (indexList.contains(index)) {
                    continue;
                } else {
                    indexList.add(index);
                }
            }
            HotKeyInfo hotKeyInfo = hotKeyList.get(index);

            TextView history_key = new TextView(this);
            history_key.setText(hotKeyInfo.getName());
            history_key.setTextSize(14);
            history_key.setGravity(Gravity.CENTER);
            int paddingV = CommonUtils.dp2px(this, 2f);
            int paddingH = CommonUtils.dp2px(this, 6f);
            history_key.setPadding(paddingH, paddingV, paddingH, paddingV);
            history_key.setBackgroundResource(R.drawable.btn_hotkey);

            // Type "1" gets the c_hotkey color and every other type gets the secondary text color.
            if ("1".equals(hotKeyInfo.getType())) {
                history_key.setTextColor(getResources().getColor(R.color.c_hotkey));
            } else {
                history_key.setTextColor(getResources().getColor(R.color.c_text_secondary));
            }
            // HotKeyClickListener reads this tag back as the search text.
            history_key.setTag("" + hotKeyInfo.getName());
            history_key.setOnClickListener(new HotKeyClickListener(this));
            hotKeyLayout.addView(history_key);
            hotKeyLayout.setSpacing(CommonUtils.dp2px(this, 15f), CommonUtils.dp2px(this, 15f));
        }
    }

    @Override
    public void showHotKeys(List<HotKeyInfo> result) {
        hotKeyList = result;
        renderHotKeys(false);
    }

    @Override
    public void showSuggestions(List<SuggestInfo> result) {
        // showMatchingSuggestions sets this flag again from the filtered result.
        hasSuggestResults = true;
        showMatchingSuggestions(result);
    }

    @Override
    public void onLoadError() {

    }

    /**
     * 初始化页面控件
     */
    public void initViews() {
        // The hot-key, article and book loaders fill hotKeyList, articleList and bookList through
        // the view callbacks of this class.
        new HotKeyPresenter(this).loadHotKeys();
        new ArticlePresenter(this).loadArticles();
        new BookListLoader(this).load();
        searchInput.addTextChangedListener(textWatcher);
        searchInput.setOnEditorActionListener(this);
        // Created after the watcher is attached but before setText(keyword) below, which fires the
        // watcher and makes it call fetchSuggestions on this presenter.
        suggestLoader = new SuggestPresenter(this);
        refreshHistory();
        // With two pages, a limit of one keeps the other page alive, so both fragments stay in the
        // fragments list.
        viewPager.setOffscreenPageLimit(1);
        pagerAdapter = new SearchPagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabsFromPagerAdapter(pagerAdapter);
        if (!TextUtils.isEmpty(keyword)) {
            searchInput.setText(keyword);
        }
    }

    public void clearInput() {
        searchInput.setText("");
    }

    /**
     * Ends the activity without clearing the input or the history.
     */
    public void closeSearch() {
        finish();
    }

    @Override
    public void showEmpty() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        submitSearch();
        return true;
    }

    @Override
    public void onResume() {
        // Redraws article rows when the user comes back, since data shown by the adapter may have
        // changed elsewhere.
        if (articleAdapter != null) {
            articleAdapter.notifyDataSetChanged();
        }
        super.onResume();
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError() {

    }

    public void openFirstAction(){
        MainBaseActivity.startByIndex(this, 1);
    }

    public void openSecondAction(){
        MainBaseActivity.startByIndex(this, 3);
    }

    /**
     * 换一批
     */
    public void refreshHotKeys(){
        renderHotKeys(true);
    }

    /**
     * 清除搜索历史
     */
    public void clearHistory() {
        // Clearing the input first fires the text watcher; the stored history is then emptied and
        // refreshHistory hides the history panel.
        searchInput.setText("");
        PreferenceUtils.getInstance().putString("search_history_key", "");
        refreshHistory();
    }

    public void submitSearch() {
        // An empty input only shows a toast; a non-empty one shows the results first and is then
        // saved to history.
        if (searchInput.getText().toString().equals("")) {
            showToast(getString(R.string.info_search_null));
        } else {
            showSearchResults();
            saveSearchHistory(searchInput.getText().toString());
        }
    }

    public void refreshHistory() {
        historyLayout.removeAllViews();
        // TextUtils.isEmpty treats a null value from preferences like an empty one and hides the
        // panel.
        historyText = PreferenceUtils.getInstance().getString("search_history_key");
        if (TextUtils.isEmpty(historyText)) {
            historyPanel.setVisibility(View.GONE);
            return;
        }
        historyPanel.setVisibility(View.VISIBLE);
        String[] historyList;
        // For non-empty text both branches give the same array, since split on text without the
        // separator returns the whole text as its only element.
        if (historyText.contains(historySeparator)) {
            historyList = historyText.split(historySeparator);
        } else {
            historyList = new String[]{historyText};
        }
        for (int i = 0; i < historyList.length; i++) {
            final String key = historyList[i];
            TextView history_key = new TextView(this);
            history_key.setText(key);
            history_key.setTextSize(14);
            history_key.setGravity(Gravity.CENTER);
            int paddingV = CommonUtils.dp2px(this, 2f);
            int paddingH = CommonUtils.dp2px(this, 6f);
            history_key.setPadding(paddingH, paddingV, paddingH, paddingV);
            history_key.setBackgroundResource(R.drawable.btn_hotkey);
            history_key.setTextColor(getResources().getColor(R.color.c_text_secondary));
            // HistoryClickListener reads this tag back as the search text.
            history_key.setTag("" + key);
            history_key.setOnClickListener(new HistoryClickListener(this));
            historyLayout.addView(history_key);
            historyLayout.setSpacing(CommonUtils.dp2px(this, 15f), CommonUtils.dp2px(this, 15f));
        }
    }

    /**
     * History and hot keys return only when books, articles and suggestions all have no match;
     * otherwise the result panels keep the screen.
     */
    public void refreshSuggestionsIfIdle(){
        if(!hasSuggestResults && !hasArticleResults && !hasBookResults){
            refreshHistory();
            renderHotKeys(false);
        }
    }
}
