/*
 * Modal loading dialog showing an animated spinner and an optional message. The static show builds
 * it from the progress_hud layout with the ProgressHUD style, displays it and returns it, so the
 * caller can dismiss it or change the text later with setMessage. The spinner animation is started
 * from the focus callback, once the window is attached.
 */
package com.galrazo.fora.Utilities;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrazo.fora.fora.R;

public class ProgressHUD extends Dialog {
    public ProgressHUD(Context context) {
        super(context);
    }

    public ProgressHUD(Context context, int theme) {
        super(context, theme);
    }

    public static ProgressHUD show(Context context, CharSequence message,
                                   boolean cancelable, DialogInterface.OnCancelListener cancelListener, Typeface messageTypeface) {


        ProgressHUD dialog = new ProgressHUD(context, R.style.ProgressHUD);

        dialog.setTitle("");
        dialog.setContentView(R.layout.progress_hud);

        // A null or empty message hides the text view entirely.
        if (message == null || message.length() == 0) {
            dialog.findViewById(R.id.message).setVisibility(View.GONE);
        } else {
            TextView txt = dialog.findViewById(R.id.message);
            txt.setTypeface(messageTypeface);
            txt.setText(message);
        }

        dialog.setCancelable(cancelable);
        // A touch outside never cancels the dialog. Back cancels it only when cancelable is true,
        // and then calls cancelListener.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(cancelListener);

        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        // Darkens the screen behind the dialog by 20%.
        lp.dimAmount=0.2f;
        dialog.getWindow().setAttributes(lp);

        dialog.show();

        return dialog;
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus){
        ImageView imageView = findViewById(R.id.spinnerImageView);
        AnimationDrawable spinner = (AnimationDrawable) imageView.getBackground();
        spinner.start();
    }

    public void setMessage(CharSequence message,Typeface messageTypeface) {
        // A null or empty message is ignored and the current text stays. A text view that show had
        // hidden is made visible again.
        if (message != null && message.length() > 0) {
            findViewById(R.id.message).setVisibility(View.VISIBLE);
            TextView txt = findViewById(R.id.message);
            txt.setText(message);
            txt.setTypeface(messageTypeface);
            txt.invalidate();
        }
    }
}
