/*
 * Shows a list of match results, one row per result, with both team names, both scores and a
 * delete icon. setList and updateListItems add rows, tapping a row's icon removes it through
 * removeitem, and getmTeamsResults reads them back. All of these work on the one mTeamsResults
 * list that getItemCount and onBindViewHolder read. A row slides in from the left only the first
 * time its position is reached, which lastPosition tracks.
 */
package com.galrazo.fora.Adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galrazo.fora.Models.EventTeamsResult;
import com.galrazo.fora.fora.R;

import java.text.MessageFormat;
import java.util.ArrayList;

public class ResultsRecyclerViewAdapter extends RecyclerView.Adapter<ResultsRecyclerViewAdapter.ViewHolder> {
    ArrayList<EventTeamsResult> mTeamsResults = new ArrayList<>();
    /**
     * Highest position animated so far. It starts at -1 so that row 0 animates on its first bind.
     */
    private int lastPosition = -1;
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.results_list_item, viewGroup,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        EventTeamsResult teamsResult = mTeamsResults.get(i);
        // Each name gets a trailing colon, so a team named Lions shows as "Lions:". Scores are
        // written as plain numbers.
        viewHolder.team1nameTxt.setText(MessageFormat.format("{0}:", teamsResult.getTeam1Name()));
        viewHolder.team1ScoreTxt.setText(String.valueOf(teamsResult.getTeam1Score()));
        viewHolder.team2NameTxt.setText(MessageFormat.format("{0}:", teamsResult.getTeam2Name()));
        viewHolder.team2ScoreTxt.setText(String.valueOf(teamsResult.getTeam2Score()));

        // The listener keeps the position from this bind, which is why removeitem rebinds the
        // later rows after a removal.
        viewHolder.deletImg.setOnClickListener(view -> removeitem(i));
        setAnimation(viewHolder.itemView,i);
    }

    @Override
    public int getItemCount() {
        return mTeamsResults.size();
    }
    /**
     * Appends to the rows already held instead of replacing them, then redraws the whole list.
     */
    public void setList(ArrayList<EventTeamsResult> list){
        mTeamsResults.addAll(list);
        notifyDataSetChanged();
    }
    static class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.team1name_txt)
        TextView team1nameTxt;
        @BindView(R.id.team1_score_txt)
        TextView team1ScoreTxt;
        @BindView(R.id.team2Name_txt)
        TextView team2NameTxt;
        @BindView(R.id.team2_score_txt)
        TextView team2ScoreTxt;
        @BindView(R.id.delet_img)
        ImageView deletImg;
        ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
        public void clearAnimation() {
            itemView.clearAnimation();
        }
    }
    /**
     * Deletes the row at position and animates it out. The range change then rebinds every row
     * from that position onward, so their delete listeners pick up their new, lower positions. For
     * example, with 5 rows, removing row 1 rebinds the rows now at 1 to 3.
     */
    public void removeitem(int position) {
        mTeamsResults.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, getItemCount());
    }
    public void updateListItems(EventTeamsResult result){
        mTeamsResults.add(result);
        // The new row is the last one.
        notifyItemInserted(mTeamsResults.size() - 1);
    }
    /**
     * A row animates only while the list is being reached for the first time. Once rows 0 to 5
     * have shown, lastPosition is 5, so rebinding row 3 does nothing and row 6 slides in.
     */
    private void setAnimation(View viewToAnimate, int position)
    {
        // If the bound view wasn't previously displayed on screen, it's animated
        if (position > lastPosition)
        {
            Animation animation = AnimationUtils.loadAnimation(viewToAnimate.getContext(), android.R.anim.slide_in_left);
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }
    public ArrayList<EventTeamsResult> getmTeamsResults() {
        return mTeamsResults;
    }
    /**
     * Stops any slide still running when a row leaves the screen, so a recycled row does not carry
     * it into its next bind.
     */
    @Override
    public void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
        holder.clearAnimation();
    }
}
