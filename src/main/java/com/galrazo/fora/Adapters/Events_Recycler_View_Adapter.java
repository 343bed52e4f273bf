/*
 * Shows a list of events as cards in a RecyclerView and lets a search narrow them by title. The
 * adapter holds two lists: eventsList is the full set and searchArray holds the rows actually
 * shown, and binding and counting read only searchArray. The Filter builds its result from
 * eventsList and swaps it into searchArray when results are published, while updateData refills
 * eventsList in place and points searchArray back at it. Each card wires three taps: the card
 * opens the event detail screen, the address sends a geo: URI to an ACTION_VIEW handler, and the
 * share icon sends a text about the event.
 */
package com.galrazo.fora.Adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galrazo.fora.Activities.EventDetailActivity;
import com.galrazo.fora.Models.EventData;
import com.galrazo.fora.Utilities.Logging;
import com.galrazo.fora.Utilities.PreferenceHandler;
import com.galrazo.fora.Utilities.Utils;
import com.galrazo.fora.fora.R;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Locale;

public class Events_Recycler_View_Adapter extends RecyclerView.Adapter<Events_Recycler_View_Adapter.MyViewHolder> implements Filterable {

    /**
     * The constructor keeps the caller's list object itself rather than a copy, so updateData's
     * clear and addAll also change that caller's list.
     */
    private ArrayList<EventData> eventsList;
    /**
     * The constructor replaces this initial empty list, so right after construction searchArray is
     * the same object as eventsList.
     */
    private ArrayList<EventData> searchArray=new ArrayList<>();
    private Context context;

    public Events_Recycler_View_Adapter(Context context, ArrayList<EventData> eventsList) {
        this.context = context;
        this.eventsList = eventsList;
        searchArray=eventsList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.event_item_card_view, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // The position indexes searchArray, the filtered rows, not eventsList.
        final EventData event = searchArray.get(position);
        String date=event.getDate();

        holder.title.setText(event.getTitle());
        holder.tv_players_num.setText(MessageFormat.format("{0} Players", event.getPlayersno()));
        holder.tv_fees.setText(MessageFormat.format("{0} AED", event.getFees()));
        // An empty date gets a fixed placeholder so the split below still finds two parts, e.g.
        // "MON 01.01.2017" gives day "MON" and date "01.01.2017".
        if(date.isEmpty())
        {
            date="MON 01.01.2017";
        }
        // A non-empty date must be "<day> <date>" with at least one space, or index 1 is out of
        // range.
        holder.day.setText(date.split(" ")[0]);
        holder.date.setText(date.split(" ")[1]);
        // The time is split the same way: the first word goes to time and the second, lowercased,
        // to time2, e.g. "7:30 PM" gives "7:30" and "pm".
        holder.time.setText(event.getTime().split(" ")[0]);
        holder.time2.setText(event.getTime().split(" ")[1].toLowerCase());
        holder.address.setText(event.getLocation().getAddress());

        // Listeners are set again on every bind, so a recycled holder always captures the event
        // now at its position.
        holder.relativeLayout.setOnClickListener(v -> {
            Intent intent = new Intent(context, EventDetailActivity.class);
            intent.putExtra("eventData", event);
            intent.putExtra("flag", "coming");
            context.startActivity(intent);
        });
        // The badge background must be a GradientDrawable shape. The 3-pixel stroke and the text
        // share the status colour string, which Color.parseColor must accept, such as "#RRGGBB".
        GradientDrawable drawable = (GradientDrawable) holder.tv_status.getBackground();
        drawable.setStroke(3, Color.parseColor(event.getStatusColor()));
        holder.tv_status.setText(event.getStatus());
        holder.tv_status.setTextColor(Color.parseColor(event.getStatusColor()));
        holder.tv_match_type.setText(event.getMatchtype());

        holder.address.setOnClickListener(v -> {
            // The coordinates are stored as strings and parsed only when tapped, so a non-numeric
            // value fails on the tap, not at bind.
            double latdouble =Double.parseDouble(event.getLocation().getLat());
            double longtdouble=Double.parseDouble(event.getLocation().getLongt());
            // Locale.ENGLISH keeps a '.' as the decimal mark in the %f output whatever the device
            // locale, e.g. 25.2 becomes "25.200000"; the place name goes in parentheses as a
            // label.
            String uriString = String.format(Locale.ENGLISH,
                    "geo:0,0?q=%f,%f (%s)",
                    latdouble,
                    longtdouble,
                    event.getLocation().getName());
            Uri uri = Uri.parse(uriString);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);
        });


        holder.share_img.setOnClickListener(v -> {
                    // The text uses the signed-in user's name from PreferenceHandler and the raw
                    // date string, not the split day and date.
                    Utils.share(PreferenceHandler.getInstance().getUser().getName()+" is sharing event "+event.getTitle()+" that will be held on "+event.getDate()+" at "+event.getLocation().getAddress()+" .. Join your team now on Fora App: http://app.example/",holder.share_img.getContext());
                }
        );
    }

    @Override
    public int getItemCount() {
        // A null list, e.g. one passed to the constructor, counts as zero rows.
        if(searchArray != null){
            return searchArray.size();
        }
        return 0;
    }

    @Override
    public Filter getFilter() {
        // Each call returns a new Filter; the filter's result is stored only in the adapter's
        // searchArray.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                // An empty query gives the full list again. Otherwise matches go into a fresh
                // list, so eventsList keeps every row. This runs on a worker thread, so the shown
                // searchArray changes only in publishResults.
                ArrayList<EventData> found;
                if (charString.isEmpty()) {
                    found = eventsList;
                } else {
                    ArrayList<EventData> filteredList = new ArrayList<>();
                    for (EventData row : eventsList) {
                        // case-insensitive match on the event title
                        if (row.getTitle().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(row);
                        }
                    }
                    found = filteredList;

                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = found;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence searchText, FilterResults filterResults) {
                // The assignment runs here on the UI thread, and notifyDataSetChanged then redraws
                // every row; an empty query puts back the same object as eventsList.
                searchArray = (ArrayList<EventData>) filterResults.values;
                Logging.log("publishResults");
                notifyDataSetChanged();
            }
        };
    }

    /**
     * The holder looks up the card's child views once per inflation, so binding skips repeated
     * findViewById calls.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView title, tv_match_type, tv_players_num,tv_fees, day, date, time,time2,address;
        RelativeLayout relativeLayout;
        ImageView share_img;
        TextView tv_status;


        public MyViewHolder(View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.event_title);
            tv_match_type=itemView.findViewById(R.id.tv_match_type);
            tv_players_num=itemView.findViewById(R.id.tv_players_num);
            tv_fees=itemView.findViewById(R.id.tv_fees);
            day = itemView.findViewById(R.id.event_day);
            date = itemView.findViewById(R.id.event_date);
            time=itemView.findViewById(R.id.event_time);
            time2=itemView.findViewById(R.id.event_time2);

            address=itemView.findViewById(R.id.event_address);
            relativeLayout=itemView.findViewById(R.id.event_details_layout);
            tv_status = itemView.findViewById(R.id.tv_status);
            share_img = itemView.findViewById(R.id.share_img);


        }
    }
    /**
     * Replaces the contents of eventsList in place and shows the whole of it, so a later search
     * or a cleared search works on the new events.
     */
    public void updateData(ArrayList<EventData> data) {
        eventsList.clear();
        eventsList.addAll(data);
        // searchArray is reset even while a query is active, so the whole new list shows until the
        // next search.
        searchArray = eventsList;
        notifyDataSetChanged();
    }
}
