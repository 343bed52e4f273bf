/*
 * Builds the home screen: a toolbar with search, create-event and notification-badge actions, a
 * banner image sized to the screen, and a list of events loaded from the server on every resume.
 * onCreateView wires the toolbar and the live notification badge. onResume rebuilds the list
 * controls through setControls, starts the request in getEvents, and then reapplies any scroll
 * position saved in onPause. The host activity must implement OnFragmentInteractionListener, which
 * the view-events button calls.
 */
package com.galrazo.fora.Fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galrazo.fora.Activities.CreateEventActivity;
import com.galrazo.fora.Activities.NotificationActivity;
import com.galrazo.fora.Adapters.Events_Recycler_View_Adapter;
import com.galrazo.fora.DataBase.ForaDataBase;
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

public class MainPageFragment_Scroll extends Fragment {
    View v;
    private Toolbar toolbar;
    private AppBarLayout appBar;
    private TextView txt_notification_count;

    private ImageView ads_img;
    private LinearLayout no_events_view;
    private RecyclerView events_list;
    private Events_Recycler_View_Adapter events_adapter;
    private ArrayList<EventData> eventsList = new ArrayList<>();

    private Button create_event_btn,show_events_btn;

    /**
     * Scroll state of the list's layout manager: saved in onPause, reapplied in onResume and
     * dropped in onDestroyView.
     */
    private Parcelable recyclerViewState;

    ProgressHUD progressHUD;

