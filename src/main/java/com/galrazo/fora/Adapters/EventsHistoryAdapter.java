/*
 * Lists past events as cards with title, player count, fee, date, time, address, match type and a
 * status chip. Tapping a card opens the history detail screen with the whole EventData. Date and
 * time arrive as display strings and are split on spaces rather than parsed. updateData swaps the
 * contents of the held list and redraws everything.
 */
package com.galrazo.fora.Adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galrazo.fora.Activities.EventHistoryDetailActivity;
import com.galrazo.fora.Models.EventData;
import com.galrazo.fora.fora.R;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class EventsHistoryAdapter extends RecyclerView.Adapter<EventsHistoryAdapter.MyViewHolder> {
    private Context context;
    private ArrayList<EventData> eventsList;

    private SimpleDateFormat sdf1 = new SimpleDateFormat("MM/dd/yyyy");
    private SimpleDateFormat sdf2 = new SimpleDateFormat("EEE dd.MM.yyyy");

    public EventsHistoryAdapter(Context context, ArrayList<EventData> eventsList) {
        this.context = context;
        this.eventsList = eventsList;
    }

    @Override
    public EventsHistoryAdapter.MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.event_item_card_view, parent, false);

        return new EventsHistoryAdapter.MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(final EventsHistoryAdapter.MyViewHolder holder, final int position) {

        final EventData eventData = eventsList.get(position);
        String date = eventData.getDate();

        holder.title.setText(eventData.getTitle());
        // MessageFormat fills {0} with the value and applies locale grouping to numbers, so 1500
        // becomes "1,500 Players" in an English locale.
        holder.tv_players_num.setText(MessageFormat.format("{0} Players",eventData.getPlayersno()));
        holder.tv_fees.setText(MessageFormat.format("{0} AED",eventData.getFees()));

        // An empty date is replaced by a fixed placeholder of the same "day date" shape so the
        // split below still finds two parts.
        if (date.isEmpty()){
            date="MON 01.01.2017";
        }

        // The date string must hold a space: the first part is the day name and the second the
        // date, and without a space index 1 throws ArrayIndexOutOfBoundsException.
        holder.day.setText(date.split(" ")[0]);
        holder.date.setText(date.split(" ")[1]);
        // Time is split the same way and also needs a space, so "7:30 PM" gives "7:30" and "pm".
        holder.time.setText(eventData.getTime().split(" ")[0]);
        holder.time2.setText(eventData.getTime().split(" ")[1].toLowerCase());
        holder.address.setText(eventData.getLocation().getAddress());
        holder.match_type.setText(eventData.getMatchtype());
        // The cast needs the chip's background to be a GradientDrawable; its 3-pixel stroke and
        // the text both take the status colour.
        GradientDrawable bgShape = (GradientDrawable) holder.tv_status.getBackground();
        bgShape.setStroke(3,Color.parseColor(eventData.getStatusColor()));
        holder.tv_status.setText(eventData.getStatus());
        holder.tv_status.setTextColor(Color.parseColor(eventData.getStatusColor()));

        holder.relativeLayout.setOnClickListener(view -> {

            Intent intent = new Intent(context, EventHistoryDetailActivity.class);
            // The whole EventData goes into the intent, which requires it to be Serializable or
            // Parcelable.
            intent.putExtra("eventData", eventData);
            context.startActivity(intent);
        });

    }

    /**
     * Clears and refills the held list rather than replacing it, so passing that same list in
     * would empty it before copying.
     */
    public void updateData(ArrayList<EventData> list){
        eventsList.clear();
        eventsList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return eventsList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView title,tv_players_num,tv_fees,day,date,time,time2,address,match_type,tv_status;
        RelativeLayout relativeLayout;

        public MyViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.event_title);
            tv_players_num = view.findViewById(R.id.tv_players_num);
            tv_fees = view.findViewById(R.id.tv_fees);
            day = view.findViewById(R.id.event_day);
            date = view.findViewById(R.id.event_date);
            time = view.findViewById(R.id.event_time);
            time2 = view.findViewById(R.id.event_time2);
            address = view.findViewById(R.id.event_address);
            match_type = view.findViewById(R.id.tv_match_type);
            tv_status = view.findViewById(R.id.tv_status);

            relativeLayout = view.findViewById(R.id.event_details_layout);

        }
    }

}
