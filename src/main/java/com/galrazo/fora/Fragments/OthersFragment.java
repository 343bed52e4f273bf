/*
 * Lists the current user's event history from the server and reloads it every time the fragment
 * resumes. The list and adapter are created once in onCreateView. getHistoryEvents hands each
 * successful reply to the adapter and switches between the list and a no-events message. The
 * layout manager's scroll state is saved in onPause, reapplied on the next resume, and dropped
 * when the view is destroyed.
 */
package com.galrazo.fora.Fragments;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrazo.fora.Adapters.EventsHistoryAdapter;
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

public class OthersFragment extends Fragment
{
    EventsHistoryAdapter historyAdapter;
    private RecyclerView historyEvents_list;
    private TextView no_events_txt;
    /**
     * Passed to the adapter when it is created; later replies reach the adapter through updateData
     * instead of this list.
     */
    ArrayList<EventData> historyEventsArrayList = new ArrayList<>();
    ProgressHUD progressHUD;
    private Parcelable recyclerViewState;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_other, container, false);
        // Controls are built once per view, so the same adapter and layout manager last across
        // resumes, and the saved scroll state goes back to the manager that produced it.
        setControls(rootView);
        return rootView;
    }

    private void setControls(View v)
    {
        no_events_txt = v.findViewById(R.id.no_events_txt);
        historyEvents_list = v.findViewById(R.id.all_events_history_list);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        historyEvents_list.setLayoutManager(llm);
        historyAdapter = new EventsHistoryAdapter(getContext(), historyEventsArrayList);
        historyEvents_list.setAdapter(historyAdapter);
        historyAdapter.notifyDataSetChanged();
    }



    @Override
    public void onResume() {
        super.onResume();
        // The reload is only enqueued, and its callback runs after onResume returns; the restore
        // below acts on the existing layout manager straight away.
        getHistoryEvents();

        // Restore the saved scroll position
        if(recyclerViewState != null)
        {
            historyEvents_list.getLayoutManager().onRestoreInstanceState(recyclerViewState);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        //Save RecyclerView state
        recyclerViewState = historyEvents_list.getLayoutManager().onSaveInstanceState();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A recreated view gets new controls, so its list starts at the top.
        recyclerViewState = null;
    }

    private  void getHistoryEvents()
    {
        progressHUD = ProgressHUD.show(getContext(), getString(R.string.loading_txt),false,null,null);
        APIInterfaces.getEventsHistory apiService =
                MyApplication.retrofitbuilder().create(APIInterfaces.getEventsHistory.class);
        Call<HomeEventResponse> call = apiService.eventsHistory(PreferenceHandler.getInstance().getUser().getId());
        call.enqueue(new Callback<HomeEventResponse>() {
            @Override
            public void onResponse(Call<HomeEventResponse> call, Response<HomeEventResponse> response) {
                progressHUD.dismiss();
                // Only a non-null body with error 0 and a message of Success (any case) changes
                // the screen; other replies only dismiss the loader.
                if (response.body() != null && response.body().getError() == 0 && response.body().getMessage().equalsIgnoreCase("Success")){
                    if (response.body().getData().size() > 0)
                    {
                        no_events_txt.setVisibility(View.GONE);
                        historyEvents_list.setVisibility(View.VISIBLE);
                        historyAdapter.updateData((ArrayList<EventData>)response.body().getData());
                    }
                    else
                    {
                        // An empty history hides the list and shows the message without updating
                        // the adapter.
                        historyEvents_list.setVisibility(View.GONE);
                        no_events_txt.setVisibility(View.VISIBLE);
                    }
                }
            }
            @Override
            public void onFailure(Call<HomeEventResponse> call, Throwable t) {
                progressHUD.dismiss();
                // A failed call shows a toast and leaves the list as it was.
                Logging.Toast(getContext(),"Please Try Again");
            }
        });
    };





}
