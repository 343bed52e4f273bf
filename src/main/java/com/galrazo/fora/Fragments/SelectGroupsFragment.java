/*
 * Asks the server for a user's groups tied to an event id and shows them in an expandable list, or
 * a "There is no groups yet" message when none arrive. onCreateView reads event_id and starts the
 * request. Everything visible is built later, in setControls, from the callback. updateAdapter
 * forwards a player's status change to that adapter, so it depends on a callback having already
 * run.
 */
package com.galrazo.fora.Fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrazo.fora.Adapters.ExpandableRecyclerViewAdapter;
import com.galrazo.fora.ExpandableRecyclerView.listeners.GroupExpandCollapseListener;
import com.galrazo.fora.ExpandableRecyclerView.models.ExpandableGroup;
import com.galrazo.fora.Interfaces.APIInterfaces;
import com.galrazo.fora.Models.GroupData;
import com.galrazo.fora.Models.GroupWrapper;
import com.galrazo.fora.Models.Groups;
import com.galrazo.fora.Utilities.MyApplication;
import com.galrazo.fora.Utilities.PreferenceHandler;
import com.galrazo.fora.fora.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SelectGroupsFragment extends Fragment {

    View view;
    RecyclerView expandableListView;
    ArrayList<GroupData> groupData=new ArrayList<>();
    TextView tv_no_groups;
    ExpandableRecyclerViewAdapter adapter;
    Bundle bundle;
    private int eventID;
    List<Groups> groups =new ArrayList<>();
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.fragment_select_groups, container, false);
        bundle = getArguments();
        // If the arguments have no "event_id", the default 0 is sent to the server.
        eventID=bundle.getInt("event_id",0);

        getUserGroups();


        return view;
    }

    /**
     * This runs only after the request answers or fails: on success, an error reply and a
     * failure. groupData and groups are filled together, so the empty check and the adapter agree.
     */
    private void setControls(View view) {
        expandableListView = view.findViewById(R.id.expand_groups_list);
        tv_no_groups=view.findViewById(R.id.no_event_txt);
        // The empty check uses groupData, while the adapter is built from groups. The callback
        // fills both together.
        if(groupData.size()==0) {
            expandableListView.setVisibility(View.GONE);
            tv_no_groups.setVisibility(View.VISIBLE);
            tv_no_groups.setText("There is no groups yet");
        }
        else{
            expandableListView.setVisibility(View.VISIBLE);
            tv_no_groups.setVisibility(View.GONE);
        }
        DividerItemDecoration decoration = new DividerItemDecoration(expandableListView.getContext(), DividerItemDecoration.VERTICAL);
        // A new divider is added on every setControls call, and each call also builds a new
        // adapter from the current groups.
        expandableListView.addItemDecoration(decoration);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        adapter = new ExpandableRecyclerViewAdapter(groups, getContext());


        expandableListView.setLayoutManager(layoutManager);
        expandableListView.setAdapter(adapter);


        adapter.setOnGroupExpandCollapseListener(new GroupExpandCollapseListener() {
            @Override
            public void onGroupExpanded(ExpandableGroup group, int groupIndex) {
                // When the expanded group is the last group, the list scrolls to the end so that
                // group's children come into view.
                if (adapter.getGroups().size() - 1 == groupIndex) {
                    expandableListView.smoothScrollToPosition(adapter.getItemCount());
                }
            }

            @Override
            public void onGroupCollapsed(ExpandableGroup group) {

            }
        });
    }

    /**
     * adapter is null until the request's callback has run setControls, so this call needs that
     * callback to have finished.
     */
    public void updateAdapter(int playerId, int status) {

        adapter.onPlayerStatChanged(playerId, status);

    }



    private void getUserGroups() {
        APIInterfaces.getPlayerGroupsNotInEvent apiInterface = MyApplication.retrofitbuilder().create(APIInterfaces.getPlayerGroupsNotInEvent.class);
        // The request carries the stored user's id and eventID and is queued asynchronously, so
        // onCreateView returns before any list exists.
        Call<GroupWrapper> call = apiInterface.getGroups(PreferenceHandler.getInstance().getUser().getId(), eventID);

        call.enqueue(new Callback<GroupWrapper>() {
            @Override
            public void onResponse(Call<GroupWrapper> call, Response<GroupWrapper> response) {
                // A reply counts as success only if the body is present, error is 0, and the
                // message equals "Success" ignoring case. Any other reply goes to the else branch.
                if (response.body() != null && response.body().getError() == 0 && response.body().getMessage().equalsIgnoreCase("Success")) {
                    groupData = (ArrayList<GroupData>) response.body().getData();

                    // Each GroupData becomes a Groups holding its name, children and id. A new view
                    // of the same fragment fetches again, so groups is refilled, not appended to.
                    groups.clear();
                    for (int i=0;i<groupData.size();i++){
                        groups.add(new Groups(groupData.get(i).getGroupName(),groupData.get(i).getData(),groupData.get(i).getID()));
                    }
                    setControls(view);
                }else {
                    // An unsuccessful reply leaves groupData and groups as they were, so the
                    // screen shows whatever they hold, which is empty on a first load.
                    setControls(view);}
            }

            // On a network failure the "no groups" message is shown, with the adapter that
            // updateAdapter needs.
            @Override
            public void onFailure(Call<GroupWrapper> call, Throwable t) {
                setControls(view);
            }
        });
    }

}
