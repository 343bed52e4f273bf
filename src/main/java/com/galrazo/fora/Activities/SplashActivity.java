/*
 * Routes the app at launch: after the splash layout is shown, a posted task calls
 * Utilities.checkOnlineState and starts MainPageActivity when it returns true, otherwise
 * LoginActivity flagged as coming from the splash, and then finishes itself.
 */
package com.galrazo.fora.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.galrazo.fora.Login.LoginActivity;
import com.galrazo.fora.Utilities.Utilities;
import com.galrazo.fora.fora.R;

public class SplashActivity extends AppCompatActivity {
    /**
     * With zero delay the task still runs only after onCreate returns, on a later pass of the main
     * thread's message loop.
     */
    private static final int DELAY = 0 ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        setControls();
        new Handler().postDelayed(() -> {
            if (Utilities.checkOnlineState(SplashActivity.this)) {
                open_Home_Page();
            } else {
                open_Login_Page(true);}
            // Back from the next screen leaves the app instead of returning here.
            finish();
        }, DELAY);
    }
    private void open_Login_Page(boolean fromSplash) {
        Intent intent=new Intent(SplashActivity.this, LoginActivity.class);
        intent.putExtra("from_splash",fromSplash);
        startActivity(intent);
    }

    private void open_Home_Page() {
        startActivity(new Intent(SplashActivity.this, MainPageActivity.class));
    }

    private void setControls(){return;}

}
