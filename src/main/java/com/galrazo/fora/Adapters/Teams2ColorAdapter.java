/*
 * Feeds a colour-picker spinner in which drop-down rows show each colour's name and a kit image
 * tinted with its code, and the closed spinner shows a header image. Unlike the rows, the header
 * does not follow the selected position. It starts with initColor and changes only through
 * changeheader or setHeaderColor, which retint the header image that getView created last.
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

public class Teams2ColorAdapter extends ArrayAdapter<TeamsColorModel> {
    private Context mContext;
    private LayoutInflater inflater;
    private ArrayList<TeamsColorModel> colors = new ArrayList<>();
    ImageView imageView ;
    /**
     * Colour code applied to each new header. A null value leaves the header untinted.
     */
    String initColor;

    public Teams2ColorAdapter(Context context, int resource, ArrayList colors, String initColor) {
        super(context, resource, colors);
        this.colors = colors;
        this.mContext = context;
        this.initColor = initColor;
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

    /**
     * Every getView call builds a new header and applies initColor again. A tint set earlier by
     * changeheader or setHeaderColor therefore lasts only until the closed spinner is next
     * redrawn.
     */
    private View createHeaderView(int position, View convertView, ViewGroup parent) {
        @SuppressLint("ViewHolder") View view = inflater.inflate(R.layout.spinner_header_item, parent, false);
        imageView = view.findViewById(R.id.header_spinner_img);
        if (initColor != null)
            imageView.setColorFilter(Color.parseColor(initColor), PorterDuff.Mode.MULTIPLY);

        return view;
    }
    private View createItemView(int position, View convertView, ViewGroup parent) {
        @SuppressLint("ViewHolder") View view = inflater.inflate(R.layout.spinner_list_item, parent, false);
        TextView nameTxt = view.findViewById(R.id.spinner_item);
        ImageView kitImg = view.findViewById(R.id.kit_img);
        nameTxt.setText(colors.get(position).getColorName());
        // Every row is tinted, row 0 included, so every colour code in the list must be one that
        // Color.parseColor accepts.
        kitImg.setColorFilter(Color.parseColor(colors.get(position).getColorCode()), PorterDuff.Mode.MULTIPLY);
        return view;
    }
    public void changeheader(int position){
        imageView.setColorFilter(Color.parseColor(colors.get(position).getColorCode()), PorterDuff.Mode.MULTIPLY);

    }
    /**
     * Takes a raw colour code, such as "#FF0000", instead of a list position.
     */
    public void setHeaderColor(String colorCode){
        imageView.setColorFilter(Color.parseColor(colorCode), PorterDuff.Mode.MULTIPLY);

    }
}
