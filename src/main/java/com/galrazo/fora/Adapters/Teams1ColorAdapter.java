/*
 * Feeds a colour-picker spinner whose drop-down rows show a colour name beside a kit image tinted
 * with that colour. The closed spinner shows only a header image, tinted with the colour at the
 * selected position. That ImageView is kept in a field so changeheader can retint it from outside.
 * Each getView call replaces the field with the header it has just inflated.
 */
package com.galrazo.fora.Adapters;

import android.annotation.SuppressLint;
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

import com.galrazo.fora.Models.TeamsColorModel;
import com.galrazo.fora.fora.R;

import java.util.ArrayList;

public class Teams1ColorAdapter extends ArrayAdapter<TeamsColorModel> {
    private Context mContext;
    private LayoutInflater inflater;
    private ArrayList<TeamsColorModel> colors = new ArrayList<>();
    String initColor;
    /**
     * Header image from the latest getView call, which changeheader acts on.
     */
    ImageView imageView ;

    public Teams1ColorAdapter(Context context, int resource, ArrayList colors) {
        super(context, resource, colors);
        this.colors = colors;
        this.mContext = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return createItemView(position, convertView, parent);
    }

    @Override
    public @NonNull
    View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        return createHeaderView(position, convertView, parent);
    }

    private View createHeaderView(int position, View convertView, ViewGroup parent) {
        @SuppressLint("ViewHolder") View view = inflater.inflate(R.layout.spinner_header_item, parent, false);
        imageView = view.findViewById(R.id.header_spinner_img);
        // Multiply mode tints the image with the colour. Color.parseColor throws
        // IllegalArgumentException on a code it cannot read, so every entry, the first included,
        // needs a valid code here.
        imageView.setColorFilter(Color.parseColor(colors.get(position).getColorCode()), PorterDuff.Mode.MULTIPLY);

        return view;
    }
    private View createItemView(int position, View convertView, ViewGroup parent) {
        @SuppressLint("ViewHolder") View view = inflater.inflate(R.layout.spinner_list_item, parent, false);
        TextView nameTxt = view.findViewById(R.id.spinner_item);
        ImageView kitImg = view.findViewById(R.id.kit_img);
        nameTxt.setText(colors.get(position).getColorName());
        // Row 0 keeps its name but shows an untinted kit, and its colour code is not parsed here.
        if (position == 0)
            return view;
        kitImg.setColorFilter(Color.parseColor(colors.get(position).getColorCode()), PorterDuff.Mode.MULTIPLY);
        return view;
    }
    /**
     * Retints the current header with the colour at position, without changing the spinner's
     * selection.
     */
    public void changeheader(int position){
        imageView.setColorFilter(Color.parseColor(colors.get(position).getColorCode()), PorterDuff.Mode.MULTIPLY);

    }


}
