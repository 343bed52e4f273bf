/*
 * Lists users who are not yet in an event so they can be picked. onCreateView builds the list with
 * an empty adapter, reads event_id, and starts the fetch. When the fetch succeeds, the fetched
 * users fill the same list the adapter holds. updateAdapter forwards a player's status change to
 * that adapter.
 */
package com.galrazo.fora.Fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galrazo.fora.Adapters.AddPlayersAdapter;
import com.galrazo.fora.Interfaces.APIInterfaces;
import com.galrazo.fora.Models.AllUsersModel;
import com.galrazo.fora.Models.UsersDataModel;
import com.galrazo.fora.Utilities.Logging;
import com.galrazo.fora.Utilities.MyApplication;
import com.galrazo.fora.Utilities.ProgressHUD;
import com.galrazo.fora.fora.R;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SelectPlayersFragment extends Fragment {

    RecyclerView users_list;
    AddPlayersAdapter adapter;
    ArrayList<UsersDataModel> usersArrayList = new ArrayList<>();
    Bundle bundle;
    private int eventID;
    ProgressHUD progressHUD;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_select_players, container, false);
        // The adapter is created here, before the request, so updateAdapter can be called as soon
        // as the view exists.
        setControls(view);
        bundle = getArguments();
        // If no "event_id" argument is present, 0 is sent as the event id.
        eventID=bundle.getInt("event_id",0);

        getAllUsers();


        return view;
    }

    private void setControls(View view) {
        users_list = view.findViewById(R.id.users_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        users_list.setLayoutManager(layoutManager);
        adapter = new AddPlayersAdapter(getContext(), usersArrayList);
        users_list.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    public void updateAdapter(int playerId, int status) {
        adapter.onPlayerStatChanged(playerId, status);

    }

    private void getAllUsers() {
        // The progress indicator is shown before the request is queued and is dismissed in both
        // onResponse and onFailure.
        progressHUD = ProgressHUD.show(getContext(), getString(R.string.loading_txt), false, null, null);
        APIInterfaces.getPlayersOutEvent apiInterface = MyApplication.retrofitbuilder().create(APIInterfaces.getPlayersOutEvent.class);
        Call<AllUsersModel> call = apiInterface.get_players_out_event(
                eventID);


        call.enqueue(new Callback<AllUsersModel>() {
            @Override
            public void onResponse(Call<AllUsersModel> call, Response<AllUsersModel> response) {
                progressHUD.dismiss();
                // The list is replaced only when the reply is marked "Success" with error 0 and
                // holds at least one user. An empty or error reply leaves the previous list
                // showing.
                if (response.body() != null && response.body().getError() == 0 && response.body().getMessage().equalsIgnoreCase("Success") && response.body().getData().size() > 0) {
                    // usersArrayList is cleared and refilled rather than reassigned, because it is
                    // the object passed to the adapter in setControls.
                    usersArrayList.clear();
                    usersArrayList.addAll(response.body().getData());
                    adapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onFailure(Call<AllUsersModel> call, Throwable t) {
                progressHUD.dismiss();
                // A failure shows a toast and leaves the list as it was, which is empty on a first
                // load.
                Logging.Toast(getContext(), "Please Check your Internet Connection");
            }
        });
    }

}
