/*
 * Runs the app's main screen: a ViewPager of five fragments tied to a TabLayout with custom icon
 * tabs, plus a history of visited page positions for back navigation. onCreate loads the stored
 * user, sends the user to LoginActivity when the stored name is null, then builds the pager.
 * onPageSelected appends each newly selected position, and onBackPressed walks that list
 * backwards, clearing add_flag so its own page change is not appended again.
 */
package com.galrazo.fora.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.galrazo.fora.Adapters.Pages_ViewPager_Adapters;
import com.galrazo.fora.Fragments.EventsListFragment;
import com.galrazo.fora.Fragments.MainPageFragment_Scroll;
import com.galrazo.fora.Fragments.OthersFragment;
import com.galrazo.fora.Fragments.UserProfileFragment;
import com.galrazo.fora.Fragments.UsersFragment;
import com.galrazo.fora.Login.LoginActivity;
import com.galrazo.fora.Models.UserData;
import com.galrazo.fora.Utilities.PreferenceHandler;
import com.galrazo.fora.fora.R;

import java.util.ArrayList;

public class MainPageActivity extends AppCompatActivity implements MainPageFragment_Scroll.OnFragmentInteractionListener{

    public UserData userData;
    /**
     * History of visited page indices, seeded with 0 in onCreate; its last entry is normally the
     * current page.
     */
    public ArrayList<Integer> Pages_Positions = new ArrayList<>();
    /**
     * When false, the next onPageSelected skips appending; it is reset to true after every
     * selection.
     */
    private boolean add_flag = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_mainpage);

        userData = PreferenceHandler.getInstance().getUser();
        // The page-change listener is attached only in setControls, so the starting page is
        // recorded here by hand.
        Pages_Positions.add(0);

        // no saved user ,, go to loginactivity
        if(PreferenceHandler.getInstance().getUser().getName() == null){
            startActivity(new Intent(this,LoginActivity.class));
            finish();
        }

        setControls();
    }


    private ViewPager pages_pager;

    private TabLayout tabLayout;
    private void setControls(){

        pages_pager     = findViewById(R.id.pages_viewpager);
        tabLayout       = findViewById(R.id.tab_layout);

        UserProfileFragment userProfileFragment = new UserProfileFragment();
        Bundle args = new Bundle();
        // The profile fragment receives the loaded user as a Parcelable under the key "UserData".
        args.putParcelable("UserData", userData);
        userProfileFragment.setArguments(args);

        Pages_ViewPager_Adapters adapter        = new Pages_ViewPager_Adapters(getSupportFragmentManager());
        // The order of these calls fixes the page indices used elsewhere: 0 home, 1 events, 2
        // users, 3 others, 4 profile; the titles "1" to "5" are covered by the custom tab views.
        adapter.addFragment(new MainPageFragment_Scroll(),"1");
        adapter.addFragment(new EventsListFragment(),"2");
        adapter.addFragment(new UsersFragment(),"3");
        adapter.addFragment(new OthersFragment(),"4");
        adapter.addFragment(userProfileFragment,"5");

        pages_pager.setAdapter(adapter);

        // Creates one tab per adapter page, so getTabAt(0) to getTabAt(4) exist only after this
        // call; setupTabIcons must run after it.
        tabLayout.setupWithViewPager(pages_pager);
        pages_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Example: tapping tab 2 from page 0 turns the history [0] into [0, 2].
                if(add_flag) {
                    Pages_Positions.add(position);
                }
                add_flag = true;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });




        setupTabIcons();

    }

    /**
     * Each tab gets its own TextView inflated from tab_layout, with the icon drawn above the label
     * text.
     */
    private void setupTabIcons(){
        TextView tabOne = (TextView) LayoutInflater.from(this).inflate(R.layout.tab_layout, null);
        tabOne.setText(getString(R.string.home_tab));
        tabOne.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_home_black_24dp, 0, 0);
        tabLayout.getTabAt(0).setCustomView(tabOne);

        TextView tabTwo = (TextView) LayoutInflater.from(this).inflate(R.layout.tab_layout, null);
        tabTwo.setText(getString(R.string.events_tab));
        tabTwo.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.events, 0, 0);
        tabLayout.getTabAt(1).setCustomView(tabTwo);

        TextView tabThree = (TextView) LayoutInflater.from(this).inflate(R.layout.tab_layout, null);
        tabThree.setText(getString(R.string.players_tab));
        tabThree.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.users, 0, 0);
        tabLayout.getTabAt(2).setCustomView(tabThree);

        TextView tabFour = (TextView) LayoutInflater.from(this).inflate(R.layout.tab_layout, null);
        tabFour.setText(getString(R.string.history_tab));
        tabFour.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.history, 0, 0);
        tabLayout.getTabAt(3).setCustomView(tabFour);

        TextView tabFive = (TextView) LayoutInflater.from(this).inflate(R.layout.tab_layout, null);
        tabFive.setText(getString(R.string.profile_tab));
        tabFive.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.profile, 0, 0);
        tabLayout.getTabAt(4).setCustomView(tabFive);

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("s", "s");
    }


    @Override
    public void onBackPressed() {
        // if in the first page , normal backpressed
        // else pop last position from the list and go to the last one after it , get it and then delete it
       if(pages_pager.getCurrentItem() == 0){
           super.onBackPressed();
       }else{
           // if this postion user click on it will be one more time in the list , so we set the falg to false ,
           //  to prevent this situation
           if(Pages_Positions.size() > 1){
           add_flag = false;
           pages_pager.setCurrentItem(Pages_Positions.get(Pages_Positions.size() - 2));
           Pages_Positions.remove(Pages_Positions.size() - 1);
           }else{
               // With only one history entry there is no earlier page to return to.
               super.onBackPressed();
           }
       }
    }

    @Override
    public void onOpenAllEventsInteraction() {
        // Index 1 is EventsListFragment; this switch goes through onPageSelected, so it is
        // recorded like a tab tap.
        pages_pager.setCurrentItem(1);
    }
}
