/*
 * Edits the profile held in AppConfig.currentUser: avatar, nickname, signature, sex, birthday and
 * area. initViews and loadUserInfo create the helpers and fill the form. Each picker then reports
 * back through a callback: saveText for sex, saveDate for birthday, saveKey for area. The callback
 * writes the new value into currentUser and calls profileUpdater.updateNickname only when it
 * differs from the stored one. An avatar comes from the camera (saveFile, then onCameraResult) or
 * the gallery (onGalleryResult), goes through a square crop and reaches saveCroppedAvatar through
 * onImageResult, which stores it as a JPEG and uploads it when online. Nickname and signature are
 * saved on focus loss and again in onDestroy, which also persists the user and broadcasts the
 * update.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ant.topnotifyview.TopNotifyView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.iflytek.lab.util.IflyHelper;
import com.iflytek.lab.util.Logging;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.ProvinceInfo;
import com.alnedex.hmreader.app.bean.User;
import com.alnedex.hmreader.app.mine.data.UserManager;
import com.alnedex.hmreader.app.mine.presenter.NicknamePresenter;
import com.alnedex.hmreader.app.mine.presenter.ProvincePresenter;
import com.alnedex.hmreader.app.mine.presenter.UploadPresenter;
import com.alnedex.hmreader.app.mine.view.DataSaveCallback;
import com.alnedex.hmreader.app.mine.view.EmptyCallback;
import com.alnedex.hmreader.app.mine.view.ProvinceSelectListener;
import com.alnedex.hmreader.app.mine.view.VisibilityCallback;
import com.alnedex.hmreader.common.base.BaseActivity;
import com.alnedex.hmreader.common.dialog.GenderPickDialog;
import com.alnedex.hmreader.common.dialog.PhotoPickDialog;
import com.alnedex.hmreader.common.layout.AppConfig;
import com.alnedex.hmreader.common.widget.wheel.DateType;
import com.alnedex.hmreader.common.widget.wheel.DatePickerDialog;
import com.alnedex.hmreader.common.widget.wheel.ProvincePicker;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;

/**
 * 个人信息页面
 */
