/*
 * Checks where the launcher screen leads on a first start. Online, it goes through the home page,
 * which finishes and opens login because no user is saved. Offline, it opens login directly and
 * flags that in the intent.
 */
package com.galrazo.fora;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import com.galrazo.fora.Activities.MainPageActivity;
import com.galrazo.fora.Login.LoginActivity;
import com.galrazo.fora.fora.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher routes to the home page when online, which sends a new user to login. */
public class StartTest extends AppTest {

    @Test
    public void launcherLandsOnLoginWithoutSavedUser() throws Exception {
        Activity splash = launchApp();
        MainPageActivity home = next(splash, MainPageActivity.class);
        LoginActivity login = next(home, LoginActivity.class);
        // The home page finishes as it hands over to login instead of staying under it.
        assertTrue(home.isFinishing());
        assertNotNull(login.findViewById(R.id.edt_txt_email));
    }

    @Test
    public void offlineLauncherOpensLoginFromSplash() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline to the launcher's connectivity
        // check.
        shadowOf(cm).setActiveNetworkInfo(null);
        Activity splash = launchApp();
        LoginActivity login = next(splash, LoginActivity.class);
        // The from_splash extra tells login it was opened straight from the launcher. The default
        // of false applies when the extra is absent.
        assertTrue(login.getIntent().getBooleanExtra("from_splash", false));
    }
}
