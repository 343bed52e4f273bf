/*
 * Shows one player's profile. onCreate reads the player id from the launching intent, binds the
 * views and toolbar, then getUserData requests the profile over Retrofit behind a progress dialog.
 * The callback dismisses the dialog and, only on a successful reply, stores the UserData and calls
 * setControls to fill the text fields, photo and toolbar title. The add-to-group button passes the
 * same id on to AddToGroupActivity.
 */
package com.galrazo.fora.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.TextView;

import com.galrazo.fora.Interfaces.APIInterfaces;
import com.galrazo.fora.Models.PlayerProfileWrappers;
import com.galrazo.fora.Models.UserData;
import com.galrazo.fora.Utilities.Logging;
import com.galrazo.fora.Utilities.MyApplication;
import com.galrazo.fora.Utilities.ProgressHUD;
import com.galrazo.fora.Utilities.Utils;
import com.galrazo.fora.fora.R;

import de.hdodenhof.circleimageview.CircleImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PlayerProfile extends AppCompatActivity {
    private TextView tv_name_gender,tv_phone,tv_address,tv_email,tv_position,tv_games,tv_noshow;
    private CircleImageView user_img;
    private int playerID,height,width;
    /**
     * Null until a successful reply arrives; setControls reads it without a check, so it must only
     * run after getUserData has stored it.
     */
    private UserData userData;
    ProgressHUD progressHUD;
    private Button btn_add_to_group;
    private Toolbar toolbar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player_profile);
        // A missing extra yields 0, and that 0 is still sent as the profile id.
        playerID=getIntent().getIntExtra("PlayerID",0);
        tv_name_gender=findViewById(R.id.name_gender_txt);
        tv_phone=findViewById(R.id.mobile_txt);
        tv_address=findViewById(R.id.address_txt);
        tv_email=findViewById(R.id.email_txt);
        tv_position=findViewById(R.id.position_txt);
        tv_games=findViewById(R.id.attend_cnt);
        tv_noshow=findViewById(R.id.no_show_cnt);
        user_img=findViewById(R.id.user_img);
        btn_add_to_group=findViewById(R.id.btn_groups);
        btn_add_to_group.setOnClickListener(view -> {
            Intent intent=new Intent(PlayerProfile.this,AddToGroupActivity.class);
            // The extra key here is "PlayerId", spelled differently from the "PlayerID" key read
            // in onCreate.
            intent.putExtra("PlayerId",playerID);
            startActivity(intent);
        });
        toolbar=findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.back_actionbar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
        // getSupportActionBar is non-null only after setSupportActionBar above, so this order
        // matters; setControls relies on the same bar for its title.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getUserData();


    }

    private void setControls() {
        tv_address.setText(userData.getArea());
        tv_email.setText(userData.getMail());
        // The empty-string prefix turns the int count into text; passing the int to setText
        // directly would be read as a string resource id.
        tv_games.setText(""+userData.getAttandanceCount());
        tv_noshow.setText(""+userData.getNoShowCount());
        tv_position.setText(userData.getPosition());
        tv_phone.setText(userData.getMobile());
        // Name and gender are joined by a comma with no space, e.g. jersey name Sam and gender
        // Male give "Sam,Male".
        tv_name_gender.setText(userData.getNameOnJersey().concat(","+userData.getGender()));
        Utils.loadImageWithProgress(user_img,userData.getUserImage());
        getSupportActionBar().setTitle(userData.getNameOnJersey());

    }
    private void getUserData() {
        progressHUD= ProgressHUD.show(PlayerProfile.this, this.getString(R.string.loading_txt), false, null,null);
        APIInterfaces.PlayerProfile playerProfile= MyApplication.retrofitbuilder().create(APIInterfaces.PlayerProfile.class);
        Call<PlayerProfileWrappers> call=playerProfile.getPlayerProfile(playerID);
        call.enqueue(new Callback<PlayerProfileWrappers>() {
            @Override
            public void onResponse(Call<PlayerProfileWrappers> call, Response<PlayerProfileWrappers> response) {
                progressHUD.dismiss();
                // Rejects a missing body, a non-zero error code, or a message other than "Success"
                // in any letter case; in those cases the screen keeps its layout defaults without
                // notice.
                if (response.body() != null && response.body().getError()==0&&response.body().getMessage().equalsIgnoreCase("Success")){
                    userData=response.body().getData();
                    setControls();
                }

            }

            @Override
            public void onFailure(Call<PlayerProfileWrappers> call, Throwable t) {
                progressHUD.dismiss();
                Logging.log(t.getMessage());
            }
        });
    }


}
