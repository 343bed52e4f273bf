/*
 * Feeds two caller-built fragments and their tab titles to a ViewPager.
 */
package com.galrazo.fora.Adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

/**
 * Position 0 returns playersF titled "Players" and position 1 returns groupsF titled
 * "Groups".
 */
public class AddPlayersPageAdapter extends FragmentStatePagerAdapter {
    // Tab positions
    public static final int PLAYERS_TAB = 0,  GROUPS_TAB = 1;
    public Context context;
    /**
     * Sets how many pages the pager asks for; any value above 2 reaches getItem's null return.
     */
    public int tabCount;
    public Fragment groupsF, playersF;

    /**
     * Note the argument order: groupsF comes before playersF even though players is the first tab.
     */
    public AddPlayersPageAdapter(FragmentManager fm, Context context, int tabCount,  Fragment groupsF,Fragment playersF)
    {
        super(fm);
        this.context = context;
        this.tabCount = tabCount;
        this.groupsF = groupsF;
        this.playersF = playersF;
    }

    @Override
    public Fragment getItem(int position)
    {
        switch (position)
        {
            case PLAYERS_TAB:
                // Returns the instance given to the constructor, so the same fragment object comes
                // back on every call.
                return playersF;

            case GROUPS_TAB:
                return groupsF;

        }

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
        // Positions other than the two tabs get an empty title.
        String title = "";

        switch (position)
        {
            case PLAYERS_TAB:
                title = "Players";
                break;

            case GROUPS_TAB:
                title = "Groups";
                break;

        }

        return title;
    }
}
