/*
 * Font picker dialog. onCreate reads the saved font name, and loadFontList asks FontLoader for
 * fonts, whose result arrives in showFonts. showFonts prepends a default entry and gives the list
 * and the matching index to FontAdapter. onCreateDialog anchors the window at the bottom with a
 * slide animation and a dim, and onStart stretches it to the screen width. onSuccess and onFailure
 * show and dismiss a LoadingDialog that is created on first use.
 */
package com.alnedex.hmreader.app.book.controller;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;

import com.ant.topnotifyview.TopNotifyView;
import com.iflytek.lab.exception.IflyException;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.Font;
import com.alnedex.hmreader.app.book.adapter.FontAdapter;
import com.alnedex.hmreader.app.book.loader.FontLoader;
import com.alnedex.hmreader.app.book.view.FontView;
import com.alnedex.hmreader.common.dialog.LoadingDialog;
import com.alnedex.hmreader.common.prefs.ReadSettings;

import java.util.List;

/**
 * A bottom sheet that lists fonts. The saved system font is preselected.
 */
public class FontListDialogFragment extends DialogFragment implements FontView {
    ListView fontList;

    /**
     * Empty means no saved font, which selects the default entry at index 0.
     */
    String currentFontName = "";

    FontAdapter fontAdapter;

    /**
     * Index into the list as displayed, counting the prepended default entry.
     */
    int currentFontIndex = 0;

    /**
     * Created lazily by onSuccess. onFailure dismisses it, so it expects onSuccess to have run
     * first.
     */
    private LoadingDialog loadingDialog;

    /**
     * Returns the FontListDialogFragmentImpl subclass rather than this class.
     */
    public static FontListDialogFragment newInstance() {
        return new FontListDialogFragmentImpl();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Touching outside dismisses the dialog. The 0.3 dim only takes effect because
        // FLAG_DIM_BEHIND is also set.
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.windowAnimations = R.style.BottomSlideDialog;
            lp.dimAmount = 0.3f;
            lp.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        }
        return dialog;
    }

    void setSelectedFont(int position) {
    }

    @Override
    public void showError(IflyException flyException) {
        if (isAdded()) {
            // Skipped when the fragment is not attached, since there is then no activity to show
            // the notice in.
            TopNotifyView.a(getActivity(), flyException.getMessage()).a();
        }
    }

    void loadFontList() {
        FontLoader fontLoader = new FontLoader(this);
        fontLoader.loadFonts();
    }

    public void showFontList(List<Font> list) {
        // The default entry goes first, so every fetched font shifts by one: a saved font at
        // fetched index 2 is selected as 3. The caller's list must be mutable because it is
        // changed in place.
        Font font = new Font();
        font.setName(getString(R.string.default_font_text));
        list.add(0, font);

        // Matches by name. With no match the index keeps its earlier value, which is 0 unless an
        // earlier call changed it.
        if (!"".equals(currentFontName)) {
            for (int i = 0; i < list.size(); i++) {
                Font font1 = list.get(i);
                if (currentFontName.equals(font1.getName())) {
                    currentFontIndex = i;
                    break;
                }
            }
        } else {
            currentFontIndex = 0;
        }

        // A new adapter is built on each call, with the selected index passed in.
        fontAdapter = new FontAdapter(getActivity(), list, R.layout.item_font, currentFontIndex);
        fontList.setAdapter(fontAdapter);
    }

    @Override
    public void showFonts(List<Font> list) {
        showFontList(list);
    }

    @Override
    public void onSuccess() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        loadingDialog.show();
    }

    @Override
    public void onFailure() {
        // 在这里会关闭弹窗
        loadingDialog.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Frameless style, set in onCreate so it applies before onCreateDialog builds the dialog.
        setStyle(DialogFragment.STYLE_NO_FRAME, 0);
        // Must be read before showFontList runs, since the name match depends on it.
        currentFontName = ReadSettings.getSystemFontName();// 得到缓存的默认字体
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Full screen width, keeping the window's current height. This is done in onStart, once
        // the dialog and its window exist.
        getDialog().getWindow().setLayout(dm.widthPixels, getDialog().getWindow().getAttributes().height);
    }
}
