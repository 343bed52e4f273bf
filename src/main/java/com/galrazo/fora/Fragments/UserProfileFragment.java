/*
 * Shows the logged-in user's stored profile: name, gender, age in the toolbar, contact details,
 * position, attendance and no-show counts, and photo. onCreateView sets up the toolbar, and
 * onResume rereads the user from PreferenceHandler and calls setControls. That way the views are
 * refilled each time the fragment resumes. setControls also wires the buttons for groups, logout
 * and profile editing.
 */
package com.galrazo.fora.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrazo.fora.Activities.EditUserProfileActivity;
import com.galrazo.fora.Activities.UserGroupsActivity;
import com.galrazo.fora.Login.LoginActivity;
import com.galrazo.fora.Models.UserData;
import com.galrazo.fora.Utilities.PreferenceHandler;
import com.galrazo.fora.Utilities.Utilities;
import com.galrazo.fora.Utilities.Utils;
import com.galrazo.fora.fora.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserProfileFragment extends Fragment {

    private UserData userData;
    private CircleImageView user_img;
    private ImageView edit_img;
    private TextView tv_name_gender, toolbar_txt, tv_address, tv_email, tv_phone, tv_position, tv_games, tv_noshow;
    private Button btn_logout,btn_groups;
    private Toolbar toolbar;
    View v;
    /**
     * width and height are declared but not read or written in this class.
     */
    private int width, height;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        v=inflater.inflate(R.layout.fragment_user_profile,container,false);
        userData= PreferenceHandler.getInstance().getUser();

        toolbar = v.findViewById(R.id.toolbar);
        toolbar_txt = v.findViewById(R.id.toolbar_txt);
        // The toolbar's own title is blanked because the name and age are shown in toolbar_txt.
        toolbar.setTitle("");
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The user is read again on every resume, for example on return from another activity, and
        // setControls rebinds all views and listeners.
        userData= PreferenceHandler.getInstance().getUser();
        setControls(v);
    }

    private void setControls(View view) {
        user_img = view.findViewById(R.id.user_img);
        edit_img = view.findViewById(R.id.edit_profile);
        tv_name_gender = view.findViewById(R.id.name_gender_txt);
        tv_phone = view.findViewById(R.id.mobile_txt);
        tv_address =  view.findViewById(R.id.address_txt);
        tv_email =  view.findViewById(R.id.email_txt);
        tv_position =  view.findViewById(R.id.position_txt);
        tv_games =  view.findViewById(R.id.attend_cnt);
        tv_noshow = view.findViewById(R.id.no_show_cnt);

        btn_groups=view.findViewById(R.id.btn_groups);
        btn_groups.setOnClickListener(v -> startActivity(new Intent(getContext(), UserGroupsActivity.class)));

        btn_logout=view.findViewById(R.id.btn_logout);
        btn_logout.setOnClickListener(v -> {
            // Logout clears the stored user, opens LoginActivity, and finishes the host activity
            // so pressing back does not return to this screen.
            PreferenceHandler.getInstance().clearUserData();
            startActivity(new Intent(getContext(), LoginActivity.class));
            getActivity().finish();
        });


        edit_img.setOnClickListener(v -> {

            Intent intent = new Intent(getContext(), EditUserProfileActivity.class);
            // The current userData goes into the edit screen's intent under "userData"; it is null
            // if no user is stored.
            intent.putExtra("userData", userData);
            startActivity(intent);

        });

        // With no stored user, the text views keep their layout contents, but the button listeners
        // set above still work.
        if (userData != null) {

            tv_name_gender.setText(userData.getName() + "," + userData.getGender());
            tv_phone.setText(userData.getMobile());

            tv_address.setText(userData.getArea());
            // The birth date is split on "/". For example, "a/b/c" becomes three parts, which are
            // passed to Utilities.getAge.
            toolbar_txt.setText(userData.getName() + ", " + Utilities.getAge(userData.getBrithdate().split("/")));
            tv_email.setText(userData.getMail());
            // Appending "" passes the counts to setText as text.
            tv_games.setText(userData.getAttandanceCount() + "");
            tv_noshow.setText(userData.getNoShowCount() + "");
            tv_position.setText(userData.getPosition());
            Utils.loadImageWithProgress(user_img, userData.getUserImage());
        }
    }

}