    /**
     * Set in onAttach and cleared in onDetach; only the view-events button calls it.
     */
    private OnFragmentInteractionListener mListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_mainpage_scroll, container, false);

        // The whole inflated layout starts transparent and animates to opaque.
        fadeIn(v);
        this.appBar = v.findViewById(R.id.app_bar);
        toolbar = v.findViewById(R.id.toolbar);

        toolbar.inflateMenu(R.menu.home_page_toolbar);
        MenuItem search_btn = toolbar.getMenu().findItem(R.id.btn_search);
        MenuItem create_btn = toolbar.getMenu().findItem(R.id.btn_create_event);
        MenuItem item = toolbar.getMenu().findItem(R.id.btn_notification);

        // The notification item uses a custom action view, so clicks are handled on that layout
        // instead of through a menu-item listener, and the count text is found inside it.
        RelativeLayout notify = (RelativeLayout) item.getActionView();
        txt_notification_count = notify.findViewById(R.id.txtcount);
        notify.setOnClickListener(view -> getActivity().startActivity(new Intent(getContext(), NotificationActivity.class)));

        create_btn.setOnMenuItemClickListener(item1 -> {
            Intent create_event_intent = new Intent(getContext(), CreateEventActivity.class);
            getContext().startActivity(create_event_intent);
            return true;
        });
        SearchView sv = (SearchView) search_btn.getActionView();
        // The search field's inner text view is looked up by id so its hint and typed text can
        // both be coloured white.
        SearchView.SearchAutoComplete searchAutoComplete = sv.findViewById(R.id.search_src_text);

        searchAutoComplete.setHintTextColor(getContext().getResources().getColor(R.color.white));
        searchAutoComplete.setTextColor(getContext().getResources().getColor(R.color.white));


        sv.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                Logging.log("Search Keyword == " + query);

                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                // events_adapter is built in setControls during onResume; each change refilters
                // with the full current query.
                events_adapter.getFilter().filter(newText);
                return true;
            }
        });

        // The lifecycle owner is this fragment's view, so the badge keeps updating for as long as
        // the view lives and a new view gets one new observer. A count of zero hides the badge;
        // any other count is shown as digits.
        ForaDataBase.getInstance(getContext()).foraDao().getNotificationCount().observe(getViewLifecycleOwner(), count ->
        {

            if (count == 0) {
                txt_notification_count.setVisibility(View.GONE);
            } else {
                txt_notification_count.setVisibility(View.VISIBLE);
                txt_notification_count.setText(String.valueOf(count));
            }

        });

        return v;
    }

    private void setControls(View v) {

        ads_img = v.findViewById(R.id.ads_img);

        no_events_view = v.findViewById(R.id.no_events_view);
        create_event_btn = v.findViewById(R.id.btn_create);
        create_event_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent create_event_intent = new Intent(getContext(), CreateEventActivity.class);
                getContext().startActivity(create_event_intent);
            }
        });

        show_events_btn = v.findViewById(R.id.btn_view_events);
        // mListener is set in onAttach, which throws if the host lacks the interface, so it is
        // present while the fragment is attached.
        show_events_btn.setOnClickListener(view -> mListener.onOpenAllEventsInteraction());


        // The banner is as wide as the screen and half as tall, so a 1080-pixel-wide display gives
        // 1080 by 540. FIT_XY stretches the image to fill that box whatever its own ratio.
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int width = displaymetrics.widthPixels;
        int height = width / 2;
        ads_img.requestLayout();
        ads_img.getLayoutParams().height = height;
        ads_img.getLayoutParams().width = width;
        ads_img.setScaleType(ImageView.ScaleType.FIT_XY);


        this.events_list = v.findViewById(R.id.fragment_list_rv);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        events_list.setLayoutManager(llm);
        events_list.setHasFixedSize(true);
        // Each resume builds a new adapter, and getEvents then supplies the items through
        // updateData.
        this.events_adapter = new Events_Recycler_View_Adapter(getContext(), eventsList);
        events_list.setAdapter(events_adapter);


    }

    public void onPause() {
        super.onPause();
        // Captured on every pause, so coming back from another screen keeps the list's scroll
        // position.
        recyclerViewState = events_list.getLayoutManager().onSaveInstanceState();
    }

    public void onDestroyView() {
        super.onDestroyView();
        // Clearing here makes a newly created view start at the top instead of taking the old
        // view's position.
        recyclerViewState = null;
    }

    @Override
    public void onResume() {
        super.onResume();

        // setControls runs first because it installs a fresh layout manager and adapter. Both
        // getEvents' callback and the restore below act on them, and restoring earlier would
        // target the replaced manager.
        setControls(v);
        getEvents();


        // Restore the saved scroll position
        if (recyclerViewState != null) {
            events_list.getLayoutManager().onRestoreInstanceState(recyclerViewState);
        }

    }

    private void fadeIn(View view) {
        // Fades the given view in from fully transparent.
        view.setAlpha(0);
        view.setVisibility(View.VISIBLE);
        view.animate().alpha(1);
    }

    private void getEvents() {
        // The loader can't be cancelled by the user and is dismissed in both callback paths.
        progressHUD = ProgressHUD.show(getContext(), getString(R.string.loading_txt), false, null, null);
        APIInterfaces.getEventsInterface apiService =
                MyApplication.retrofitbuilder().create(APIInterfaces.getEventsInterface.class);
        Call<HomeEventResponse> call = apiService.getEvents(PreferenceHandler.getInstance().getUser().getId());
        call.enqueue(new Callback<HomeEventResponse>() {
            @Override
            public void onResponse(Call<HomeEventResponse> call, Response<HomeEventResponse> response) {
                progressHUD.dismiss();
                // Only error 0 with a message of Success (any case) updates the screen; other
                // replies just close the loader.
                if (response.body() != null && response.body().getError() == 0 && response.body().getMessage().equalsIgnoreCase("Success")) {
                    if (response.body().getData().size() > 0) {
                        no_events_view.setVisibility(View.GONE);
                        events_list.setVisibility(View.VISIBLE);
                        events_adapter.updateData((ArrayList<EventData>) response.body().getData());
                    } else {
                        // An empty reply swaps the list for the no-events view and leaves the
                        // adapter's data untouched.
                        events_list.setVisibility(View.GONE);
                        no_events_view.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(Call<HomeEventResponse> call, Throwable t) {
                progressHUD.dismiss();
                Logging.Toast(getContext(), "Please Check your Internet Connection");
                Logging.log("");
            }
        });
    }

    public interface OnFragmentInteractionListener{
        public void onOpenAllEventsInteraction();
    }
     @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a host without the listener fails at once with a RuntimeException naming
        // that host.
        if (context instanceof OnFragmentInteractionListener){
            mListener = (OnFragmentInteractionListener ) context;
        }
        else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }
    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment keeps no reference to an activity it has left.
        mListener = null;
    }
}
