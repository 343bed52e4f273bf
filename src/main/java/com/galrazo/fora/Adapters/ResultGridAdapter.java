/*
 * Supplies a grid of match results, one cell per team pairing, each showing both team names and
 * scores. The list starts empty and updateData replaces it as a whole and redraws the grid. Each
 * cell's holder is kept in the view's tag so reused cells skip the lookups.
 */
package com.galrazo.fora.Adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrazo.fora.Models.EventTeamsResult;
import com.galrazo.fora.fora.R;

import java.util.ArrayList;

public class ResultGridAdapter extends BaseAdapter {


    /**
     * Starts empty, so getCount returns 0 until updateData is called.
     */
    ArrayList<EventTeamsResult> mTeamsResults = new ArrayList<>();

    @Override
    public int getCount() {
        return mTeamsResults.size();
    }

    @Override
    public EventTeamsResult getItem(int i) {
        return mTeamsResults.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every item reports id 0, so item ids cannot tell cells apart.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A reused view carries the holder stored in its tag when it was inflated.
        if (view != null) {
            holder = (ViewHolder) view.getTag();
        } else {
            // With a null parent, the inflater does not apply the root element's layout_
            // attributes.
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.result_grid_item, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }
        EventTeamsResult item = mTeamsResults.get(i);
        // Adding "" turns each score into a String for setText.
        holder.mTeam2ResultTxt.setText(item.getTeam2Score()+"");
        holder.mTeam2NameTxt.setText(item.getTeam2Name());
        holder.mTeam1ResultTxt.setText(item.getTeam1Score()+"");
        holder.mTeam1NameTxt.setText(item.getTeam1Name());
        return view;
    }

    static final class ViewHolder {

        TextView mTeam1NameTxt, mTeam1ResultTxt, mTeam2NameTxt, mTeam2ResultTxt;
        ImageView mTeam1ImageView, mTeam2ImageView;

        ViewHolder(View view) {
            mTeam1NameTxt = view.findViewById(R.id.team1_name);
            mTeam1ResultTxt = view.findViewById(R.id.team1_result);
            mTeam2NameTxt = view.findViewById(R.id.team2_name);
            mTeam2ResultTxt = view.findViewById(R.id.team2_result);
        }
    }

    public void updateData(ArrayList<EventTeamsResult> allDataForResults) {
        // Keeps the caller's list object and does not copy it, then redraws.
        this.mTeamsResults = allDataForResults;
        notifyDataSetChanged();
    }
}
