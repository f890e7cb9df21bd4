/*
 * Builds a dialog anchored to the bottom of the screen and as wide as it, whose title, message and
 * up to three buttons are filled through chained setters that each return the same instance. The
 * constructor inflates the layout and hides the title, all buttons and both dividers, so only what
 * a setter reveals is shown. Each button click dismisses the dialog first and then calls the
 * optional listener. Order matters: setting a left or right button hides the centre button again,
 * so a centre button stays visible only if set alone or after them.
 */
package com.iflytek.lab.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.iflytek.lab.R;
import com.iflytek.lab.util.CommonUtils;

public class AlertDialog extends Dialog {
    /**
     * Called after the dialog has been dismissed, with the clicked button as its argument.
     */
    public static interface OnClickListener {
        public void onClick(View v);
    }

    /**
     * Values accepted by setHighlight; any other value is ignored there.
     */
    public static final int BTN_LEFT = 0;
    public static final int BTN_RIGHT = 1;
    public static final int BTN_CENTER = 2;

    private static final String TAG = AlertDialog.class.getName();
    /**
     * Used by the int overloads to resolve string resource ids into text.
     */
    private Context context;
    private TextView titleView;
    private TextView messageView;
    private Button leftBtn;
    private Button rightBtn;
    private Button centerBtn;
    /**
     * divider1 is shown by setLeftButton and setRightButton; divider2 is hidden by the constructor
     * and by both of those setters.
     */
    private View divider1;
    private View divider2;

