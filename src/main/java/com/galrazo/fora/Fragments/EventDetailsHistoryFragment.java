/*
 * Shows a past event taken from the "eventDetail" argument, together with a results section.
 * onCreateView reads the event, binds the views, draws them through updateUI, then observes
 * LiveData from AddResultPopUpFragment so that saved results redraw this screen. The edit button
 * and the add-result text both open that popup with the event id, current results and teams,
 * passing this fragment as its OnOkayListener. updateUI chooses which result controls to show from
 * whether the current user created the event and whether any results exist.
 */
package com.galrazo.fora.Fragments;

import android.arch.lifecycle.LiveData;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrazo.fora.Adapters.ResultGridAdapter;
import com.galrazo.fora.Interfaces.OnOkayListener;
import com.galrazo.fora.Models.EventData;
import com.galrazo.fora.PopUpFragments.AddResultPopUpFragment;
import com.galrazo.fora.Utilities.PreferenceHandler;
import com.galrazo.fora.Utilities.Utils;
import com.galrazo.fora.fora.R;

import java.text.MessageFormat;

public class EventDetailsHistoryFragment extends Fragment implements OnOkayListener {

    private CardView cardView;
    private LinearLayout mAddResultLayout;
    private LinearLayout mResultLayout;
    private TextView mAddResultTextView;
    private GridView mGridView;
    private ResultGridAdapter mResultGridAdapter;
    private Button mEditButton;
    private CardView mResultCardView;


    private Bundle bundle;
    private TextView tv_event_title, tv_event_desc, tv_event_location, tv_players_num, tv_waiting_num, tv_gender_type, tv_fees, tv_event_day, tv_event_date, tv_event_time, tv_match_type;
    EventData eventData;
    View v;

