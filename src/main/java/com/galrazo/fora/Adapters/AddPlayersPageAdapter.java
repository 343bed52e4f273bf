package com.galrazo.fora.Adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

/**
 * Position 0 returns playersF titled "Players" and position 1 returns eventDetailF titled
 * "Groups", so the Groups fragment is passed as eventDetailF.
 */
public class AddPlayersPageAdapter extends FragmentStatePagerAdapter {
    // Tab positions
    public static final int DETAILS_TAB = 0,  PLAYERS_TAB = 1;
    public Context context;
    public int tabCount;
    public Fragment eventDetailF, playersF;

    public AddPlayersPageAdapter(FragmentManager fm, Context context, int tabCount,  Fragment eventDetailF,Fragment playersF)
    {
        super(fm);
        this.context = context;
        this.tabCount = tabCount;
        this.eventDetailF = eventDetailF;
        this.playersF = playersF;
    }

    @Override
    public Fragment getItem(int position)
    {
        switch (position)
        {
            case DETAILS_TAB:
                return playersF;

            case PLAYERS_TAB:
                return eventDetailF;

        }

        // Positions above 1 have no fragment, so tabCount must not exceed 2.
        return null;
    }

    // this counts total number of tabs
    @Override
    public int getCount() {
        return tabCount;
    }

    @Override
    public CharSequence getPageTitle(int position)
    {
        String title = "";

        switch (position)
        {
            case DETAILS_TAB:
                title = "Players";
                break;

            case PLAYERS_TAB:
                title = "Groups";
                break;

        }

        // Positions without a case get an empty title.
        return title;
    }
}
