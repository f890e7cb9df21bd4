package com.alnedex.hmreader.app.book.controller;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.util.CommonUtils;
import com.iflytek.lab.util.IflyHelper;
import com.iflytek.lab.util.ListUtils;
import com.iflytek.lab.util.Logging;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.article.controller.ArticleAuthorActivity;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.bean.BookDetailInfo;
import com.alnedex.hmreader.app.bean.BookRecommend;
import com.alnedex.hmreader.app.bean.BookRecommendReturn;
import com.alnedex.hmreader.app.bean.CopyRightInfo;
import com.alnedex.hmreader.app.book.loader.BookDetailLoader;
import com.alnedex.hmreader.app.book.loader.ItemLoader;
import com.alnedex.hmreader.app.book.view.BookDetailScrollListener;
import com.alnedex.hmreader.app.book.view.BookDetailView;
import com.alnedex.hmreader.app.book.view.RecommendView;
import com.alnedex.hmreader.app.common.controller.WebViewBaseActivity;
import com.alnedex.hmreader.app.mine.data.BrowseHistoryRepository;
import com.alnedex.hmreader.app.search.controller.SearchController;
import com.alnedex.hmreader.common.base.BaseActivity;
import com.alnedex.hmreader.common.base.DataLoadCallback;
import com.alnedex.hmreader.common.layout.AppConfig;
import com.alnedex.hmreader.common.dao.BookRepository;
import com.alnedex.hmreader.common.widget.BookDetailScrollView;
import com.alnedex.hmreader.common.widget.ImageTextView;
import com.alnedex.hmreader.common.widget.TextViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 书籍详情页面
 */
