/*
 * Fills a spinner with match types, using the spinner_item layout both for the closed spinner and
 * for its drop-down rows. getView and getDropDownView both call getCustomView, which inflates a
 * row once, keeps a holder in the row's tag and sets the text from the MatchType at that position.
 */
package com.galrazo.fora.Adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.galrazo.fora.Models.MatchType;
import com.galrazo.fora.fora.R;

import java.util.ArrayList;

public class MatchTypeSpinnerAdapter extends ArrayAdapter<MatchType> {

    /**
     * The raw list from the constructor, the same object given to ArrayAdapter, so positions
     * match; each element must be a MatchType or reading it fails the cast.
     */
    ArrayList<MatchType> matchType;
    LayoutInflater inflater;
    Context mContext;

    public MatchTypeSpinnerAdapter(Context context, int textViewResourceId,
                                   ArrayList objects) {
        super(context, textViewResourceId, objects);
        matchType = objects;
        mContext = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    public View getCustomView(int position, View convertView, ViewGroup parent) {

        SpinnerViewHolder holder;

        // A null convertView means there is no row to reuse. Otherwise the holder is taken from
        // the tag set when the row was inflated.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.spinner_item, parent, false);
            holder = new SpinnerViewHolder(convertView);
            convertView.setTag(holder);

        } else {
            holder = (SpinnerViewHolder) convertView.getTag();
        }

        holder.txtVue.setText(matchType.get(position).getMatchType());

        return convertView;
    }

    /**
     * Holds the row's single TextView so reused rows skip findViewById.
     */
    class SpinnerViewHolder {
        TextView txtVue;

        public SpinnerViewHolder(View item) {
            txtVue = item.findViewById(R.id.spinner_item);
        }
    }
}
