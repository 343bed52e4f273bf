/*
 * Backs a spinner for choosing a colour, in which each drop-down row pairs a colour name with a
 * kit image multiplied by that colour. The closed spinner's header image is tinted with initColor
 * when one is given, whatever the selection is. changeheader (by list position) and setHeaderColor
 * (by raw code) retint that header through the imageView field. getView overwrites that field each
 * time it inflates a header.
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

public class Teams3ColorAdapter extends ArrayAdapter<TeamsColorModel> {
    private Context mContext;
    private LayoutInflater inflater;
    private ArrayList<TeamsColorModel> colors = new ArrayList<>();
    /**
     * Each getView call sets this, and both retint methods write to whatever image it holds at
     * that moment.
     */
    ImageView imageView ;
    String initColor;

    public Teams3ColorAdapter(Context context, int resource, ArrayList colors, String initColor) {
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

    private View createHeaderView(int position, View convertView, ViewGroup parent) {
        @SuppressLint("ViewHolder") View view = inflater.inflate(R.layout.spinner_header_item, parent, false);
        imageView = view.findViewById(R.id.header_spinner_img);
        // A null initColor skips tinting, so the header shows its drawable unchanged.
        if (initColor != null)
            imageView.setColorFilter(Color.parseColor(initColor), PorterDuff.Mode.MULTIPLY);

        return view;
    }
    private View createItemView(int position, View convertView, ViewGroup parent) {
        @SuppressLint("ViewHolder") View view = inflater.inflate(R.layout.spinner_list_item, parent, false);
        TextView nameTxt = view.findViewById(R.id.spinner_item);
        ImageView kitImg = view.findViewById(R.id.kit_img);
        nameTxt.setText(colors.get(position).getColorName());
        // Color.parseColor throws IllegalArgumentException on an unreadable code, so one bad entry
        // stops its drop-down row from being built.
        kitImg.setColorFilter(Color.parseColor(colors.get(position).getColorCode()), PorterDuff.Mode.MULTIPLY);

        return view;
    }
    /**
     * Looks up the code at position in colors, so position must lie inside that list.
     */
    public void changeheader(int position){
        imageView.setColorFilter(Color.parseColor(colors.get(position).getColorCode()), PorterDuff.Mode.MULTIPLY);

    }
    public void setHeaderColor(String colorCode){
        imageView.setColorFilter(Color.parseColor(colorCode), PorterDuff.Mode.MULTIPLY);

    }
}
