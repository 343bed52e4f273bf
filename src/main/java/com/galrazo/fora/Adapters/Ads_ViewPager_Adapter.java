/*
 * Pages through local drawable images as full-width banners. The constructor measures the screen
 * once; instantiateItem inflates a slide, sizes its image to the stored width and height and adds
 * it to the pager, and destroyItem removes it again.
 */
package com.galrazo.fora.Adapters;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galrazo.fora.fora.R;

import java.util.ArrayList;

public class Ads_ViewPager_Adapter extends PagerAdapter {
    private Context context;
    /**
     * Drawable resource ids, one per page.
     */
    private ArrayList<Integer> images;
    private LayoutInflater inflater;
    private int height,width;
    private Activity activity;
    public Ads_ViewPager_Adapter(Context context, ArrayList<Integer> images, Activity activity){
        this.context=context;
        this.images=images;
        inflater=LayoutInflater.from(this.context);
        this.activity=activity;
        DisplayMetrics displayMetrics=new DisplayMetrics();
        this.activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        width=displayMetrics.widthPixels;
        // Height is half the width, a 2:1 banner; e.g. a 1080-pixel-wide screen gives 1080 by 540.
        height=displayMetrics.widthPixels/2;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view=inflater.inflate(R.layout.ads_slider_item,container,false);
        ImageView imageView=view.findViewById(R.id.image);
        imageView.setImageResource(images.get(position));
        imageView.requestLayout();
        imageView.getLayoutParams().height=height;
        imageView.getLayoutParams().width=width;
        // FIT_XY stretches each image to that box whatever its own aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        container.addView(view,0);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so an equality check matches a
        // page to its view.
        return view.equals(object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
