package com.alnedex.hmreader.app.article.controller;

/**
 * Three app bar positions that AppBarOffsetListener stores, so it can skip repeated visibility
 * changes.
 */
enum AppBarState {
    EXPANDED,
    COLLAPSED,
    INTERNEDIATE
}