public class MineInformationActivityBase extends BaseActivity implements View.OnFocusChangeListener,
        View.OnTouchListener, ProvinceSelectListener, VisibilityCallback, EmptyCallback, DataSaveCallback {

    /**
     * Created in loadUserInfo; saveCroppedAvatar uploads the stored JPEG through it.
     */
    UploadPresenter avatarUploader;

    /**
     * Recreated on each showAreaPicker call and given this activity as the listener for the
     * province data.
     */
    ProvincePresenter regionSelector;
    /**
     * Created in initViews; onDestroy hands it the final currentUser.
     */
    UserManager userSaver;

    /**
     * 暂时照片文件
     */
    private File tempPhotoFile;

    SimpleDraweeView avatarView;

    EditText personalityInput;

    EditText nicknameInput;

    RelativeLayout sexRow;

    TextView sexView;

    RelativeLayout birthdayRow;

    TextView birthdayView;

    RelativeLayout areaRow;

    TextView areaView;

    PhotoPickDialog photoDialog;

    GenderPickDialog sexDialog;

    DatePickerDialog datePicker;

    ProvincePicker provincePicker;
    /**
     * 用户信息更新对象
     */
    NicknamePresenter profileUpdater;

    /**
     * 启动个人信息界面
     */
    public static void start(Context context) {
        // Targets MineInformationActivity_, not this class; MineFragmentBase.onProfileClick calls
        // this when the user is logged in.
        context.startActivity(new Intent(context, MineInformationActivity_.class));
    }

    /**
     * 裁剪头像
     */
    private void cropImage(Uri uri, int size) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", size);
        intent.putExtra("outputY", size);
        // return-data makes the crop activity put the result bitmap in the "data" extra that
        // saveCroppedAvatar reads; the callers pass 240, giving a 240 by 240 image.
        intent.putExtra("return-data", true);
        // Request code 12 identifies this crop result when it comes back to the activity.
        startActivityForResult(intent, 12);
    }

    /**
     * 保存裁切后的用户头像
     */
    private void saveCroppedAvatar(Intent picData) {
        // Without extras nothing happens and the avatar stays as it was.
        Bundle extras = picData.getExtras();
        if (extras != null) {
            Bitmap photo = extras.getParcelable("data");
            File dir = new File(getExternalFilesDir(""), "avatar");
            File avatarFile = new File(getExternalFilesDir("avatar"), System.currentTimeMillis() + ".jpg");
            // try-with-resources closes the stream on every path; an exception thrown before
            // compression succeeds, including a missing bitmap, is only printed and leaves the
            // avatar unchanged.
            try (FileOutputStream out = new FileOutputStream(avatarFile)) {
                // Quality 100 is the highest JPEG quality; the avatar is updated only when
                // compress reports success.
                boolean bl = photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
                if (bl) {
                    String path = "file://" + dir.getAbsolutePath() + "/" + avatarFile.getName();
                    AppConfig.currentUser.setUserAvatar(path);
                    Logging.d("TAG", "------------path---------" + path);
                    avatarView.setImageURI(path);
                    // The local file is shown at once; the upload runs only with a network
                    // connection, otherwise a network error notice of type 2 appears.
                    if (IflyHelper.isConnectNetwork(this)) {
                        String photoPath = dir.getAbsolutePath() + "/" + avatarFile.getName();
                        avatarUploader.uploadAvatarFile(new File(photoPath));
                    } else {
                        showNotification(getString(R.string.network_exception), 2);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 从图库选择照片之后回调
     */
    public void onGalleryResult(int resultCode, Intent data) {
        // Only a non-null result goes on to crop the picked image.
        if (data != null) {
            Uri originalUri = data.getData();
            cropImage(originalUri, 240);
        }
    }

    /**
     * 更新地区数据
     */
    @Override
    public void onProvinceSelected(ProvinceInfo provinceInfo) {
        // Each delivery builds a fresh picker from the province list and shows it; a null info
        // shows nothing.
        if (provinceInfo != null) {
            Logging.d("TAG", provinceInfo.getProvinceList().size() + "");
            provincePicker = new ProvincePicker(this, this);
            provincePicker.setProvinceList(provinceInfo.getProvinceList());
            provincePicker.show();
        }
    }

    @Override
    public void saveFile(File file) {
        // Remembers the file given here; onCameraResult crops it after a RESULT_OK.
        this.tempPhotoFile = file;
    }

    /**
     * 点击确定按钮更新性别
     */
    @Override
    public void saveText(String text) {
        // isUpdate stays false when there is no user or the chosen value equals the stored one, so
        // only a real change calls updateNickname; the label is set either way.
        boolean isUpdate = false;
        // "男" maps to "1" and every other text to "2"; e.g. with "1" stored and any other text
        // chosen, "2" is stored and code "3" is sent.
        if ("男".equals(text)) {
            if (AppConfig.currentUser != null && !"1".equals(AppConfig.currentUser.getUserSex())) {
                isUpdate = true;
            }
            AppConfig.currentUser.setUserSex("1");
        } else {
            if (AppConfig.currentUser != null && !"2".equals(AppConfig.currentUser.getUserSex())) {
                isUpdate = true;
            }
            AppConfig.currentUser.setUserSex("2");
        }

        if (isUpdate) {
            profileUpdater.updateNickname(this, "3");
        }
        sexView.setText(text);
    }

    @Override
    public void saveDate(Date date) {
        // The label always shows the formatted date; currentUser and updateNickname with "4"
        // change only when that text differs from the stored birthday.
        String birthday = formatDate(date);
        birthdayView.setText(birthday);
        if (!AppConfig.currentUser.getUserBirthDay().equals(birthday)) {
            AppConfig.currentUser.setUserBirthDay(formatDate(date));
            profileUpdater.updateNickname(this, "4");
        }
    }

    // 1 聚焦昵称输入框，其他值聚焦个性签名输入框
    public void focusField(int field) {
        if (field == 1) {
            nicknameInput.requestFocus();
        } else {
            personalityInput.requestFocus();
        }
    }

    /**
     * 图片结果回调
     */
    public void onImageResult(int resultCode, Intent data) {
        // The photo dialog is closed first, even when no image came back.
        if (photoDialog != null && photoDialog.isShowing()) {
            photoDialog.dismiss();
        }
        if (data != null) {
            saveCroppedAvatar(data);
        }

    }

    /**
     * 保存用户地址
     */
    @Override
    public void saveKey(String text) {
        // Prefixing "" turns a null text into the string "null"; the stored area and the call with
        // code "5" change only when the text differs.
        areaView.setText("" + text);
        if (!AppConfig.currentUser.getUserArea().equals(text)) {
            AppConfig.currentUser.setUserArea("" + text);
            profileUpdater.updateNickname(this, "5");
        }
    }

    /**
     * 用户点击相机之后回调
     */
    public void onCameraResult(int resultCode) {
        // Only RESULT_OK leads to a crop; tempPhotoFile must have been set through saveFile before
        // this.
        if (resultCode == RESULT_OK) {
            Uri uri = Uri.fromFile(tempPhotoFile);
            cropImage(uri, 240);
        }
    }

    public void initViews() {
        // userSaver must exist before onDestroy uses it; loadUserInfo then creates the presenters
        // the save callbacks rely on.
        userSaver = new UserManager();
        personalityInput.setOnFocusChangeListener(this);
        nicknameInput.setOnFocusChangeListener(this);
        loadUserInfo();
    }

    public void showInfoTip() {
        // Called by ProfileUpdateReceiver on each broadcast it receives; shows the notice as type
        // 1.
        showNotification(getString(R.string.mine_coupons_info_tip), 1);
    }

    public void loadUserInfo() {
        profileUpdater = new NicknamePresenter(this);
        avatarUploader = new UploadPresenter(this);
        // With no user, a blank User with the default avatar is installed, so later callbacks that
        // read currentUser find an object.
        if (AppConfig.currentUser == null) {
            AppConfig.currentUser = new User();
            Uri uri = Uri.parse("res://" + getPackageName() + "/" + R.mipmap.img_avatar_default);
            AppConfig.currentUser.setUserAvatar(uri.toString());
            avatarView.setImageURI(uri);
        } else {
            // An empty or "null" avatar URL is replaced by the bundled default, which is also
            // written back to currentUser.
            if (!TextUtils.isEmpty(AppConfig.currentUser.absoluteAvatarUrl()) && !"null".equals(AppConfig.currentUser.absoluteAvatarUrl())) {
                avatarView.setImageURI(AppConfig.currentUser.absoluteAvatarUrl());
            } else {
                Uri uri = Uri.parse("res://" + getPackageName() + "/" + R.mipmap.img_avatar_default);
                AppConfig.currentUser.setUserAvatar(uri.toString());
                avatarView.setImageURI(AppConfig.currentUser.absoluteAvatarUrl());
            }
            if (!TextUtils.isEmpty(AppConfig.currentUser.getUserNickName()) && !"null".equals(AppConfig.currentUser.getUserNickName())) {
                nicknameInput.setText(AppConfig.currentUser.getUserNickName());
                // Moves the cursor to the end of the prefilled text.
                nicknameInput.setSelection(AppConfig.currentUser.getUserNickName().length());
            }
            // Sex "1" and "2" select the labels; any other value leaves the label as laid out.
            if ("1".equals(AppConfig.currentUser.getUserSex())) {
                sexView.setText("" + getString(R.string.mine_sex_male));
            } else if ("2".equals(AppConfig.currentUser.getUserSex())) {
                sexView.setText("" + getString(R.string.mine_sex_female));
            }
            if (!TextUtils.isEmpty(AppConfig.currentUser.getUserBirthDay()) && !"null".equals(AppConfig.currentUser.getUserBirthDay())) {
                birthdayView.setText(AppConfig.currentUser.getUserBirthDay());
            }
            if (!TextUtils.isEmpty(AppConfig.currentUser.getUserArea()) && !"null".equals(AppConfig.currentUser.getUserArea())) {
                areaView.setText(AppConfig.currentUser.getUserArea());
            }
            if (!TextUtils.isEmpty(AppConfig.currentUser.getUserPersonality()) && !"null".equals(AppConfig.currentUser.getUserPersonality())) {
                personalityInput.setText(AppConfig.currentUser.getUserPersonality());
                personalityInput.setSelection(AppConfig.currentUser.getUserPersonality().length());
            }
        }
    }

    public void showPhotoDialog() {
        // Each show method first clears focus from both inputs, which fires onFocusChange and
        // saves any pending nickname or signature edit.
        clearAllFocus();
        photoDialog = new PhotoPickDialog(this, this);
        photoDialog.show();
    }

    public void showSexDialog() {
        clearAllFocus();
        sexDialog = new GenderPickDialog(this, this);
        sexDialog.show();
    }

    public void showBirthdayPicker() {
        clearAllFocus();
        // The picker opens on today's date, not on the stored birthday.
        Date date = new Date();
        datePicker = new DatePickerDialog(this, DateType.YEAR_MONTH_DAY, this);
        datePicker.setDate(date);
        datePicker.show();
    }

    public void showAreaPicker() {
        clearAllFocus();
        regionSelector = new ProvincePresenter(this);
        regionSelector.loadProvinces(this);
    }

    public void clearAllFocus() {
        nicknameInput.clearFocus();
        personalityInput.clearFocus();
    }

    @Override
    public void onBackPressed() {
        // Back closes an open date or province picker before leaving; the photo and sex dialogs
        // are not checked here.
        if (datePicker != null && datePicker.isShowing()) {
            datePicker.dismiss();
        } else if (provincePicker != null && provincePicker.isShowing()) {
            provincePicker.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_mine_information, menu);
        return true;
    }

    /**
     * 保存用户信息
     */
    @Override
    protected void onDestroy() {
        // Same rules as on focus loss: a non-empty trimmed nickname that differs is stored with
        // code "2", and a differing signature, compared untrimmed, with code "1", so edits still
        // focused at exit are kept.
        if (!"".equals(nicknameInput.getText().toString().trim()) && !nicknameInput.getText().toString().trim().equals(AppConfig.currentUser.getUserNickName())) {
            AppConfig.currentUser.setUserNickName(nicknameInput.getText().toString().trim());
            profileUpdater.updateNickname(this, "2");
        }
        if (!personalityInput.getText().toString().equals(AppConfig.currentUser.getUserPersonality())) {
            AppConfig.currentUser.setUserPersonality(personalityInput.getText().toString());
            profileUpdater.updateNickname(this, "1");
        }
        // The user is persisted and the update broadcast sent on every exit, changed or not,
        // before dialogs are dismissed and the activity is torn down.
        userSaver.setCurrentUser(AppConfig.currentUser);
        sendUserUpdateBroadcast();
        releaseResources();
        super.onDestroy();
    }

    /**
     * Closes any picker or dialog still open, so none outlives the activity's window.
     */
    void releaseResources() {
        if (photoDialog != null && photoDialog.isShowing()) {
            photoDialog.dismiss();
        }
        if (sexDialog != null && sexDialog.isShowing()) {
            sexDialog.dismiss();
        }
        if (datePicker != null && datePicker.isShowing()) {
            datePicker.dismiss();
        }
        if (provincePicker != null && provincePicker.isShowing()) {
            provincePicker.dismiss();
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        switch (view.getId()) {
            case R.id.personality_edit:
                // Acts only on focus loss; the signature is compared untrimmed, so added trailing
                // spaces count as a change.
                if (!hasFocus) {
                    if (!personalityInput.getText().toString().equals(AppConfig.currentUser.getUserPersonality())) {
                        AppConfig.currentUser.setUserPersonality(personalityInput.getText().toString());
                        profileUpdater.updateNickname(this, "1");
                    }
                }
                break;

            case R.id.nickname_edit:
                if (!hasFocus) {
                    // A blank nickname is never stored: when a nickname is already set, the notice
                    // "nickname cannot be empty" appears, and the stored one is kept.
                    if (nicknameInput.getText().toString().trim().equals("")) {
                        if (!TextUtils.isEmpty(AppConfig.currentUser.getUserNickName())) {
                            TopNotifyView.a(this, "昵称不能为空").a();
                        }
                    } else if (!nicknameInput.getText().toString().trim().equals(AppConfig.currentUser.getUserNickName())) {
                        AppConfig.currentUser.setUserNickName(nicknameInput.getText().toString().trim());
                        profileUpdater.updateNickname(this, "2");
                    }
                }
                break;
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (view.getId()) {
            case R.id.personality_edit:
                focusField(2);
                break;
            case R.id.nickname_edit:
                focusField(1);
                break;
        }
        // Returning false lets the touch go on to the view's own handling, so the field still
        // places the cursor.
        return false;
    }

    @Override
    public void onShow() {
        // onShow reports a successful avatar upload as type 1, and onHide a network error as type
        // 2.
        showNotification(getString(R.string.avatar_upload_success), 1);
    }

    @Override
    public void onHide() {
        showNotification(getString(R.string.network_exception), 2);
    }
}
