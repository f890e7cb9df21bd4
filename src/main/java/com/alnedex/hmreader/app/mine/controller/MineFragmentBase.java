/*
 * Shows the current user's avatar, blurred header, nickname and signature from
 * AppConfig.currentUser, and opens the screen behind each row. The header views are assigned by
 * the MineFragment subclass that create returns. refreshUserInfo, reached through refresh or
 * reload, writes into those views, so they must be bound first. onProfileClick chooses between the
 * information screen and the login screen based on AppConfig.isLogin.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.common.base.BaseFragment;
import com.alnedex.hmreader.common.layout.AppConfig;
import com.alnedex.hmreader.common.layout.image.BlurUtils;

public class MineFragmentBase extends BaseFragment {

    /**
     * Returns the subclass rather than this class, since only MineFragment binds the views and
     * click listeners.
     */
    public static MineFragmentBase create() {
        return new MineFragment();
    }

    RelativeLayout avatarContainer;

    SimpleDraweeView avatarView;

    SimpleDraweeView backgroundView;

    TextView nicknameView;

    TextView personalityView;

    TextView emptyHintView;

    /**
     * 头像模糊处理
     */
    private void blurAvatar(String url) {
        // Loads the image at url, blurred, into the header background, so the header follows
        // whichever avatar image was just set.
        BlurUtils.loadBlurImage(getActivity(), url, backgroundView, 25);
    }

    void refresh() {
        refreshUserInfo();
    }

    public void refreshUserInfo() {
        if (AppConfig.currentUser != null) {
            avatarView.setImageURI(AppConfig.currentUser.absoluteAvatarUrl());
            String nickName = AppConfig.currentUser.getUserNickName();
            // The literal string "null" counts as missing, like an empty one, and falls back to
            // the hint text.
            if (!TextUtils.isEmpty(nickName) && !"null".equals(nickName)) {
                nicknameView.setText(nickName);
            } else {
                nicknameView.setText(getString(R.string.mine_hint_nickname));
            }
            personalityView.setVisibility(View.VISIBLE);
            String personality = AppConfig.currentUser.getUserPersonality();
            if (!TextUtils.isEmpty(personality) && !"null".equals(personality)) {
                personalityView.setText(personality);
            } else {
                personalityView.setText(getString(R.string.mine_hint_sign));
            }
            // With a user present the empty hint is hidden and the signature shown; with no user
            // the reverse.
            emptyHintView.setVisibility(View.GONE);
            blurAvatar(AppConfig.currentUser.absoluteAvatarUrl());
        } else {
            personalityView.setVisibility(View.GONE);
            emptyHintView.setVisibility(View.VISIBLE);
            nicknameView.setText(getString(R.string.mine_hint_nickname));
        }
        //默认头像
        if (AppConfig.currentUser == null || TextUtils.isEmpty(AppConfig.currentUser.absoluteAvatarUrl()) || "null".equals(AppConfig.currentUser.absoluteAvatarUrl())) {
            Uri uri = Uri.parse("res://" + getActivity().getPackageName() + "/" + R.mipmap.img_avatar_default);
            avatarView.setImageURI(uri);
            blurAvatar(uri.toString());
        }
    }

    public void reload() {
        refreshUserInfo();
    }

    public void onProfileClick() {
        if (AppConfig.isLogin) {
            MineInformationActivityBase.start(getActivity());
        } else {
            LoginActivity.start(getActivity());
        }
    }

    public void openMessages() {
        MessageActivity.start(getActivity());
    }

    public void openFavorites() {
        CollectView.start(getActivity());
    }

    public void openHistory() {
        BrowseHistoryActivity.start(getActivity());
    }

    public void openCoupons() {
        DownloadManagerView.start(getActivity());
    }

    public void openSettings() {
        SettingView.start(getActivity());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only the change to visible acts; becoming hidden leaves the toolbar as it is.
        if (!hidden) {
            hideToolBar();
        }
    }
}
