/*
 * Bottom sheet that lets the user take a photo with the camera or pick one from the gallery. Each
 * is launched through the hosting BaseActivity with startActivityForResult, so the result comes
 * back to that activity. For the camera, it first builds a timestamped JPEG file on external
 * storage, gives it to the DataSaveCallback and asks the camera to write there. If that launch
 * throws, it shows a prompt whose set button opens the app's system settings page through
 * SettingsClickListener.
 */
package com.alnedex.hmreader.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.iflytek.lab.dialog.AlertDialog;
import com.iflytek.lab.util.CommonUtils;
import com.iflytek.lab.util.IflyHelper;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.mine.view.DataSaveCallback;
import com.alnedex.hmreader.common.base.BaseActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 本地获取图片对话框
 */
public class PhotoPickDialog extends Dialog implements View.OnClickListener {

    private Context context;
    DataSaveCallback callback;

    public PhotoPickDialog(Context context, DataSaveCallback callback) {
        super(context, R.style.dialog_exitnotify);
        this.context = context;
        this.callback = callback;
        setContentView(R.layout.photopick_layout);
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        Drawable d = new ColorDrawable(context.getResources().getColor(R.color.dialog_translucent_color));
        window.setBackgroundDrawable(d);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = CommonUtils.getScreenWidth(context);
        window.setAttributes(lp);

        findViewById(R.id.photo_camera).setOnClickListener(this);
        findViewById(R.id.photo_local).setOnClickListener(this);
        findViewById(R.id.cancel_layout).setOnClickListener(this);
    }

    /**
     * Package-private so SettingsClickListener can call it. API 9 and above open the application
     * details settings screen for this package; 8 and below open the Settings InstalledAppDetails
     * activity with the package name as an extra. NEW_TASK lets startActivity work from a context
     * that is not an activity.
     */
    final void openAppSettings() {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= 9) {
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", IflyHelper.getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= 8) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings",
                    "com.android.settings.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName",
                    IflyHelper.getPackageName());
        }
        context.startActivity(intent);
    }

    /**
     * The quoted 'IMG' is literal text, so the name is IMG_ followed by the current local time as
     * yyyyMMdd_HHmmss and then .jpg. Two photos taken within the same second get the same name.
     */
    private String createPhotoName() {
        SimpleDateFormat format = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        Date curDate = new Date(System.currentTimeMillis());
        String photoName = format.format(curDate);
        photoName = photoName + ".jpg";
        return photoName;
    }

    /**
     * The right button only cancels; the left button, labelled with the set string, calls
     * openAppSettings.
     */
    public void showSettingsPrompt() {
        final AlertDialog alertDialog = new AlertDialog(context);
        alertDialog.setTitle(context.getString(R.string.prompt)).setMessage(context.getString(R.string.no_camera_auth))
                .setRightButton(context.getString(R.string.cancel)).setLeftButton(context.getString(R.string.set), new SettingsClickListener(this)).show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.photo_camera: {
                // The file goes to the callback before the launch, so the caller knows where the
                // camera output lands when the result with request code 10 arrives.
                File file = new File(Environment.getExternalStorageDirectory(), createPhotoName());
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                callback.saveFile(file);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                // The cast needs context to be a BaseActivity; any exception from the cast or the
                // launch, not only a missing camera permission, shows the settings prompt.
                try {
                    ((BaseActivity) context).startActivityForResult(intent, 10);
                } catch (Exception e) {
                    showSettingsPrompt();
                }
                break;
            }
            case R.id.photo_local: {
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                ((BaseActivity) context).startActivityForResult(intent, 11);
                break;
            }
            case R.id.cancel_layout:
                this.dismiss();
                break;
        }
    }

}
