/*
 * Shows the notifications kept in the local database as a list and opens an event's history when
 * one is tapped. onCreate builds the list view first, then observes the stored notifications,
 * switching between the empty-state text and the list on each emitted result. A tap marks that
 * notification as seen on a background disk executor and, without waiting for that write, starts
 * the event history screen for its event.
 */
package com.galrazo.fora.Activities;

import android.arch.lifecycle.LiveData;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.galrazo.fora.Adapters.NotificationRecyclerViewAdapter;
import com.galrazo.fora.DataBase.EventNotificationEntity;
import com.galrazo.fora.DataBase.ForaDataBase;
import com.galrazo.fora.Utilities.AppExecutors;
import com.galrazo.fora.fora.R;

import java.util.ArrayList;
import java.util.List;

public class NotificationActivity extends AppCompatActivity implements NotificationRecyclerViewAdapter.onItemClicked {

    Toolbar toolbar;
    NotificationRecyclerViewAdapter adapter;
    RecyclerView notificationRecyclerView;
    TextView textView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Notifications");
        toolbar.setNavigationIcon(R.drawable.back_actionbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());

        // Must run before the observer is attached, because the callback below uses adapter,
        // textView and notificationRecyclerView and would hit nulls otherwise.
        setupView();

        LiveData<List<EventNotificationEntity>> list = ForaDataBase.getInstance(this).foraDao().getNotifications();
        // The observer is tied to this activity's lifecycle, so it receives each list the LiveData
        // emits while the screen is active, including updates after a notification is marked seen.
        list.observe(this, eventNotificationEntities -> {
            // An empty list hides the list view and shows the placeholder text; any other size
            // swaps them back and hands the rows to the adapter.
            if (eventNotificationEntities.size() == 0) {
                textView.setVisibility(View.VISIBLE);
                notificationRecyclerView.setVisibility(View.GONE);
            } else {
                textView.setVisibility(View.GONE);
                notificationRecyclerView.setVisibility(View.VISIBLE);
                adapter.setData((ArrayList<EventNotificationEntity>) eventNotificationEntities);
            }
        });
    }

    private void setupView() {
        notificationRecyclerView = findViewById(R.id.all_notifications_list);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        notificationRecyclerView.addItemDecoration(dividerItemDecoration);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        notificationRecyclerView.setLayoutManager(linearLayoutManager);
        adapter = new NotificationRecyclerViewAdapter();
        adapter.setItemClickListener(this);
        notificationRecyclerView.setAdapter(adapter);
        textView = findViewById(R.id.no_events_txt);

    }

    @Override
    public void onNotificationClicked(EventNotificationEntity eventNotificationEntity) {
        // The seen flag is set and saved on the disk executor, keeping the database write off the
        // UI thread.
        AppExecutors.getInstance().diskIO().execute(() -> {
            eventNotificationEntity.setSeen(true);
            ForaDataBase.getInstance(NotificationActivity.this).foraDao().updateNotification(eventNotificationEntity);
        });
        Intent intent = new Intent(this, EventHistoryDetailActivity.class);
        // The event id comes from the notification's payload and is sent under the "EventId" key.
        intent.putExtra("EventId", eventNotificationEntity.getData().getEventid());
        startActivity(intent);
    }
}
