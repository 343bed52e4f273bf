/*
 * Inflates the event-creation layout and looks up its fees input field. onCreateView builds the
 * view and returns it to the fragment manager.
 */
package com.galrazo.fora.Fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.galrazo.fora.fora.R;

public class CreateEventFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false for attachToRoot lets the fragment manager attach the view to container
        // itself.
        View view = inflater.inflate(R.layout.fragment_create_event,container,false);
        setControls(view);
        return view;
    }

    private void setControls(View view) {
        EditText et_fees = view.findViewById(R.id.et_fees);
    }

}
