/*
 * Wraps a ProgressDialog as a non-cancelable, titleless loading indicator whose layout is chosen
 * by a style set before showing; showDialog skips when already showing, closeDialog dismisses only
 * when showing, and both swallow exceptions.
 */
package com.bf.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import com.jy.win.R;

public class Loading extends ProgressDialog {
    private int style;
    public static int STYLE_LARGE = 0;
    public static int STYLE_SMALL = 1;

    public Loading(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
    }

    public void showDialog() {
        if (isShowing())
            return;
        try {
            Window win = getWindow();
            // Fixed at 460 by 310 pixels on a transparent background. The content view is swapped
            // after show(), and a style other than the two constants keeps the default
            // ProgressDialog content.
            win.setLayout(460, 310);
            win.setBackgroundDrawable(new ColorDrawable(0));
            show();
            if (style == STYLE_LARGE) {
                setContentView(R.layout.progresslayout);
            }
            if (style == STYLE_SMALL) {
                setContentView(R.layout.progresslayout2);
            }
        } catch (Exception e) {

        }

    }

    public void closeDialog() {
        try {
            if (isShowing()) {

                dismiss();

            }
        } catch (Exception e) {

        }
    }

    public void setStyle(int s) {
        style = s;
    }
}
