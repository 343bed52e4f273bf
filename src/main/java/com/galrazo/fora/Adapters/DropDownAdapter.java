/*
 * Renders event teams as rows of a name and a kit image tinted with the team's colour. getView
 * reuses a recycled row when one is given and finds its views through the ViewHolder kept in the
 * row's tag. It inflates and caches a holder only for a fresh row.
 */
package com.galrazo.fora.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrazo.fora.Models.EventTeam;
import com.galrazo.fora.fora.R;

import java.util.List;

public class DropDownAdapter extends ArrayAdapter<EventTeam> {

    public DropDownAdapter(Context context, List<EventTeam> teams) {
        super(context, R.layout.drop_down_list_item , teams);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

        final EventTeam eventTeam = getItem(position);

        ViewHolder viewHolder; // view lookup cache stored in tag
        final View result;

        if (convertView == null) {

            viewHolder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.drop_down_list_item, parent, false);
            viewHolder.team_name = convertView.findViewById(R.id.team_name);
            viewHolder.teamColor = convertView.findViewById(R.id.kit_img);

            result=convertView;
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
           result=convertView;
        }

        viewHolder.team_name.setText(eventTeam.getTeamName());

        // An empty colour code means no team colour, so a placeholder image is shown instead,
        // without the tint a recycled row may carry.
        if (eventTeam.getColorCode().isEmpty()){
            viewHolder.teamColor.setImageResource(R.drawable.no_team);
            viewHolder.teamColor.clearColorFilter();
        }else{
            viewHolder.teamColor.setImageResource(R.drawable.fanela_white2);
            // Color.parseColor expects a form such as "#RRGGBB" and throws
            // IllegalArgumentException otherwise; MULTIPLY over the white kit image gives it the
            // parsed colour, so "#FF0000" yields a red kit.
            viewHolder.teamColor.setColorFilter(Color.parseColor(eventTeam.getColorCode()), PorterDuff.Mode.MULTIPLY);
        }

        return result;
    }


    /**
     * Static, so it holds no reference to the adapter; one instance lives in each inflated row's
     * tag.
     */
    private static class ViewHolder{
        TextView team_name;
        ImageView teamColor;
    }

}
