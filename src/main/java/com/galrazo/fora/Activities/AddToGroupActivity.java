/*
 * Lets the signed-in user add the player from the "PlayerId" extra to some of their groups.
 * Opening the screen shows a progress dialog and fetches the user's groups for that player. When
 * the fetch succeeds, setControls builds the list and dismisses the dialog. The Add button posts
 * the groups picked in the adapter along with the player ID. The menu action opens a
 * group-creation popup, and when it succeeds the popup calls success, which runs the fetch again.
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
import android.widget.Button;
import android.widget.Toast;

import com.galrazo.fora.Adapters.AddPlayerToGroupAdapter;
import com.galrazo.fora.Interfaces.APIInterfaces;
import com.galrazo.fora.Models.CreateGroupResponse;
import com.galrazo.fora.Models.GroupsData;
import com.galrazo.fora.Models.RegistrationResponseModel;
import com.galrazo.fora.PopUpFragments.CreateGroupPopUp;
import com.galrazo.fora.Utilities.Logging;
import com.galrazo.fora.Utilities.MyApplication;
import com.galrazo.fora.Utilities.PreferenceHandler;
import com.galrazo.fora.Utilities.ProgressHUD;
import com.galrazo.fora.fora.R;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public class AddToGroupActivity extends AppCompatActivity implements CreateGroupPopUp.onCreateGroupSuccess {
    private Toolbar toolbar;
    private RecyclerView recyclerView;
    private ArrayList<GroupsData> groupsDataArrayList = new ArrayList<>();
    private AddPlayerToGroupAdapter adapter;
    private Button btnAdd;
    private int playerId;
    private ProgressHUD progressHUD;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_to_group);

        // Falls back to 0 when the intent carries no "PlayerId" extra.
        playerId = getIntent().getIntExtra("PlayerId", 0);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Add To Group");
        toolbar.setNavigationIcon(R.drawable.back_actionbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());

        getGroups();
    }

    /**
     * Called only from getGroups' success path, so progressHUD is already showing when it is
     * dismissed at the end. A new adapter is built on each call, so a reload replaces both the
     * list and any picks made in it.
     */
    private void setControls() {
        recyclerView = findViewById(R.id.recyclerView);
        adapter = new AddPlayerToGroupAdapter(AddToGroupActivity.this, groupsDataArrayList, playerId);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(AddToGroupActivity.this);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView
                .getContext(),
                DividerItemDecoration.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // A reload keeps the one divider already added.
        if (recyclerView.getItemDecorationCount() == 0)
            recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setAdapter(adapter);
        btnAdd = findViewById(R.id.btn_submit);
        btnAdd.setOnClickListener(view -> {
            addPlayerToGroup();
        });
        progressHUD.dismiss();
    }

    private void getGroups() {
        progressHUD = ProgressHUD.show(AddToGroupActivity.this, getString(R.string.loading_txt), false, null, null);
        // Sends the signed-in user's id together with the player id, so the server can return the
        // user's groups as they relate to that player.
        MyApplication.retrofitbuilder().create(APIInterfaces.UserGroupsForPlayer.class).GetUserGroupsForPlayer(PreferenceHandler.getInstance().getUser().getId(),
                playerId).enqueue(new retrofit2.Callback<CreateGroupResponse>() {
            @Override
            public void onResponse(Call<CreateGroupResponse> call, Response<CreateGroupResponse> response) {
                if (response.body() != null && response.body().getError() == 0 &&
                        response.body().getMessage().equalsIgnoreCase("Success")) {
                    // The returned list replaces the field outright. This cast requires the model
                    // to hold an ArrayList.
                    groupsDataArrayList = (ArrayList<GroupsData>) response.body().getGroupData();
                    setControls();
                } else {
                    progressHUD.dismiss();
                    Logging.Toast(AddToGroupActivity.this, "Please Try Again");
                }
            }

            @Override
            public void onFailure(Call<CreateGroupResponse> call, Throwable t) {
                progressHUD.dismiss();
                Logging.Toast(AddToGroupActivity.this, "Please Check your Internet Connection");
            }
        });
    }

    /**
     * Each tap shows a new dialog and stores it in progressHUD. The request sends the group
     * selection read from the current adapter.
     */
    private void addPlayerToGroup() {
        progressHUD = ProgressHUD.show(AddToGroupActivity.this,
                getString(R.string.loading_txt), false, null, null);
        MyApplication.retrofitbuilder().create(APIInterfaces.AddPlayerToGroup.class)
                .addPlayerToGroup(playerId, adapter.getArrayList())
                .enqueue(new retrofit2.Callback<RegistrationResponseModel>() {
                    @Override
                    public void onResponse(Call<RegistrationResponseModel> call, Response<RegistrationResponseModel> response) {
                        progressHUD.dismiss();
                        // A non-2xx response closes the dialog but leaves the screen open without
                        // any message.
                        if (response.isSuccessful()) {
                            Toast.makeText(AddToGroupActivity.this, "Player Add Successfully", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(Call<RegistrationResponseModel> call, Throwable t) {
                        progressHUD.dismiss();
                        // A failed request still closes the screen, with a toast that it failed.
                        // The error message is logged after finish.
                        Logging.Toast(AddToGroupActivity.this, "Please Check your Internet Connection");
                        finish();
                        Logging.log(t.getMessage());
                    }
                });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.create_group_menu, menu);
        MenuItem createGroup = menu.findItem(R.id.btn_create_group);
        // The click listener is set on the item's action view, because taps on a custom action
        // view do not reach onOptionsItemSelected.
        createGroup.getActionView()
                .setOnClickListener(v -> {
                    CreateGroupPopUp createGroupPopUp = new CreateGroupPopUp();
                    createGroupPopUp.show(getSupportFragmentManager(), "");
                });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Consumes every menu selection without acting on it.
        return true;
    }

    @Override
    public void success() {
        getGroups();
    }
}
