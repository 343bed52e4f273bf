/*
 * Lays out teams as a row of equal-width cards and tracks which card is selected. A tapped card
 * becomes selectedPosition and is reported to the listener, then all cards are redrawn so the
 * selected one is gray and the rest are white. The listener is the fragment given to the
 * constructor, which must implement onCardViewClick. updateList swaps in a new team list and
 * redraws every card.
 */
package com.galrazo.fora.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrazo.fora.Models.EventTeam;
import com.galrazo.fora.fora.R;

import java.util.ArrayList;

public class TeamsRecyclerViewAdapter extends RecyclerView.Adapter<TeamsRecyclerViewAdapter.MyViewHolder> {
    private ArrayList<EventTeam> eventTeams;
    private Context mContext;
    private int selectedPosition = 0;// for selecting the first item in list when view is first created
    private onCardViewClick listener;

    public TeamsRecyclerViewAdapter(Context mContext, ArrayList<EventTeam> eventTeams,Fragment fragment) {
        this.mContext = mContext;
        this.eventTeams = eventTeams;
        // The cast throws ClassCastException if the fragment does not implement onCardViewClick.
        listener = (TeamsRecyclerViewAdapter.onCardViewClick) fragment;
    }
    public void updateList(ArrayList<EventTeam> eventTeams) {
        // The given list is used as it is, not copied. If selectedPosition lies past the end of
        // the new list, no card is highlighted.
        this.eventTeams = eventTeams;
        notifyDataSetChanged();
    }
    public interface onCardViewClick{
        public void onCardViewClick(int position);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.teams_recycler_view_item, viewGroup, false);
        // Each card gets an equal share of the parent's measured width, in whole pixels. For
        // example, 1080 px across 4 teams gives 270 px cards, and across 7 teams gives 154 px
        // cards with 2 px left over.
        int width = viewGroup.getMeasuredWidth();
        int size = width/ eventTeams.size();

        view.setLayoutParams(new RecyclerView.LayoutParams(size, RecyclerView.LayoutParams.MATCH_PARENT));
        // Reports the current selection, position 0 at first, each time a card view is created, so
        // the listener learns of it before any tap.
        listener.onCardViewClick(selectedPosition);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        EventTeam team =  eventTeams.get(position);
        // for notify item select cd background color -> gray
        if (selectedPosition == position)
            holder.cardView.setCardBackgroundColor( mContext.getResources().getColor(R.color.gray_color));
        else
            holder.cardView.setCardBackgroundColor( mContext.getResources().getColor(R.color.colorWhite));
        // An ID of 0 shows the no_team drawable, untinted, and parses no colour. Every other ID
        // shows the kit tinted with a colour code that Color.parseColor must accept. Both set
        // image and tint, since a card may have been bound the other way before.
        if(team.getID() != 0){
            holder.iv_team_color.setImageResource(R.drawable.fanela_white2);
            holder.iv_team_color.setColorFilter(Color.parseColor(team.getColorCode()), PorterDuff.Mode.MULTIPLY);
            holder.tv_team_name.setText(team.getTeamName());
        }else{
            holder.iv_team_color.setImageResource(R.drawable.no_team);
            holder.iv_team_color.clearColorFilter();
            holder.tv_team_name.setText(team.getTeamName());
        }

        // The tap stores this bind's position and redraws all cards, so the previous gray card
        // turns white and the tapped one turns gray.
        holder.cardView.setOnClickListener(view -> {
            selectedPosition = position;
            listener.onCardViewClick(position);
            notifyDataSetChanged();
        });

    }

    @Override
    public int getItemCount() {
        return eventTeams.size();
    }

    /**
     * Holds the name, kit image and card of one team card, each found by ID once when the view is
     * created.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_team_name;
        private ImageView iv_team_color ;
        private CardView cardView;

        public MyViewHolder(View view) {
            super(view);
            tv_team_name = view.findViewById(R.id.team_name);
            iv_team_color = view.findViewById(R.id.team_color);
            cardView = view.findViewById(R.id.no_team_cv);

        }
    }


}
