/*
 * Keeps two parallel lists, fragments and their titles, filled by addFragment. The pager reads the
 * page count, each page and each tab title from them by the same index.
 */
package com.galrazo.fora.Adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The home page's tabs, in the order they are added, each with its title.
 */
public class Pages_ViewPager_Adapters extends FragmentPagerAdapter {

    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public Pages_ViewPager_Adapters(FragmentManager fm) {
        super(fm);
    }

    /**
     * Both lists grow together, so fragments.get(i) and titles.get(i) always describe the same
     * tab.
     */
    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
