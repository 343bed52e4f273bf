/*
 * Static shortcuts for feedback: an error-level log line under the fixed tag "TAG", a short toast,
 * and a long snackbar.
 */
package com.galrazo.fora.Utilities;

import android.content.Context;
import android.support.design.widget.Snackbar;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

public class Logging {

    public static void log(String message) {
        Log.e("TAG", message);
    }

    public static void Toast(Context context, String txt) {
        Toast.makeText(context, txt, Toast.LENGTH_SHORT).show();
    }

    public static void Snackbar(View view, String txt) {
        Snackbar.make(view, txt, Snackbar.LENGTH_LONG).show();
    }
}