public class BookDetailController extends BaseActivity
        implements BookDetailView, RecommendView, BookDetailScrollListener, DataLoadCallback {

    BookDetailScrollView scrollView;
    RelativeLayout titleBar;
    SimpleDraweeView coverImage;
    ImageView audioIcon;
    TextView nameText;
    TextView authorText;
    TextView authorLabel;
    TextView anchorLabel;
    TextView ratingText;
    TextView categoryText;
    TextView anchorText;
    TextView thirdCategoryText;
    TextView thirdCategoryContainer;
    TextView wordsText;
    TextView stateText;
    TextView wordCountText;
    TextView serialStatusText;
    TextView extraText;
    RelativeLayout tagContainer;
    TextView descriptionText;
    TextView expandButton;
    SimpleDraweeView bannerImage;
    RelativeLayout audioContainer;
    TextView updateStatusText;
    TextView updateTimeText;
    TextView audioStatusText;
    TextView audioUpdateText;
    LinearLayout recommendContainer;
    TextView recommendEmptyText;
    ImageTextView recommendChangeButton;
    TextView recommendTitle;
    TextView copyrightName;
    TextView copyrightLabel;
    TextView copyrightContainer;
    TextView copyrightTitle;
    View contentView;

    /**
     * Scroll offset in pixels at which the title bar becomes fully opaque; initView sets it to
     * 216dp.
     */
    private int titleBarMaxHeight;
    BookDetailLoader bookDetailPresenter;
    ItemLoader commentPresenter;

    /**
     * Last recommendation response; pickRecommendBooks returns an empty list until showRecommend
     * has stored one.
     */
    private BookRecommendReturn recommendReturn;
    /**
     * Page index into the recommendations; loadNextRecommend increments it and showRecommend
     * reuses the current value instead of resetting it.
     */
    public int recommendPage = 0;

    String bookId;
    /**
     * Null until showDetail runs; most click handlers return early while it is still null.
     */
    Book book;

    /**
     * 打开书籍详情页(默认方式)
     */
    public static void startActivity(Context context, String bookId) {
        // The target is BookDetailActivity_, and the book id travels under the extra key "bookId".
        Intent intent = new Intent(context, BookDetailActivity_.class);
        intent.putExtra("bookId", bookId);
        context.startActivity(intent);
    }

    /**
     * 打开书籍详情页(带FLAG_ACTIVITY_CLEAR_TOP)
     */
    public static void startActivityNewTask(Context context, String bookId) {
        Intent intent = new Intent(context, BookDetailActivity_.class);
        intent.putExtra("bookId", bookId);
        // With CLEAR_TOP, if that activity is already in the task, the activities above it are
        // finished and it is reused instead of a new copy being stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    public void showLoading() {
        // Both views stay hidden so only the loading view shows; showDetail makes them visible
        // again.
        scrollView.setVisibility(View.GONE);
        contentView.setVisibility(View.GONE);
        showDefaultLoadingView();
    }

    @Override
    public void hideLoading() {
        hideLoadingView();
    }

    @Override
    public void showDetailError(IflyException e) {
        showErrorView();
    }

    public void addBookToShelf(Book book){
        // Writes to browse history, not to the shelf; the shelf is saved through BookRepository in
        // addToBookshelf.
        new BrowseHistoryRepository().addBook(book);
    }

    @Override
    public void showDetail(BookDetailInfo detail) {
        scrollView.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.VISIBLE);
        // The book must be stored before bindBookInfo, which returns early when the book is null.
        book = detail.getBook();
        bindBookInfo();
        showCopyright(detail.getCopyRightInfo());
        // commentPresenter is created in initView, so showDetail relies on initView having run.
        commentPresenter.loadItem(book.getFirstCategoryId());
        addBookToShelf(book);
    }

    @Override
    public void showRecommend(BookRecommendReturn recommendReturn) {
        // Stored before picking, because pickRecommendBooks reads this field rather than its
        // argument.
        this.recommendReturn = recommendReturn;
        // getBooks() may be null; pickRecommendBooks tolerates a null or empty list.
        Logging.d("TAG", "total size:" + (recommendReturn.getBooks() == null ? 0 : recommendReturn.getBooks().size()));
        // The current page is kept, so after two taps on "换一批" a refreshed response is shown from
        // page 2.
        List<BookRecommend> pickedRecommendBooks = pickRecommendBooks(this.recommendPage);
        showRecommendBooks(pickedRecommendBooks);
    }

    public void bindBookInfo() {
        if (book == null) {
            return;
        }

        if (book.hasAudio()) {
            audioIcon.setVisibility(View.VISIBLE);
            audioContainer.setVisibility(View.VISIBLE);
            // The audio block uses the same serial-status wording as the text block below, but
            // with the audio chapter count and audio update time.
            audioUpdateText.setText(getString(R.string.update_time_prefix) + IflyHelper.updateTimeMsg(book.getAudioUpdateTime()));
            // getSerialStatus() may be null. "连载" gives "至" (up to chapter N); any other
            // status gives "共" (N in total). For example "连载" with 120 reads "连载至120章".
            if ("连载".equals(book.getSerialStatus())) {
                audioStatusText.setText(book.getSerialStatus() + "至" + book.getAudioLatestChapterCount() + "章");
            } else {
                audioStatusText.setText(book.getSerialStatus() + "共" + book.getAudioLatestChapterCount() + "章");
            }
        } else {
            audioContainer.setVisibility(View.GONE);
            audioIcon.setVisibility(View.GONE);
        }

        // Text status: for example "连载" with 300 chapters reads "连载至300章"; any other status reads
        // "<status>共300章".
        updateTimeText.setText(getString(R.string.update_time_prefix) + IflyHelper.updateTimeMsg(book.getUpdateTime()));
        if ("连载".equals(book.getSerialStatus())) {
            updateStatusText.setText(book.getSerialStatus() + "至" + book.getLatestChapterCount() + "章");
        } else {
            updateStatusText.setText(book.getSerialStatus() + "共" + book.getLatestChapterCount() + "章");
        }
        // 封面
        coverImage.setImageURI(book.absoluteCoverUrl());
        // 书名
        if (!TextUtils.isEmpty(book.getName()) && !"null".equals(book.getName())) {
            nameText.setText(book.getName());
        }
        // 作者
        if (!TextUtils.isEmpty(book.getAuthor()) && !"null".equals(book.getAuthor())) {
            authorText.setText(book.getAuthor());
        } else {
            // Without an author, only the author label is hidden; authorText keeps its existing
            // text.
            authorLabel.setVisibility(View.GONE);
        }

        // 主播
        if (!TextUtils.isEmpty(book.getAnchor()) && !"null".equals(book.getAnchor())) {
            anchorText.setText(book.getAnchor());
        } else {
            // With no anchor, the anchor label is hidden, and if an author exists the author label
            // switches to "著".
            anchorLabel.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(book.getAuthor()) && !"null".equals(book.getAuthor())) {
                authorLabel.setText("著");
            }
        }
        // 限制文本宽度
        try {
            // Limits the anchor text to 30% of the screen width, for example 324 px on a 1080 px
            // screen; any exception is printed and binding continues.
            TextViewUtils.clampWidth(anchorText, (float) (CommonUtils.getScreenWidth(this) * 0.3));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 分类
        if (!TextUtils.isEmpty(book.getSecondCategory()) && !"null".equals(book.getSecondCategory())) {
            categoryText.setText(book.getSecondCategory());
        }
        // 三级分类
        if (!TextUtils.isEmpty(book.getThirdCategory()) && !"null".equals(book.getThirdCategory())) {
            thirdCategoryText.setText(book.getThirdCategory());
            thirdCategoryContainer.setVisibility(View.VISIBLE);
        } else {
            thirdCategoryContainer.setVisibility(View.GONE);
        }
        // 字数
        String wordCount = IflyHelper.wordsToWanUnit(book.getWords());
        // When a serial status exists, it is shown trimmed and " |" is appended to the word count
        // as a separator; otherwise the word count is shown alone.
        if (!TextUtils.isEmpty(book.getSerialStatus()) && !"null".equals(book.getSerialStatus())) {
            serialStatusText.setText(book.getSerialStatus().trim());
            wordsText.setText(wordCount + " |");
        } else {
            wordsText.setText(wordCount);
        }
        // 简介
        descriptionText.setText(book.getDescription());
        // A new layout listener is added on each call; DescriptionLayoutListener measures the
        // laid-out line count and collapses the text to three lines when it is longer.
        descriptionText.getViewTreeObserver().addOnGlobalLayoutListener(
                new DescriptionLayoutListener(this));
    }

    /**
     * 展示版权信息
     */
    public void showCopyright(CopyRightInfo copyRightInfo) {
        if (copyRightInfo !=null && copyRightInfo.isShow()){
            copyrightName.setVisibility(View.VISIBLE);
            copyrightLabel.setVisibility(View.VISIBLE);
            copyrightContainer.setVisibility(View.VISIBLE);
            copyrightTitle.setVisibility(View.VISIBLE);
            copyrightName.setText(copyRightInfo.getName());
            copyrightLabel.setText(copyRightInfo.getContent());
        }
    }

    public void showRecommendBooks(List<BookRecommend> books) {
        // Clearing first makes each call replace the grid, which is how "换一批" swaps batches.
        recommendContainer.removeAllViews();
        // showError passes null here, which hides the title, the empty text and the container.
        if (ListUtils.isEmpty(books)) {
            //没有推荐
            recommendTitle.setVisibility(View.GONE);
            recommendEmptyText.setVisibility(View.GONE);
            recommendContainer.setVisibility(View.GONE);
        } else {
            LinearLayout layout = null;
            for(int i = 0; i < books.size(); i ++) {
                // 每行三本
                if(i % 3 == 0) {
                    layout = new LinearLayout(this);
                    layout.setOrientation(LinearLayout.HORIZONTAL);
                    recommendContainer.addView(layout);
                }
                View view = LayoutInflater.from(this).inflate(R.layout.item_book_recommend, null, false);
                TextView recommendNameText = (TextView) view.findViewById(R.id.tv_recommend_name);
                SimpleDraweeView recommendImage = (SimpleDraweeView) view.findViewById(R.id.iv_cover);
                ImageView recommendAudioFlag = (ImageView) view.findViewById(R.id.iv_audio);
                recommendImage.setImageURI(books.get(i).absoluteCoverUrl());
                recommendNameText.setText(books.get(i).getName());

                if(!books.get(i).isAudio()) {
                    recommendAudioFlag.setVisibility(View.GONE);
                } else {
                    recommendAudioFlag.setVisibility(View.VISIBLE);
                }
                // Each cell is a third of the screen minus 50dp. For example, 1080 px at density 3
                // gives (1080 - 150) / 3 = 310 px, and each cell has a 10dp right and bottom
                // margin.
                int recommendBookLayoutWidth = (CommonUtils.getScreenWidth(this) - CommonUtils.dp2px(this, 50.0F))/ 3;
                System.out.println(CommonUtils.getScreenHeight(this) + "------(CommonUtils.getScreenWidth(this)------"+ CommonUtils.getScreenWidth(this));
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(recommendBookLayoutWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 0, CommonUtils.dp2px(this, 10), CommonUtils.dp2px(this, 10));
                view.setLayoutParams(params);
                // The tag holds the book id, which RecommendClickListener reads to open that
                // book's detail.
                view.setTag(books.get(i).getId());
                view.setOnClickListener(new RecommendClickListener(this));
                layout.addView(view);
            }
        }

    }

    /**
     * 换一批
     */
    public void loadNextRecommend(){
        // Advances the page and redraws from the stored response; no new request is made.
        recommendPage ++;
        List<BookRecommend> pickedRecommendBooks = pickRecommendBooks(recommendPage);
        showRecommendBooks(pickedRecommendBooks);
    }

    public List<BookRecommend> pickRecommendBooks(int page) {
        List<BookRecommend> recommends = new ArrayList<>();
        if (recommendReturn == null || recommendReturn.getBooks() == null || recommendReturn.getBooks().size() == 0) {
            return recommends;
        }
        // Batch size is 6. The start index is (6 * page) mod size, so with 10 books page 1 picks
        // indexes 6,7,8,9,0,1 and page 2 picks 2 to 7.
        final int showCount = 6;
        int pikedCount = showCount * page;
        int start = pikedCount % recommendReturn.getBooks().size();
        // With 6 or fewer books, every book is returned and the change button is hidden, because
        // there is nothing more to rotate.
        if(showCount >= recommendReturn.getBooks().size()){
            recommendChangeButton.setVisibility(View.GONE);
            recommends.addAll(recommendReturn.getBooks());
        } else {
            // 循环取出一批，到末尾后从头开始
            for (int i = 0; i < showCount; i++) {
                // Wraps to the first book once the end is reached, so a batch is always six books
                // long.
                if (start == recommendReturn.getBooks().size()) {
                    start = 0;
                }
                recommends.add(recommendReturn.getBooks().get(start));
                start++;
            }
            recommendChangeButton.setVisibility(View.VISIBLE);
        }
        return recommends;
    }


    @Override
    public void showError(IflyException e) {
        // A failed recommendation load hides the whole recommendation section through the
        // empty-list path.
        showRecommendBooks(null);
    }

    @Override
    public void onScrollChanged(BookDetailScrollView scrollView, int x, int y, int oldX, int oldY) {
        // 标题栏背景随滚动渐变
        if (y > 0 && y < titleBarMaxHeight) {
            float alpha = (float) y / (titleBarMaxHeight);
            titleBar.setBackgroundColor(new Color().argb((int) (alpha * 255), 255, 255, 255));
        } else if (y == 0 || y < 0) {
            titleBar.setBackgroundColor(new Color().argb(0, 255, 255, 255));
        } else {
            titleBar.setBackgroundColor(new Color().argb(255, 255, 255, 255));
        }
    }

    @Override
    public void loadData() {
        // This activity registers itself with setReloadListener in initView; loadData requests the
        // same bookId again.
        bookDetailPresenter.loadBookDetail(bookId);
    }

    public void initView() {
        titleBarMaxHeight = CommonUtils.dp2px(this, 216);
        scrollView.setScrollViewListener(this);
        Logging.d("TAG", "bookId " + bookId);
        setReloadListener(this);
        bookDetailPresenter = new BookDetailLoader(this);
        commentPresenter = new ItemLoader(this);
        bookDetailPresenter.loadBookDetail(bookId);
    }

    public void playAudio(){
        BookReadActivity.startBookRead(this, book, 0, false, "from_book_detail");
    }

    public void showDownloadDialog(){
        new ShareDialog(this, book).show();
    }

    /**
     * 关闭
     */
    public void close() {
        this.finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the repository reports this book as visible, the button shows the added text and
        // stops accepting clicks. The state is only ever set, never cleared, here.
        if (BookRepository.getInstance().isVisible(bookId)) {
            addShelfButton.setText(R.string.book_detail_added_shelf);
            addShelfLayout.setClickable(false);
        }
    }

    LinearLayout addShelfLayout;
    TextView addShelfButton;

    public void downloadBook(){
        BookReadActivity.startBookReadMode(this, book, true, "from_book_detail");
    }

    /**
     * Delegates to playAudio, so reading and playing both open BookReadActivity with the same
     * arguments.
     */
    public void startReading() {
        playAudio();
    }

    /**
     * 添加到书架
     */
    public void addToBookshelf() {
        if (book == null) {
            return;
        }
        // The last-read time and the visibility flag are set before saving; onResume queries
        // BookRepository.isVisible for this id.
        book.setLastReadTime(System.currentTimeMillis());
        book.setVisibility(true);
        BookRepository.getInstance().saveBook(book);
        addShelfButton.setText(getString(R.string.book_detail_added_shelf));
        addShelfLayout.setClickable(false);
        showNotification(getString(R.string.add_shelf_success), 1);
    }

    public void openTextCatalog(){
        CatalogLauncher.launchTextCatalog(this, book);
    }

    public void openAudioCatalog(){
        if(book != null) {
            BaseCatalogActivity.launchAudioCatalog(this, book);
        }
    }

    /**
     * 打开作者详情
     */
    public void openAuthor(){
        if(book != null) {
            // A home-page author opens the author page by id; any other author triggers a keyword
            // search on the author name.
            if(book.isHomePage()) {
                ArticleAuthorActivity.launch(this, book.getAuthorId());
            } else {
                SearchController.startSearchWithKeyword(this, book.getAuthor());
            }
        }
    }

    /**
     * 打开主播标签搜索结果
     */
    public void openAnchorSearch(){
        if(book != null) {
            SearchController.startSearchWithKeyword(this, book.getAnchor());
        }
    }

    /**
     * 打开二级分类
     */
    public void openSecondCategory(){
        if(book != null) {
            // For example, secondCategoryId 12 gives
            // "/pages/sub/sortList.html?secondCategoryId=12" before AppConfig resolves it into a
            // page URL.
            String secondUrl = AppConfig.resolvePageUrl("/pages/sub/sortList.html?secondCategoryId=" + book.getSecondCategoryId());
            WebViewBaseActivity.start(this, secondUrl);
        }
    }

    /**
     * 打开三级分类
     */
    public void openThirdCategory(){
        if(book != null) {
            // Same page as the second category, with thirdCategoryId appended as a second query
            // parameter.
            String secondUrl = AppConfig.resolvePageUrl("/pages/sub/sortList.html?secondCategoryId=" + book.getSecondCategoryId() + "&thirdCategoryId=" + book.getThirdCategoryId());
            WebViewBaseActivity.start(this, secondUrl);
        }
    }

    /**
     * 展开/收起简介
     */
    public void toggleDescription(){
        // The button text holds the state: "收起" means expanded. Collapsing returns to three lines.
        if("收起".equals(expandButton.getText())) {
            descriptionText.setLines(3);
            expandButton.setText("展开");
        } else {
            try {
                // The tag is the line count stored by DescriptionLayoutListener; a null or
                // non-Integer tag throws here and the catch falls back to 10 lines. At 3 lines or
                // fewer, nothing changes.
                int lineCount = (int)expandButton.getTag();
                if(lineCount > 3){
                    descriptionText.setLines(lineCount);
                    expandButton.setText("收起");
                }
            } catch (Exception e) {
                e.printStackTrace();
                descriptionText.setLines(10);
            }
        }
    }
}
