/*
 * Lists the signed-in user's groups as expandable rows. onCreate sets up the toolbar and calls
 * getUserGroups, which fetches the groups for the stored user id. A successful reply refills the
 * shared groups list with one Groups per GroupData, carrying its name, child data and id, and
 * setControls then attaches a fresh UserGroupsAdapter over it. The create-group menu action opens
 * CreateGroupPopUp, whose success callback runs getUserGroups again so the new group appears.
 */
package com.galrazo.fora.Activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.galrazo.fora.Adapters.UserGroupsAdapter;
import com.galrazo.fora.ExpandableRecyclerView.listeners.GroupExpandCollapseListener;
import com.galrazo.fora.ExpandableRecyclerView.models.ExpandableGroup;
import com.galrazo.fora.Interfaces.APIInterfaces;
import com.galrazo.fora.Models.GroupData;
import com.galrazo.fora.Models.GroupWrapper;
import com.galrazo.fora.Models.Groups;
import com.galrazo.fora.PopUpFragments.CreateGroupPopUp;
import com.galrazo.fora.Utilities.MyApplication;
import com.galrazo.fora.Utilities.Logging;
import com.galrazo.fora.Utilities.PreferenceHandler;
import com.galrazo.fora.fora.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserGroupsActivity extends AppCompatActivity implements CreateGroupPopUp.onCreateGroupSuccess {
    RecyclerView expandableListView;
    /**
     * Raw reply items; on each successful load this field is pointed at the reply's own list.
     */
    ArrayList<GroupData> groupData=new ArrayList<>();
    /**
     * The same list object is kept across reloads: it is cleared and refilled, and each new
     * adapter is built over it.
     */
    List<Groups> groups=new ArrayList<>();
    private Toolbar toolbar;
    UserGroupsAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_groups);
        toolbar=findViewById(R.id.toolbar);
        toolbar.setTitle("Groups");
        toolbar.setNavigationIcon(R.drawable.back_actionbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
        getUserGroups();
    }

    /**
     * Runs after every successful load, so it builds a new layout manager and adapter each time
     * rather than updating the old adapter.
     */
    private void setControls() {
        expandableListView=findViewById(R.id.expand_groups_list);
        // The VERTICAL orientation suits the vertical LinearLayoutManager.
        DividerItemDecoration decoration=new DividerItemDecoration(expandableListView.getContext(),DividerItemDecoration.VERTICAL);
        // A reload keeps the one divider already added.
        if (expandableListView.getItemDecorationCount() == 0)
            expandableListView.addItemDecoration(decoration);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
        adapter=new UserGroupsAdapter(groups,this);
        expandableListView.setLayoutManager(linearLayoutManager);
        expandableListView.setAdapter(adapter);
        adapter.setOnGroupExpandCollapseListener(new GroupExpandCollapseListener() {
            @Override
            public void onGroupExpanded(ExpandableGroup group, int position) {
                // position is the group's index among the groups, so size minus one picks the last
                // one, e.g. index 4 of five groups.
                if (adapter.getGroups().size() - 1 == position) {
                    // the last group was expanded, scroll so its children are visible
                    expandableListView.smoothScrollToPosition(adapter.getItemCount());
                }
            }

            @Override
            public void onGroupCollapsed(ExpandableGroup group) { }
        });
    }


        @Override
        public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.create_group_menu, menu);
        // Taps on a menu item's action view are not delivered to onOptionsItemSelected, so the
        // popup is also wired on the view itself.
        menu.findItem(R.id.btn_create_group).getActionView().setOnClickListener(view -> {
            CreateGroupPopUp createGroupPopUp=new CreateGroupPopUp();
            createGroupPopUp.show(getSupportFragmentManager(), "");
        });


        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Covers selection of the menu item itself; both paths open the same popup with an empty
        // tag.
        if (id == R.id.btn_create_group) {
                CreateGroupPopUp createGroupPopUp=new CreateGroupPopUp();
                createGroupPopUp.show(getSupportFragmentManager(), "");
        }
        // Every item is reported as handled, whatever its id.
        return true;
    }

    private void getUserGroups() {
        APIInterfaces.getPlayerGroups getGroup= MyApplication.retrofitbuilder().create(APIInterfaces.getPlayerGroups.class);
        // Needs a stored user, since getUser() supplies the id whose groups are fetched.
        Call<GroupWrapper> call=getGroup.getGroups(PreferenceHandler.getInstance().getUser().getId());
        call.enqueue(new Callback<GroupWrapper>() {
            @Override
            public void onResponse(Call<GroupWrapper> call, Response<GroupWrapper> response) {
                // Only error 0 with a "Success" message, in any letter case, rebuilds the list.
                // Other responses and failures keep the previous list on screen; a failure says so.
                if (response.body() != null && response.body().getError()==0&&response.body().getMessage().equalsIgnoreCase("Success")){
                    groupData.clear();
                    groups.clear();
                    // The cast holds only if the parsed reply list is an ArrayList.
                    groupData= (ArrayList<GroupData>) response.body().getData();
                    for (int i=0;i<groupData.size();i++){
                        groups.add(new Groups(groupData.get(i).getGroupName(),groupData.get(i).getData(),groupData.get(i).getID()));
                    }
                    setControls();
                }
            }

            @Override
            public void onFailure(Call<GroupWrapper> call, Throwable t) {
                Logging.Toast(UserGroupsActivity.this, "Please Check your Internet Connection");
            }
        });
    }

    @Override
    public void success() {
        getUserGroups();
    }
}
