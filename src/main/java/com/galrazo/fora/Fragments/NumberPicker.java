/*
 * Shows a dialog with a number picker that runs from 0 or 1 up to 50, for a player count or a
 * waiting count, and reports the chosen number to the host activity. The caller passes from and
 * value arguments. from sets the title and minimum and is echoed back with the result, so one host
 * can tell the two uses apart. Done sends the number and closes; cancel closes without a callback.
 */
package com.galrazo.fora.Fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.galrazo.fora.fora.R;

public class NumberPicker extends DialogFragment {
    private android.widget.NumberPicker picker;
    private Button cancel_btn,done_btn;
    private TextView title_tv;
    private int from , value;
    private String title;
    private NumberPicker.OnCompleteListener mListener;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.number_picker, container, false);
        // The no-title feature is requested here, before the dialog's content is set, and outside
        // taps don't close the dialog.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().getWindow().setBackgroundDrawableResource(R.drawable.corners_layout);
        picker = rootView.findViewById(R.id.no_picker);
        cancel_btn = rootView.findViewById(R.id.cancel_btn);
        done_btn = rootView.findViewById(R.id.done_btn);
        // from 0 means players with minimum 1; any other value means waiting with minimum 0.
        // Bundle.getInt returns 0 for a missing key, so with no argument the dialog acts as
        // players.
        from = getArguments().getInt("from");
        if (from == 0){
            title = "Players";
            picker.setMinValue(1);
        }
        else{
            title = "Waiting";
            picker.setMinValue(0);
        }
        value = getArguments().getInt("value");
        picker.setMaxValue(50);
        // value -1 means nothing is chosen yet, so the picker starts at its minimum: 1 for
        // players, 0 for waiting.
        if (value == -1){
            if (from == 0){
                picker.setValue(1);
            }
            else
                picker.setValue(0);
        }
        else
            picker.setValue(value);
        title_tv = rootView.findViewById(android.support.v4.R.id.title);
        title_tv.setText(title);
        cancel_btn.setOnClickListener(view -> closePopup());
        done_btn.setOnClickListener(v -> sendPickerNo());
        return rootView;
    }
    private void closePopup()
    {
        dismiss();
    }
    private void sendPickerNo()
    {
        // from is sent back unchanged so the host knows which count it received.
        mListener.onComplete(picker.getValue(),from);
        dismiss();
    }

    public interface OnCompleteListener {
        void onComplete(int number, int from);
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement OnCompleteListener; otherwise attaching throws with
            // a message naming it.
            mListener = (NumberPicker.OnCompleteListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnCompleteListener");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Window window = getDialog().getWindow();

        Display display = window.getWindowManager().getDefaultDisplay();
        int height = display.getHeight();
        // Size the dialog to 85% of the screen width and 50% of its height
        window.setLayout((int) (display.getWidth() * .85), (int) (height * 0.50));
        window.setGravity(Gravity.CENTER);

    }
}
