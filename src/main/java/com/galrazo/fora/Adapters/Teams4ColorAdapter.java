/*
 * Supplies a colour-choice spinner in which each drop-down row shows a colour's name and a kit
 * image multiplied by that colour, and the closed spinner shows a header image. The header starts
 * tinted with initColor, if one is given, whatever is selected. changeheader retints it to the
 * colour at a list position through the imageView field. getView sets that field each time it
 * inflates a header, so the retint applies to the latest header.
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

public class Teams4ColorAdapter extends ArrayAdapter<TeamsColorModel> {
    private Context mContext;
    private LayoutInflater inflater;
    private ArrayList<TeamsColorModel> colors = new ArrayList<>();
    /**
     * Latest header image. It stays null until getView first runs.
     */
    ImageView imageView ;
    String initColor;

    public Teams4ColorAdapter(Context context, int resource, ArrayList colors, String initColor) {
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
        // The tint is reapplied on each inflation, so the header goes back to initColor whenever
        // the closed spinner is redrawn.
        if (initColor != null)
            imageView.setColorFilter(Color.parseColor(initColor), PorterDuff.Mode.MULTIPLY);
        return view;
    }
    private View createItemView(int position, View convertView, ViewGroup parent) {
        @SuppressLint("ViewHolder") View view = inflater.inflate(R.layout.spinner_list_item, parent, false);
        TextView nameTxt = view.findViewById(R.id.spinner_item);
        ImageView kitImg = view.findViewById(R.id.kit_img);
        nameTxt.setText(colors.get(position).getColorName());
        // All rows are tinted, row 0 as well.
        kitImg.setColorFilter(Color.parseColor(colors.get(position).getColorCode()), PorterDuff.Mode.MULTIPLY);

        return view;
    }
    /**
     * The colour is read from colors, so position follows the drop-down list's indexing.
     */
    public void changeheader(int position){
        imageView.setColorFilter(Color.parseColor(colors.get(position).getColorCode()), PorterDuff.Mode.MULTIPLY);

    }

}
