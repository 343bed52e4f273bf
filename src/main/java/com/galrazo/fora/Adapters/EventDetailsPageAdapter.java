/*
 * Serves two caller-supplied fragments as the event detail and players tabs. The page count comes
 * from the constructor's tabCount rather than from the fragments. Positions other than 0 and 1 get
 * a null fragment and an empty title.
 */
package com.galrazo.fora.Adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public class EventDetailsPageAdapter extends FragmentStatePagerAdapter {

    public int tabCount;
    public Context context;
    public static final int DETAILS_TAB  = 0;
    public static final int PLAYERS_TAB  = 1;

    public Fragment eventDetailF,playersF;

    public EventDetailsPageAdapter(FragmentManager supportFragmentManager, Context context, int tabCount
                                    ,Fragment eventDetailF,Fragment playersF) {
        super(supportFragmentManager);
        this.context = context;
        this.tabCount = tabCount;
        this.eventDetailF = eventDetailF;
        this.playersF = playersF;
    }

    @Override
    public Fragment getItem(int position) {

        // Returns the same fragment instances on each call instead of building new ones, so the
        // pager shows whatever state those fragments already hold.
        switch (position) {

            case DETAILS_TAB:
                return eventDetailF;

            case PLAYERS_TAB:
                return playersF;


            default:
                return null;
        }

    }

    @Override
    public int getCount() {
        return tabCount;
    }

    @Override
    public CharSequence getPageTitle(int position) {

        String tabTitle = "";

        switch (position) {

            case DETAILS_TAB:
                tabTitle = "Event Detail";
                break;

            case PLAYERS_TAB:
                tabTitle = "Players";
                break;
        }

        return tabTitle;
    }



}
