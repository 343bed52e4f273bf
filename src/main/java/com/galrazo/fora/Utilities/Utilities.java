/*
 * Stateless static helpers shared across screens: a network check, bitmap scaling, an email format
 * check, age from date parts, dialog sizing, runtime permission requests and spinner error
 * display. Each one works only on the objects passed to it.
 */
package com.galrazo.fora.Utilities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Spinner;
import android.widget.TextView;

import com.galrazo.fora.fora.R;

import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utilities {

    /**
     * Returns true when the active network is connected or connecting, and false when there is no
     * active network.
     */
    public static boolean checkOnlineState(Context context) {

        ConnectivityManager connectivityManager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnectedOrConnecting();

    }

    /**
     * Scales each axis on its own, so the aspect ratio is not kept: 200x100 to 100x100 uses
     * factors 0.5 and 1.0. If anything throws, the input bitmap is logged and returned unchanged,
     * so a null bitmap comes back as null.
     */
    public static Bitmap getResizedBitmap(Bitmap bm, int newWidth, int newHeight) {
        Bitmap resizedBitmap;
        try {
            int width = bm.getWidth();
            int height = bm.getHeight();
            float scaleWidth = ((float) newWidth) / width;
            float scaleHeight = ((float) newHeight) / height;

            Matrix m = new Matrix();
            m.postScale(scaleWidth,scaleHeight);
            resizedBitmap = Bitmap.createBitmap(bm, 0, 0, width, height, m, false);

        } catch (Exception e) {
            resizedBitmap = bm;
            Logging.log("ERROR:: "+e.toString());
        }
        return resizedBitmap;
    }

    public static boolean isValidEmail(String email) {
        Pattern pattern;
        Matcher matcher;
        // The local part allows letters, digits, _, - and +, in dot-separated groups. The domain
        // must end in a label of at least two letters. The whole string must match,
        // case-insensitively, and a null email throws.
        String EMAIL_PATTERN = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
        pattern = Pattern.compile(EMAIL_PATTERN, Pattern.CASE_INSENSITIVE);
        matcher = pattern.matcher(email);
        return matcher.matches();
    }

    /**
     * The array holds month (1-based), day and year as strings, in that order. The age is the year
     * difference, minus one if today's day of year is earlier than the birthday's: a difference of
     * 24 with day 70 against day 75 gives 23. Non-numeric parts throw.
     */
    public static String getAge(String[] date) {

        Calendar now = Calendar.getInstance();
        Calendar dob = Calendar.getInstance();

        dob.set(Integer.parseInt(date[2]), Integer.parseInt(date[0]) - 1, Integer.parseInt(date[1]));

        int year1 = now.get(Calendar.YEAR);
        int year2 = dob.get(Calendar.YEAR);
        int age = year1 - year2;
        int dayOfYear1 = now.get(Calendar.DAY_OF_YEAR);
        int dayOfYear2 = dob.get(Calendar.DAY_OF_YEAR);

        if (dayOfYear1 < dayOfYear2) {
            age = age - 1;
        }

        return new Integer(age).toString();
    }

    /**
     * Sizes the dialog as fractions of the screen in pixels, so a width fraction of 0.9 on 1080 px
     * gives 972. A dialog without a window is left unchanged.
     */
    public static void setWindowLayoutForDialog(Dialog dialog, double widthPerc, double heightPerc) {
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            DisplayMetrics metrics = dialog.getContext().getResources().getDisplayMetrics();

            int width = (int) (metrics.widthPixels * widthPerc);
            int height = (int) (metrics.heightPixels * heightPerc);
            dialogWindow.setLayout(width, height);
            dialogWindow.setGravity(Gravity.CENTER);
        }
    }

    /**
     * The request code is always 1, so the result callback cannot tell requests apart by code.
     */
    private static void requestPermission(Context context, final String permission) {
        ActivityCompat.requestPermissions((Activity) context, new String[]{permission}, 1);
    }

    /**
     * Returns 1 when the permission is granted, -1 when a request was just launched, and 0 before
     * Marshmallow, where no runtime request is made. Both rationale branches request in the same
     * way and return -1. The context must be an Activity, or the cast fails.
     */
    public static int checkDevicePermission(Context context, String permission) {
        int permissionState; // Granted=1, Requested=-1, Pre-Marshmallow=0

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            int permissionCheck = ContextCompat.checkSelfPermission(context, permission);
            if (permissionCheck != android.content.pm.PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, permission)) {
                    permissionState = -1;
                    requestPermission(context, permission);
                } else {
                    ActivityCompat.requestPermissions((Activity) context, new String[]{permission}, 1);
                    permissionState = -1;
                }

            } else {
                permissionState = 1;
            }
        } else {
            permissionState = 0;
        }
        return permissionState;
    }
    /**
     * A non-null error is set on the selected item's text; null clears the error and turns the
     * text grey. Either way this happens only when the selected view has a spinner_item text view,
     * and focus moves to the spinner first.
     */
    public static void setSpinnerError(Spinner spinner, String error){

        if (error != null){
            View selectedView = spinner.getSelectedView();
            TextView selectedTextView = selectedView != null ? selectedView.findViewById(R.id.spinner_item) : null;
            if (selectedView != null && selectedTextView instanceof TextView) {
                spinner.requestFocus();
                selectedTextView.setError(error);
            }
        }
        else {
            View selectedView = spinner.getSelectedView();
            TextView selectedTextView = selectedView != null ? selectedView.findViewById(R.id.spinner_item) : null;
            if (selectedView != null && selectedTextView instanceof TextView) {
                spinner.requestFocus();
                selectedTextView.setError(error);
                selectedTextView.setTextColor(Color.GRAY);
            }
        }
    }
}
