/*
 * Bottom-anchored sheet, as wide as the screen, with male, female and cancel choices. Picking a
 * gender passes its Chinese label to the DataSaveCallback and closes the dialog; cancel only
 * closes it.
 */
package com.alnedex.hmreader.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.iflytek.lab.util.CommonUtils;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.mine.view.DataSaveCallback;

public class GenderPickDialog extends Dialog implements View.OnClickListener {

    private Context context;
    DataSaveCallback callback;

    public GenderPickDialog(Context context, DataSaveCallback callback) {
        super(context, R.style.dialog_exitnotify);
        this.context = context;
        this.callback = callback;
        setContentView(R.layout.genderpick_layout);
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // The translucent colour drawable replaces the window background, so the area around the
        // layout shows the configured tint.
        Drawable d = new ColorDrawable(context.getResources().getColor(R.color.dialog_translucent_color));
        window.setBackgroundDrawable(d);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Width is set to the screen width from CommonUtils so the sheet spans the whole bottom
        // edge.
        lp.width = CommonUtils.getScreenWidth(context);
        window.setAttributes(lp);

        findViewById(R.id.gender_male).setOnClickListener(this);
        findViewById(R.id.gender_female).setOnClickListener(this);
        findViewById(R.id.cancel_layout).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The callback runs before dismiss, so the chosen text is saved as the dialog closes;
        // callback must be non-null when a gender is tapped.
        switch (view.getId()) {
            case R.id.gender_male:
                callback.saveText("男");
                this.dismiss();
                break;
            case R.id.gender_female: {
                callback.saveText("女");
                this.dismiss();
                break;
            }
            case R.id.cancel_layout:
                this.dismiss();
                break;
        }
    }

}
