/*
 * Lists stored event notifications, each with an image, a title, a message and an age such as "5
 * mins ago", "3 h ago", or a day-month date once a day has passed. setData replaces the rows and
 * redraws them. A tap on a card is passed to the listener from setItemClickListener, and the click
 * handler calls that listener directly, so it must be set before the user taps a row.
 */
package com.galrazo.fora.Adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.joooonho.SelectableRoundedImageView;
import com.galrazo.fora.DataBase.EventNotificationEntity;
import com.galrazo.fora.Utilities.Utils;
import com.galrazo.fora.fora.R;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class NotificationRecyclerViewAdapter extends RecyclerView.Adapter<NotificationRecyclerViewAdapter.ViewHolder> {
    /**
     * Starts empty, so getItemCount returns 0 before setData is called.
     */
    private ArrayList<EventNotificationEntity> entityArrayList = new ArrayList<>();
    private onItemClicked mItemClicked;
    /**
     * Static, so every instance shares it. "dd MMM" uses the device's default locale, e.g. "05
     * Mar".
     */
    private static SimpleDateFormat sDateFormat = new SimpleDateFormat("dd MMM");
    /**
     * 60,000 ms in a minute; HOUR_MILLIS is 3,600,000 and DAY_MILLIS is 86,400,000.
     */
    private static final long MINUTE_MILLIS = 60 * 1000;
    private static final long HOUR_MILLIS = 60 * MINUTE_MILLIS;
    private static final long DAY_MILLIS = 24 * HOUR_MILLIS;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_item, parent, false);
        return new ViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        EventNotificationEntity entity = entityArrayList.get(position);

        Utils.loadImageWithProgress(holder.notification_img, entity.getImageUrl());
        holder.tv_message.setText(entity.getData().getTitle());
        holder.tv_desc.setText(entity.getMessage());

        // Both values are epoch milliseconds. A timestamp later than now gives a negative diff,
        // which falls in the under-an-hour branch.
        long timeStamp = entity.getDate().getTime();//Epoch time
        long now = System.currentTimeMillis(); //Epoch time
        long diff = now - timeStamp;
        // less than one day: minutes or hours ago, otherwise the date
        String datetime = "";

        if (diff < DAY_MILLIS) {
            if (diff < HOUR_MILLIS) {
                // Long division already truncates, so the result is whole minutes, e.g. a diff of
                // 150,000 ms gives 2 and shows "2 mins ago".
                long minutes = Math.round(diff / MINUTE_MILLIS);
                datetime = String.valueOf(minutes) + " mins";
                holder.tv_time.setText(MessageFormat.format("{0} ago", datetime));
            } else {
                // Same for hours, e.g. 9,000,000 ms (2.5 h) gives 2 and shows "2 h ago".
                long hours = Math.round(diff / HOUR_MILLIS);
                datetime = String.valueOf(hours) + " h";
                holder.tv_time.setText(MessageFormat.format("{0} ago", datetime));
            }
        } else {
            // At a day or more the date alone is shown, e.g. "05 Mar", with no "ago".
            datetime = sDateFormat.format(new Date(timeStamp));
            holder.tv_time.setText(datetime);
        }
        // The lambda captures this row's entity, and it is set again on each bind for recycled
        // holders.
        holder.mCardView.setOnClickListener(v -> {
            mItemClicked.onNotificationClicked(entity);
        });

    }

    public void setData(ArrayList<EventNotificationEntity> entityArrayList) {
        // Keeps the caller's list object and does not copy it.
        this.entityArrayList = entityArrayList;
        notifyDataSetChanged();
    }

    public void setItemClickListener(onItemClicked itemClickListener) {
        this.mItemClicked = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return entityArrayList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        SelectableRoundedImageView notification_img;
        TextView tv_message;
        TextView tv_time;
        TextView tv_desc;
        CardView mCardView;

        public ViewHolder(View itemView) {
            super(itemView);
            notification_img = itemView.findViewById(R.id.user_img);
            tv_message = itemView.findViewById(R.id.tv_notification);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_desc = itemView.findViewById(R.id.tv_descrption);
            mCardView = itemView.findViewById(R.id.item_card);

        }
    }
    public interface onItemClicked {
        void onNotificationClicked(EventNotificationEntity entity);
    }

}