    /**
     * Taken from a static accessor of the popup class when the fragment is constructed, before any
     * view exists.
     */
    private LiveData<EventData> liveData = AddResultPopUpFragment.getDataLiveData();


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_event_detail_history, container, false);
        bundle = getArguments();
        // The arguments must carry the event under "eventDetail", or reading them fails here.
        eventData = bundle.getParcelable("eventDetail");
        setControls(v);
        updateUI(eventData);


        // Redraws with the event data published by the popup. The observer is bound to this
        // fragment's lifecycle. Data published earlier for another event is ignored.
        liveData.observe(this, eventData1 -> {
            if (!eventData1.getEventid().equals(eventData.getEventid())) return;
            eventData = eventData1;
            updateUI(eventData);
            liveData.removeObservers(getActivity());

        });

        return v;
    }

    private void setControls(View view) {
        cardView = view.findViewById(R.id.cv_event);
        mResultCardView = view.findViewById(R.id.cardView2);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // A quarter of the screen height in pixels, with integer division; for example, 2400 px
        // gives 600 px.
        int height = displayMetrics.heightPixels * 25 / 100;
        cardView.requestLayout();
        cardView.getLayoutParams().height = height;
        tv_match_type = view.findViewById(R.id.tv_match_type);
        tv_event_title = view.findViewById(R.id.event_title_tv);
        tv_event_desc = view.findViewById(R.id.event_desc_tv);
        tv_event_desc.setMovementMethod(new ScrollingMovementMethod());
        tv_event_location = view.findViewById(R.id.event_location_tv);
        tv_players_num = view.findViewById(R.id.num_players_tv);
        tv_waiting_num = view.findViewById(R.id.num_waiting_tv);
        tv_gender_type = view.findViewById(R.id.gender_type_tv);
        tv_fees = view.findViewById(R.id.fees_tv);
        tv_event_day = view.findViewById(R.id.event_day);
        tv_event_date = view.findViewById(R.id.event_date);
        tv_event_time = view.findViewById(R.id.event_time);

        // addResultArea
        mAddResultLayout = view.findViewById(R.id.addResultArea);
        mResultLayout = view.findViewById(R.id.resultArea);
        mAddResultTextView = view.findViewById(R.id.addResulttxt);
        mGridView = view.findViewById(R.id.grid);
        mEditButton = view.findViewById(R.id.edit_btn);
        // Opens the popup with the current event's id, results and teams, and registers this
        // fragment to be told when the user confirms. The empty tag means the popup is not looked
        // up by name.
        mEditButton.setOnClickListener((v) -> {
            AddResultPopUpFragment
                    .getInstance(eventData.getEventid(), eventData.getEventTeamsResults(), eventData.getEventTeams(), this)
                    .show(getFragmentManager(), "");
        });


        // Shows the same popup as the edit button, reached from the empty-results area.
        mAddResultTextView.setOnClickListener(v -> {
            AddResultPopUpFragment
                    .getInstance(eventData.getEventid(), eventData.getEventTeamsResults(), eventData.getEventTeams(), this)
                    .show(getFragmentManager(), "");
        });

    }


    private void updateUI(EventData data) {
        tv_match_type.setText(data.getMatchtype());
        tv_event_title.setText(data.getTitle());
        tv_event_desc.setMovementMethod(new ScrollingMovementMethod());
        tv_event_desc.setText(data.getDescription());
        // Without a location, the address view keeps its previous text.
        if (data.getLocation() != null) {
            tv_event_location.setText(data.getLocation().getAddress());
        }
        tv_players_num.setText(MessageFormat.format("{0} Players", data.getPlayersno()));
        tv_waiting_num.setText(MessageFormat.format("{0} Waiting List", data.getWaitingplayersNo()));
        tv_gender_type.setText(data.getEventtype());
        tv_fees.setText(MessageFormat.format("{0} AED", data.getFees()));
        // The date must contain a space splitting day and date. An empty date uses this fixed
        // string, and a date with no space makes index 1 throw.
        String day = "MON 01.01.2017";
        if (!data.getDate().isEmpty())
            day = data.getDate();
        tv_event_day.setText(day.split(" ")[0]);
        tv_event_date.setText(day.split(" ")[1]);
        tv_event_time.setText(data.getTime());

        // configure add result area
        if (data.getCreatorId().equals(PreferenceHandler.getInstance().getUser().getId())) {
            if (data.getEventTeamsResults() != null) {
                mResultCardView.setVisibility(View.VISIBLE);
                mEditButton.setVisibility(View.VISIBLE);
            }
        } else {
            if (data.getEventTeamsResults() != null) {
                if (data.getEventTeamsResults().size() == 0)
                    mResultCardView.setVisibility(View.GONE);
                else {
                    mResultCardView.setVisibility(View.VISIBLE);
                    mEditButton.setVisibility(View.GONE);
                }
            }
        }
        // A null result list leaves the section as the layout or an earlier redraw set it. An
        // empty list shows the add-results prompt in a 100 dp card. A non-empty list shows the
        // grid in a 220 dp card.
        if (data.getEventTeamsResults() != null) {

            if (data.getEventTeamsResults().size() == 0) {
                mAddResultLayout.setVisibility(View.VISIBLE);
                mResultLayout.setVisibility(View.GONE);
                ViewGroup.LayoutParams layoutParams = mResultCardView.getLayoutParams();
                // Utils converts the dp height to pixels for this context before it is applied.
                layoutParams.height = Utils.convertDpToPixels(100, getContext());
                mResultCardView.setLayoutParams(layoutParams);
            } else {
                mAddResultLayout.setVisibility(View.GONE);
                mResultLayout.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams layoutParams = mResultCardView.getLayoutParams();
                layoutParams.height = Utils.convertDpToPixels(220, getContext());
                mResultCardView.setLayoutParams(layoutParams);
                // A new adapter is built on every redraw, so the grid always reflects the latest
                // result list.
                mResultGridAdapter = new ResultGridAdapter();
                mResultGridAdapter.updateData(data.getEventTeamsResults());
                mGridView.setAdapter(mResultGridAdapter);

            }
        }

    }

    @Override
    public void onOkay() {

    }
}