    /**
     * 构造函数
     * 
     * @param context
     */
    public AlertDialog(Context context) {
        super(context);
        this.context = context;
        // Must come before setContentView below, because a window feature can no longer be
        // requested once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            if (layoutParams != null) {
                layoutParams.windowAnimations = R.style.AlertDialog;
                // Width is taken from CommonUtils.getScreenWidth, so the dialog spans the full
                // screen width rather than the default dialog width.
                layoutParams.width = CommonUtils.getScreenWidth(context);
                window.setAttributes(layoutParams);
            }
        }
        this.setCanceledOnTouchOutside(true); // 设置默认点击屏幕外侧时取消dialog
        setContentView(com.iflytek.lab.R.layout.layout_alert_dialog);
        this.titleView = (TextView) this.findViewById(com.iflytek.lab.R.id.title);
        this.messageView = (TextView) this.findViewById(com.iflytek.lab.R.id.message);
        this.leftBtn = (Button) this.findViewById(com.iflytek.lab.R.id.leftBtn);
        this.rightBtn = (Button) this.findViewById(com.iflytek.lab.R.id.rightBtn);
        this.centerBtn = (Button) this.findViewById(com.iflytek.lab.R.id.centerBtn);
        this.divider1 = findViewById(com.iflytek.lab.R.id.divider1);
        this.divider2 = findViewById(com.iflytek.lab.R.id.divider2);

        // 初始化状态
        titleView.setVisibility(View.GONE);
        leftBtn.setVisibility(View.GONE);
        rightBtn.setVisibility(View.GONE);
        centerBtn.setVisibility(View.GONE);
        divider1.setVisibility(View.GONE);
        divider2.setVisibility(View.GONE);
    }

    /**
     * 设置是否可以取消dialog
     * 
     * @param flag
     * @return
     */
    public AlertDialog cancelable(boolean flag) {
        // Back-key and outside-touch cancellation both follow the flag, overriding the
        // outside-touch default set in the constructor.
        setCancelable(flag);
        setCanceledOnTouchOutside(flag);
        return this;
    }

    /**
     * 设置中间按钮
     * 
     * @param resId
     * @return
     */
    public AlertDialog setCenterButton(int resId) {
        // Every centre-button overload ends in the CharSequence and listener variant; a null
        // listener means a click only dismisses.
        setCenterButton(context.getString(resId), null);
        return this;
    }

    /**
     * 设置中间按钮
     * 
     * @param resId
     * @param listener
     * @return
     */
    public AlertDialog setCenterButton(int resId, AlertDialog.OnClickListener listener) {
        setCenterButton(context.getString(resId), listener);
        return this;
    }

    /**
     * 设置中间按钮
     * 
     * @param text
     * @return
     */
    public AlertDialog setCenterButton(CharSequence text) {
        setCenterButton(text, null);
        return this;
    }

    /**
     * 设置中间按钮
     * 
     * @param text
     * @param listener
     * @return
     */
    public AlertDialog setCenterButton(CharSequence text, final OnClickListener listener) {
        centerBtn.setText(text);
        centerBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Dismissing before the listener runs means the listener sees the dialog already
                // closed and may show another dialog.
                dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        // Left and right buttons are left untouched here, so calling this after setLeftButton
        // shows the centre button alongside them.
        centerBtn.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * 设置对话框标题
     * 
     * @param resId
     * @return
     */
    public AlertDialog setDialogitle(int resId) {
        setDialogitle(context.getString(resId));
        return this;
    }

    /**
     * 设置对话框标题
     * 
     * @param title
     * @return
     */
    public AlertDialog setDialogitle(CharSequence title) {
        // Unlike setTitle, this shows the title view even when the text is null or empty.
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(title);
        return this;
    }

    /**
     * 对指定按钮进行加粗显示
     * 
     * @param which
     * @return
     */
    public AlertDialog setHighlight(int which) {
        // Only BTN_LEFT, BTN_RIGHT and BTN_CENTER take effect; other values leave the dialog
        // unchanged. The bold is never reset.
        TextPaint tp = null;
        switch (which) {
            case BTN_LEFT:
                tp = leftBtn.getPaint();
                break;
            case BTN_RIGHT:
                tp = rightBtn.getPaint();
                break;
            case BTN_CENTER:
                tp = centerBtn.getPaint();
                break;
        }
        if (tp != null) {
            tp.setFakeBoldText(true);
        }
        return this;
    }

    /**
     * 设置左侧按钮，默认点击取消窗口
     * 
     * @param resId
     * @return
     */
    public AlertDialog setLeftButton(int resId) {
        setLeftButton(context.getString(resId), null);
        return this;
    }

    /**
     * 设置左侧按钮，默认点击取消窗口
     * 
     * @param resId
     * @param listener
     * @return
     */
    public AlertDialog setLeftButton(int resId, AlertDialog.OnClickListener listener) {
        setLeftButton(context.getString(resId), listener);
        return this;
    }

    /**
     * 设置左侧按钮，默认点击取消窗口
     * 
     * @param text
     * @return
     */
    public AlertDialog setLeftButton(CharSequence text) {
        setLeftButton(text, null);
        return this;
    }

    /**
     * 设置左侧按钮，默认点击取消窗口
     * 
     * @param text
     * @param listener
     * @return
     */
    public AlertDialog setLeftButton(CharSequence text, final OnClickListener listener) {
        // Calling this again replaces both the text and the click handler of the same button.
        leftBtn.setText(text);
        leftBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        // Revealing the left button hides the centre button and divider2, so a centre button set
        // earlier disappears.
        leftBtn.setVisibility(View.VISIBLE);
        divider1.setVisibility(View.VISIBLE);
        centerBtn.setVisibility(View.GONE);
        divider2.setVisibility(View.GONE);
        return this;
    }

    /**
     * 设置dialog内容
     * 
     * @param resId
     * @return {@link AlertDialog}
     */
    public AlertDialog setMessage(int resId) {
        setMessage(context.getString(resId));
        return this;
    }

    /**
     * 设置dialog内容
     * 
     * @param message
     * @return {@link AlertDialog}
     */
    public AlertDialog setMessage(CharSequence message) {
        // A null or empty message leaves messageView unchanged, so text from an earlier call stays
        // visible.
        if (!TextUtils.isEmpty(message)) {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(message);
        }
        return this;
    }

    /**
     * 设置右侧按钮，默认点击取消窗口
     * 
     * @param resId
     * @return
     */
    public AlertDialog setRightButton(int resId) {
        setRightButton(context.getString(resId), null);
        return this;
    }

    /**
     * 设置右侧按钮，默认点击取消窗口
     * 
     * @param resId
     * @param listener
     * @return
     */
    public AlertDialog setRightButton(int resId, AlertDialog.OnClickListener listener) {
        setRightButton(context.getString(resId), listener);
        return this;
    }

    /**
     * 设置右侧按钮，默认点击取消窗口
     * 
     * @param text
     * @return
     */
    public AlertDialog setRightButton(CharSequence text) {
        setRightButton(text, null);
        return this;
    }

    /**
     * 设置右侧按钮，默认点击取消窗口
     * 
     * @param text
     * @param listener
     * @return
     */
    public AlertDialog setRightButton(CharSequence text, final OnClickListener listener) {
        // Same flow as setLeftButton: the click dismisses first, then the optional listener runs.
        rightBtn.setText(text);
        rightBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        // Like the left button, this hides the centre button and divider2; with both sides set,
        // only divider1 separates them.
        rightBtn.setVisibility(View.VISIBLE);
        divider1.setVisibility(View.VISIBLE);
        centerBtn.setVisibility(View.GONE);
        divider2.setVisibility(View.GONE);
        return this;
    }

    /**
     * 设置弹出框头部内容
     * 
     * @param title
     * @return
     */
    public AlertDialog setTitle(String title) {
        // Takes a String, so a call with any other CharSequence resolves to
        // Dialog.setTitle(CharSequence) instead of this method; a null title is ignored, while an
        // empty string shows an empty title view.
        if (title != null) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }
        return this;
    }
}
