/*
 * Click listener holding one ReadMenuView_; any click on the view it is attached to calls the
 * menu's showPreviousChapter.
 */
package com.alnedex.hmreader.common.widget;

import android.view.View;

class ReadMenuButtonListener
    implements android.view.View.OnClickListener
{

    final ReadMenuView_ menu;

    ReadMenuButtonListener(ReadMenuView_ readmenuview_)
    {
        menu = readmenuview_;
    }

    @Override
    public void onClick(View view)
    {
        menu.showPreviousChapter();
    }
}
