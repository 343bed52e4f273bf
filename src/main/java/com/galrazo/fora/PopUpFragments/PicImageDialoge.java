/*
 * Shows a titled list of image source choices from the take_photo string array and reports the
 * chosen label to an optional listener. It uses the platform DialogFragment, not the support one.
 */
package com.galrazo.fora.PopUpFragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import com.galrazo.fora.fora.R;

public class PicImageDialoge extends DialogFragment {
    String[] picMode;
    private IPicModeSelectListener iPicModeSelectListener;

    public PicImageDialoge() {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        picMode = getResources().getStringArray(R.array.take_photo);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.choose_image_dialog_title));
        // which indexes picMode, and the listener gets the label string, not the index.
        // AlertDialog closes the dialog after an item tap, so with no listener set a tap only
        // closes it.
        builder.setItems(picMode, (dialog, which) -> {
            if (iPicModeSelectListener != null)
                iPicModeSelectListener.onPicModeSelected(picMode[which]);
        });

        builder.setNegativeButton(getString(R.string.cancel_txt), (dialog, which) -> dismiss());
        return builder.create();
    }

    /**
     * Set this before the user picks an item. A null listener is allowed.
     */
    public void setiPicModeSelectListener(IPicModeSelectListener iPicModeSelectListener) {
        this.iPicModeSelectListener = iPicModeSelectListener;
    }

    public interface IPicModeSelectListener {
        void onPicModeSelected(String mode);
    }
}
