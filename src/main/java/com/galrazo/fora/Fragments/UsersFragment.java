/*
 * Shows every user returned by the players endpoint in a vertical list, with a toolbar search box
 * that narrows the list as the user types. onCreateView inflates the layout and calls setControls
 * to build the toolbar, the search listener, the list and the adapter. Only then does it call
 * getAllUsers, so the adapter exists before the request's callback or any query text reaches it.
 * The request runs asynchronously under a modal progress indicator, and a successful reply
 * replaces the adapter's list.
 */
package com.galrazo.fora.Fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galrazo.fora.Adapters.UsersListAdapter;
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

public class UsersFragment extends Fragment
{
    private Toolbar toolbar;
    RecyclerView users_list;
    UsersListAdapter adapter;
    ProgressHUD progressHUD;
    ArrayList<UsersDataModel> usersArrayList = new ArrayList<>();
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_userslist, container, false);
        setControls(view);
        // Must come after setControls, because both the response callback and the search listener
        // dereference adapter, which setControls creates.
        getAllUsers();
        return view;
    }

    private void setControls(View view)
    {
        toolbar = view.findViewById(R.id.toolbar);
        toolbar.inflateMenu(R.menu.users_list_toolbar);
        // The search box is the action view of the btn_search menu item, so the menu must be
        // inflated first, as on the line above; otherwise findItem finds no item.
        SearchView searchView = (SearchView) toolbar.getMenu().findItem(R.id.btn_search).getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener()
        {
            @Override
            public boolean onQueryTextSubmit(String s)
            {
                Logging.log("Search Keyword == " + s);
                // Returning false leaves the submit to the SearchView's default handling; the
                // keyword is only logged, since filtering already happens on each text change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s)
            {

                // Runs on every keystroke, including an empty string when the box is cleared; what
                // an empty query shows is up to the adapter's filter.
                adapter.getFilter().filter(s);
                return false;
            }
        });

        users_list = view.findViewById(R.id.users_list);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        users_list.setLayoutManager(manager);
        adapter = new UsersListAdapter(getContext());
        users_list.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    private void getAllUsers()
    {
        // Both callbacks dismiss this indicator, so it stays up until the request ends either way.
        progressHUD = ProgressHUD.show(getContext(), getString(R.string.loading_txt), false, null, null);
        APIInterfaces.allUsers allUsers = MyApplication.retrofitbuilder().create(APIInterfaces.allUsers.class);
        Call<AllUsersModel> call = allUsers.getAllUsers();
        call.enqueue(new Callback<AllUsersModel>() {
            @Override
            public void onResponse(Call<AllUsersModel> call, Response<AllUsersModel> response) {
                progressHUD.dismiss();
                if (response.body() != null)
                {
                    // A list is pushed only when error is 0, the message equals "Success" ignoring
                    // case, and data is non-empty; any other body, such as error 1 or an empty
                    // data list, leaves the adapter unchanged and shows no message.
                    if (response.body().getError() == 0 && response.body().getMessage().equalsIgnoreCase("Success") && response.body().getData().size() > 0)
                    {
                        adapter.updateList((ArrayList<UsersDataModel>) response.body().getData());
                    }
                }
                else
                {
                    // Reached when body() is null, which Retrofit returns for a non-2xx status.
                    Logging.Toast(getContext(), "Try Again Later");
                }
            }

            @Override
            public void onFailure(Call<AllUsersModel> call, Throwable t) {
                progressHUD.dismiss();
                // Network and conversion failures end here with the same message as a missing
                // body.
                Logging.Toast(getContext(), "Try Again Later");
            }
        });
    }
}
