/*
 * Shows a past event in two tabs, details and players, using the history variants of the
 * fragments. The event either arrives whole in the launching intent or, when an EventId extra is
 * given, is fetched from the server first. The toolbar, tabs and pager are built only once the
 * event is available, since setControls reads it throughout.
 */
package com.galrazo.fora.Activities;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.Toast;

import com.galrazo.fora.Adapters.EventDetailsPageAdapter;
import com.galrazo.fora.Fragments.EventDetailsHistoryFragment;
import com.galrazo.fora.Fragments.PlayersEventHistoryFragment;
import com.galrazo.fora.Interfaces.APIInterfaces;
import com.galrazo.fora.Models.EventData;
import com.galrazo.fora.Utilities.MyApplication;
import com.galrazo.fora.Utilities.ProgressHUD;
import com.galrazo.fora.fora.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EventHistoryDetailActivity extends AppCompatActivity {
    private EventData mEvent;
    private ProgressHUD progressHUD;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_history_detail);
        // 0 is the default when the extra is absent, so an EventId of 0 is treated as no id and
        // the parcelable event is used instead.
        int eventId = getIntent().getIntExtra("EventId",0);
        if(eventId==0){
            mEvent = getIntent().getParcelableExtra("eventData");
            setControls();
        }else {
            getEvent(eventId);
        }

    }
    /**
     * Builds the toolbar, tabs and pager from mEvent, which must already be set. It is called from
     * onCreate or from the fetch callback, never from both in one launch.
     */
    private void setControls(){
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.back_actionbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(mEvent.getTitle());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
        TabLayout tabLayout = findViewById(R.id.tabs);
        tabLayout.addTab(tabLayout.newTab().setText("Event Details"));
        tabLayout.addTab(tabLayout.newTab().setText("Players"));
        final ViewPager viewPager = findViewById(R.id.viewPager);
        //bundle of event detail
        EventDetailsHistoryFragment eventDetailsFragment = new EventDetailsHistoryFragment();
        Bundle detailsBundle = new Bundle();
        detailsBundle.putParcelable("eventDetail",mEvent);
        eventDetailsFragment.setArguments(detailsBundle);

        PlayersEventHistoryFragment playersFragment = new PlayersEventHistoryFragment();
        Bundle playersBundle = new Bundle();
        // Same bundle keys as the live event screen, carrying the teams, creator ID, event ID,
        // title and status.
        playersBundle.putParcelableArrayList("eventTeams",mEvent.getEventTeams());
        playersBundle.putInt("CreatorId",mEvent.getCreatorId());
        playersBundle.putInt("EventID",mEvent.getEventid());
        playersBundle.putString("event_name",mEvent.getTitle());
        playersBundle.putString("status",mEvent.getStatus());
        playersFragment.setArguments(playersBundle);
        EventDetailsPageAdapter eventDetailsPageAdapter = new EventDetailsPageAdapter(getSupportFragmentManager()
                , this, tabLayout.getTabCount(),eventDetailsFragment,playersFragment );
        viewPager.setAdapter(eventDetailsPageAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Loads the event by ID behind a progress HUD; only a non-null body builds the screen. A null
     * body or a network failure shows the same error toast and leaves the screen without tabs.
     */
    private void getEvent(int eventId){
        progressHUD = ProgressHUD.show(this, getString(R.string.loading_txt), false, null, null);
        APIInterfaces.GetEvent getEvent = MyApplication.retrofitbuilder().create(APIInterfaces.GetEvent.class);
        Call<EventData> call = getEvent.getEventById(eventId);
        call.enqueue(new Callback<EventData>() {
            @Override
            public void onResponse(Call<EventData> call, Response<EventData> response) {
                // The HUD is closed before either branch, and onFailure closes it too, so it does
                // not stay up after the call ends.
                progressHUD.dismiss();
                if(response.body() != null){
                    mEvent = response.body();
                    setControls();
                }else {
                    Toast.makeText(EventHistoryDetailActivity.this, "There is an Error occurred", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<EventData> call, Throwable t) {
                progressHUD.dismiss();
                Toast.makeText(EventHistoryDetailActivity.this, "There is an Error occurred", Toast.LENGTH_SHORT).show();

            }
        });
    }

}
