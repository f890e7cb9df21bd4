/*
 * Holds each endpoint as a static string made by joining a base address and a fixed path. All
 * fields stay null until init or refresh runs. Both of these funnel into build, which overwrites
 * the whole set at once. Fields are read when a request is made, so a string copied earlier keeps
 * the old base after a refresh.
 */
package com.alnedex.hmreader.common.prefs;

import com.iflytek.lab.util.PreferenceUtils;
import com.iflytek.lab.util.StringUtils;
import com.alnedex.hmreader.common.layout.AppConfig;

/**
 * 接口地址：服务根地址加上各接口路径。init 用当前配置的根地址，refresh 用系统配置刚保存的根地址。
 */
public class ApiUrls {

    public static String CHANNEL_LIST_URL;

    public static String BOOKS;
    public static String BOOK_CATALOG;
    public static String BOOK_CHAPTER;
    public static String BOOK_DETAIL;
    public static String RECOMMEND_BOOKS;
    public static String CHAPTER_URLS;
    public static String AUDIO_CATALOG;
    public static String AUDIO_CHAPTER;
    public static String ANCHORS;
    public static String FONTS;
    public static String ERROR_TYPES;
    public static String ERROR_SUBMIT;

    public static String ARTICLE_DETAIL;
    public static String USER_ARTICLES;
    public static String AUTHOR_DETAIL;
    public static String AUTHOR_ARTICLES;
    public static String AUTHOR_BOOKS;
    public static String PRAISE_ARTICLE;
    public static String UNPRAISE_ARTICLE;

    public static String BOOK_LIST_URL;
    public static String BOOK_PROGRESS_URL;
    public static String BOOK_DELETE_URL;
    public static String BOOK_UPDATE_URL;

    public static String URL_HOT_WORDS;
    public static String URL_SEARCH;
    public static String URL_SUGGEST;

    public static String REGISTER_GUEST_URL;
    public static String SMS_CODE_URL;
    public static String LOGIN_URL;
    public static String USER_INFO_URL;
    public static String PROFILE_UPDATE_URL;
    public static String AVATAR_UPLOAD_URL;
    public static String COLLECT_ARTICLES_URL;
    public static String FEEDBACK_URL;
    public static String UPDATE_URL;

    /**
     * Uses the address from the current AppConfig. Call it before any request, or every field is
     * still null.
     */
    public static void init() {
        build(AppConfig.getConfig().getServiceUrl());
    }

    public static void refresh() {
        // The address saved under service_url in preferences takes priority over the config.
        String serviceUrl = PreferenceUtils.getInstance().getString("service_url");
        // A blank or missing preference falls back to the config address, so refresh then gives
        // the same result as init.
        build(StringUtils.isBlank(serviceUrl) ? AppConfig.getConfig().getServiceUrl() : serviceUrl);
    }

    /**
     * No separator is added, so base must end with a slash: a base of host/ gives host/app/books,
     * while host gives hostapp/books.
     */
    private static void build(String base) {
        CHANNEL_LIST_URL = base + "app/channels";

        BOOKS = base + "app/books";
        BOOK_CATALOG = base + "app/book/catalog";
        BOOK_CHAPTER = base + "app/book/chapter";
        BOOK_DETAIL = base + "app/book/detail";
        RECOMMEND_BOOKS = base + "app/book/recommend";
        CHAPTER_URLS = base + "app/book/chapterUrls";
        AUDIO_CATALOG = base + "app/audio/catalog";
        AUDIO_CHAPTER = base + "app/audio/chapter";
        ANCHORS = base + "app/anchors";
        FONTS = base + "app/fonts";
        ERROR_TYPES = base + "app/error/types";
        ERROR_SUBMIT = base + "app/error/submit";

        ARTICLE_DETAIL = base + "app/article/detail";
        USER_ARTICLES = base + "app/articles";
        AUTHOR_DETAIL = base + "app/author/detail";
        AUTHOR_ARTICLES = base + "app/author/articles";
        AUTHOR_BOOKS = base + "app/author/books";
        PRAISE_ARTICLE = base + "app/article/praise";
        UNPRAISE_ARTICLE = base + "app/article/unpraise";

        // The shelf endpoints share the app/shelf prefix; BOOK_LIST_URL is the prefix itself, and
        // the other three extend it.
        BOOK_LIST_URL = base + "app/shelf";
        BOOK_PROGRESS_URL = base + "app/shelf/progress";
        BOOK_DELETE_URL = base + "app/shelf/delete";
        BOOK_UPDATE_URL = base + "app/shelf/updates";

        URL_HOT_WORDS = base + "app/search/hotWords";
        // URL_SEARCH is the bare search path, and hot words and suggestions sit below it.
        URL_SEARCH = base + "app/search";
        URL_SUGGEST = base + "app/search/suggest";

        REGISTER_GUEST_URL = base + "app/user/guest";
        SMS_CODE_URL = base + "app/user/smsCode";
        LOGIN_URL = base + "app/user/login";
        USER_INFO_URL = base + "app/user/info";
        PROFILE_UPDATE_URL = base + "app/user/profile";
        AVATAR_UPLOAD_URL = base + "app/user/avatar";
        COLLECT_ARTICLES_URL = base + "app/user/collects";
        FEEDBACK_URL = base + "app/feedback";
        UPDATE_URL = base + "app/update";
    }
}
