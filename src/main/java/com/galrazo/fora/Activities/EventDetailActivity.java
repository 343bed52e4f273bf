/*
 * Shows one event in two tabs, details and players, with a ViewPager driving them. Each tab is a
 * fragment that receives the event's data through its argument bundle. The players fragment is
 * kept in a field so team lists arriving through the DataUpdated callback can be forwarded to it.
 */
package com.galrazo.fora.Activities;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.galrazo.fora.Adapters.EventDetailsPageAdapter;
import com.galrazo.fora.Fragments.EventDetailsFragment;
import com.galrazo.fora.Fragments.PlayersFragment;
import com.galrazo.fora.Interfaces.backObject;
import com.galrazo.fora.Models.EventData;
import com.galrazo.fora.Models.EventTeam;
import com.galrazo.fora.fora.R;

import java.util.ArrayList;

public class EventDetailActivity extends AppCompatActivity implements EventDetailsFragment.DataUpdated , backObject {

    EventData event;
    PlayersFragment playersFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_detail);
        AddPlayersActivity.bindListener(this);
        // The event comes only from the launching intent's eventData extra; the title and both tab
        // bundles read from it below.
        event = getIntent().getParcelableExtra("eventData");
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.back_actionbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(event.getTitle());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
        TabLayout tabLayout = findViewById(R.id.tabs);
        tabLayout.addTab(tabLayout.newTab().setText("Event Details"));
        tabLayout.addTab(tabLayout.newTab().setText("Players"));
        final ViewPager viewPager = findViewById(R.id.viewPager);
        //bundle of event detail
        EventDetailsFragment eventDetailsFragment = new EventDetailsFragment();
        Bundle detailsBundle = new Bundle();
        detailsBundle.putParcelable("eventDetail",event);
        eventDetailsFragment.setArguments(detailsBundle);

        playersFragment = new PlayersFragment();
        Bundle playersBundle = new Bundle();
        // The players tab receives the teams plus the creator ID, event ID, title and status, so
        // it gets the event's identity and state without the full EventData.
        playersBundle.putParcelableArrayList("eventTeams",event.getEventTeams());
        playersBundle.putInt("CreatorId",event.getCreatorId());
        playersBundle.putInt("EventID",event.getEventid());
        playersBundle.putString("event_name",event.getTitle());
        playersBundle.putString("status",event.getStatus());
        playersFragment.setArguments(playersBundle);
        // The adapter gets the tab count from the two tabs just added, along with both fragment
        // instances.
        EventDetailsPageAdapter eventDetailsPageAdapter = new EventDetailsPageAdapter(getSupportFragmentManager()
                , this, tabLayout.getTabCount(),eventDetailsFragment,playersFragment );
        viewPager.setAdapter(eventDetailsPageAdapter);
        tabLayout.setupWithViewPager(viewPager);

    }

    @Override
    public void sendData(ArrayList<EventTeam> eventTeams) {
        playersFragment.updateData(eventTeams);
    }

    @Override
    public void returnsobject(Object object) {

    }

}
