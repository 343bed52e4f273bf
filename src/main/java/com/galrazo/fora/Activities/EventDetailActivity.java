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
        Bundle bundle1 = new Bundle();
        bundle1.putParcelable("eventDetail",event);
        eventDetailsFragment.setArguments(bundle1);

        playersFragment = new PlayersFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putParcelableArrayList("eventTeams",event.getEventTeams());
        bundle2.putInt("CreatorId",event.getCreatorId());
        bundle2.putInt("EventID",event.getEventid());
        bundle2.putString("event_name",event.getTitle());
        bundle2.putString("status",event.getStatus());
        playersFragment.setArguments(bundle2);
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
