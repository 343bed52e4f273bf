/*
 * Asks for a group name and creates the group for the logged-in user through the CreateGroup
 * service. The host activity must implement onCreateGroupSuccess: onAttach casts the activity to
 * it and throws ClassCastException if it does not. Submit trims the name and shows an error on
 * empty input. Otherwise it sends the name with the stored user's ID. success() fires and the
 * dialog closes only when the server's reply passes the checks in onResponse.
 */
package com.galrazo.fora.PopUpFragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.galrazo.fora.Interfaces.APIInterfaces;
import com.galrazo.fora.Models.CreateGroupResponse;
import com.galrazo.fora.Utilities.Logging;
import com.galrazo.fora.Utilities.MyApplication;
import com.galrazo.fora.Utilities.PreferenceHandler;
import com.galrazo.fora.Utilities.ProgressHUD;
import com.galrazo.fora.Utilities.Utilities;
import com.galrazo.fora.fora.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreateGroupPopUp extends DialogFragment {
    onCreateGroupSuccess mListener;
    String groupName;
    Button btn_submit,btn_cancel;
    EditText edt_group_name;
    ProgressHUD progressHUD;
    public CreateGroupPopUp() {
        // Required empty public constructor
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.create_group_pop_up, container, false);
        setControl(view);
                return view;
    }
    @Override
    public void onResume() {

        super.onResume();
        Utilities.setWindowLayoutForDialog(getDialog(),.95,.5);

    }
    /**
     * getActivity returns the same activity as the parameter here, because super.onAttach has
     * already run.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mListener = (onCreateGroupSuccess)  getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnCompleteListener");
        }
    }
    private void setControl(View v)
    {

        btn_submit=v.findViewById(R.id.btn_submit);
        btn_cancel=v.findViewById(R.id.btn_cancel);
        edt_group_name=v.findViewById(R.id.edt_group_name);
        btn_submit.setOnClickListener(view -> {
            // Because of the trim, input made only of spaces counts as empty.
            groupName=edt_group_name.getText().toString().trim();
            if(groupName.isEmpty())
            {
                edt_group_name.setError("Please Enter Group Name");

            }
            else
                createGroup(PreferenceHandler.getInstance().getUser().getId(),
                        groupName);
        });
        btn_cancel.setOnClickListener(view -> {
          dismiss();
        });
    }
    private void createGroup(int UserId,String groupname)
    {
        progressHUD = ProgressHUD.show(getActivity(), getString(R.string.loading_txt), false, null, null);

        MyApplication.retrofitbuilder().create(APIInterfaces.CreateGroup.class)
                .createGroup(UserId,groupname)
                .enqueue(new Callback<CreateGroupResponse>() {
                    @Override
                    public void onResponse(Call<CreateGroupResponse> call, Response<CreateGroupResponse> response) {
                        progressHUD.dismiss();
                     // Success needs a body with error 0 and a message equal to Success in any
                     // case. Any other response closes the HUD and leaves the dialog open without
                     // showing a message.
                     if(response.body()!=null&&response.body().getError()==0&&response.body().getMessage().equalsIgnoreCase("Success"))
                     {
                         mListener.success();
                         dismiss();
                     }

                    }

                    @Override
                    public void onFailure(Call<CreateGroupResponse> call, Throwable t) {
                        // A network failure shows a toast and also leaves the dialog open.
                        progressHUD.dismiss();
                        Logging.Toast(getActivity(),"Try again later");
                    }
                });
    }


    /**
     * Implemented by the host activity, which is told once the server accepts the group.
     */
    public interface onCreateGroupSuccess
    {
        void success();
}

}
