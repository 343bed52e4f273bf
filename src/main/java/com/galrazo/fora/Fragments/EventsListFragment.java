/*
 * Shows the current user's full events list under a toolbar with search and create actions, and
 * reloads it from the server each time the fragment resumes. onCreateView builds the toolbar, and
 * its search box filters the adapter as the text changes. onResume enqueues the request, then
 * setControls finds the list views and builds a fresh adapter over allEventsList. The request's
 * callback refills that shared list and switches between the list and an empty-state message, so
 * it relies on setControls having run first.
 */
package com.galrazo.fora.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.galrazo.fora.Activities.CreateEventActivity;
import com.galrazo.fora.Adapters.Events_Recycler_View_Adapter;
import com.galrazo.fora.Interfaces.APIInterfaces;
import com.galrazo.fora.Models.EventData;
import com.galrazo.fora.Models.HomeEventResponse;
import com.galrazo.fora.Utilities.Logging;
import com.galrazo.fora.Utilities.MyApplication;
import com.galrazo.fora.Utilities.PreferenceHandler;
import com.galrazo.fora.Utilities.ProgressHUD;
import com.galrazo.fora.fora.R;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EventsListFragment extends Fragment {
    View v;
    RecyclerView all_events_list;
    private Toolbar toolbar;
    private TextView no_events_txt;
    ProgressHUD progressHUD;

    private Events_Recycler_View_Adapter events_adapter;

    /**
     * Backing list handed to each new adapter; a successful non-empty reply clears and refills it
     * in place, and onSaveInstanceState writes it out.
     */
    ArrayList<EventData> allEventsList = new ArrayList<>();
    Button create_event_btn;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_eventslist, container, false);

        toolbar = v.findViewById(R.id.toolbar);
        toolbar.inflateMenu(R.menu.event_list_menu);
        final MenuItem search_btn = toolbar.getMenu().findItem(R.id.btn_search_list);
        MenuItem create_btn = toolbar.getMenu().findItem(R.id.btn_create_event_list);

        // This toolbar item and the button wired in setControls open the same create-event screen.
        create_btn.setOnMenuItemClickListener(item -> {
            Intent create_event_intent = new Intent(getContext(), CreateEventActivity.class);
            getContext().startActivity(create_event_intent);
            return true;
        });
        SearchView sv = (SearchView) search_btn.getActionView();

        sv.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                Logging.log("Search Keyword == " + query);
                // Returning false leaves submit handling to the SearchView; filtering already
                // happens on every text change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // events_adapter is assigned in setControls during onResume, and each change
                // refilters with the whole current query text.
                events_adapter.getFilter().filter(newText);
                return true;
            }
        });

        return v;

    }

    @Override
    public void onResume() {
        super.onResume();
        // The request is only enqueued here, and Retrofit delivers its callback later on the main
        // thread, so setControls has already found the views and built the adapter the callback
        // uses.
        getAllEvents();
        setControls(v);
    }

    private void setControls(View v) {
        all_events_list = v.findViewById(R.id.all_events_list);
        no_events_txt = v.findViewById(R.id.no_events_txt);

        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        all_events_list.setLayoutManager(llm);
        // Every resume makes a new adapter over the same allEventsList, so it starts with whatever
        // the last load left in it.
        events_adapter = new Events_Recycler_View_Adapter(getContext(), allEventsList);
        all_events_list.setAdapter(events_adapter);
        events_adapter.notifyDataSetChanged();

        create_event_btn = v.findViewById(R.id.btn_create);
        create_event_btn.setOnClickListener(view ->
        {
            Intent create_event_intent = new Intent(getContext(), CreateEventActivity.class);
            getContext().startActivity(create_event_intent);
        });
    }


    private void getAllEvents() {
        progressHUD = ProgressHUD.show(getContext(), getString(R.string.loading_txt), false, null, null);
        APIInterfaces.getAllEventsInterface apiService =
                MyApplication.retrofitbuilder().create(APIInterfaces.getAllEventsInterface.class);
        Call<HomeEventResponse> call = apiService.getAllEvents(PreferenceHandler.getInstance().getUser().getId());
        call.enqueue(new Callback<HomeEventResponse>() {
            @Override
            public void onResponse(Call<HomeEventResponse> call, Response<HomeEventResponse> response) {
                progressHUD.dismiss();
                // A reply counts only with a non-null body, error 0 and a message equal to Success
                // (case ignored); any other reply only dismisses the loader.
                if (response.body() != null && response.body().getError() == 0 && response.body().getMessage().equalsIgnoreCase("Success")) {
                    if (response.body().getData().size() > 0) {
                        no_events_txt.setVisibility(View.GONE);
                        all_events_list.setVisibility(View.VISIBLE);
                        // Clearing first means a reload replaces the old items rather than
                        // appending, so repeated resumes don't duplicate events.
                        allEventsList.clear();
                        allEventsList.addAll(response.body().getData());
                        all_events_list.setAdapter(events_adapter);
                        events_adapter.notifyDataSetChanged();
                    } else {
                        // An empty reply hides the list but does not clear allEventsList, so
                        // earlier items stay in it.
                        all_events_list.setVisibility(View.GONE);
                        no_events_txt.setVisibility(View.VISIBLE);
                    }

                }
            }

            @Override
            public void onFailure(Call<HomeEventResponse> call, Throwable t) {
                progressHUD.dismiss();
                Logging.Toast(getContext(), "Please Try Again");
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // putParcelableArrayList needs Parcelable elements, so EventData must implement
        // Parcelable; the list is stored under the key EventsList.
        outState.putParcelableArrayList("EventsList", allEventsList);
        super.onSaveInstanceState(outState);
    }
}
