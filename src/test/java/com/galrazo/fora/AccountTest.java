/*
 * Drives the login, registration and forgot-password screens through their own views, as a user
 * would. It then checks what follows: field errors, toasts, the snackbar, which screen opens next
 * and which user PreferenceHandler has saved. Wherever a server reply must arrive before an
 * assertion, the test waits on waitUntil instead of asserting at once. Tests that need an existing
 * account call register with a name and use the e-mail it gives back. The registration form's own
 * addresses include System.nanoTime, so repeated runs do not reuse an address.
 */
package com.galrazo.fora;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.galrazo.fora.Activities.ForgetPasswordActivity;
import com.galrazo.fora.Activities.MainPageActivity;
import com.galrazo.fora.Login.LoginActivity;
import com.galrazo.fora.Models.PositionFieldResponse;
import com.galrazo.fora.Models.UserData;
import com.galrazo.fora.Registration.RegistrationActivity;
import com.galrazo.fora.Utilities.PreferenceHandler;
import com.galrazo.fora.fora.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log in, register and forgot password, typed into the app's own screens. */
public class AccountTest extends AppTest {

    /**
     * These are the exact error texts the screens set on fields, and the tests compare them with
     * error(...), so any change to the screens' wording must be made here too.
     */
    private static final String EMPTY = "This field is required", BAD_MAIL = "Enter a valid e-mail address",
            SHORT = "Must be at least 2 characters", BAD_MOBILE = "Enter a valid mobile number (at least 11 digits)",
            SHORT_PASSWORD = "The password must be at least 3 characters";

    /** The login screen as a new user meets it: launcher, home page, login. */
    private static LoginActivity loginScreen() throws Exception {
        // Goes from the launcher to the home page and then to login, the path a signed-out user
        // takes; each next call expects that screen to be the one started.
        return next(next(launchApp(), MainPageActivity.class), LoginActivity.class);
    }

    /**
     * Field checks run on the click itself, so field errors can be asserted right after this
     * returns; only server replies need waiting for.
     */
    private static void logIn(Activity login, String email, String password) {
        type(login, R.id.edt_txt_email, email);
        type(login, R.id.edt_txt_password, password);
        login.findViewById(R.id.login_btn).performClick();
    }

    @Test
    public void logInSavesTheUserAndOpensHome() throws Exception {
        String email = register("Lina Login");
        LoginActivity login = loginScreen();
        logIn(login, email, PASSWORD);
        // A successful login must start the home page and also finish the login screen, so Back
        // does not lead to it.
        next(login, MainPageActivity.class);
        assertTrue(login.isFinishing());
        UserData saved = PreferenceHandler.getInstance().getUser();
        assertEquals(email, saved.getMail());
        // The password is compared too: the saved user keeps exactly what was typed.
        assertEquals(PASSWORD, saved.getPassword());
        assertEquals("Lina Login", saved.getName());
    }

    @Test
    public void offlineStartShowsSnackbarAndLogsTheSavedUserInAgain() throws Exception {
        UserData user = signedInUser("Sami Saved");
        // Offline, the launcher sends even a saved user to the login screen, which logs them in again.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the test makes the device look offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        LoginActivity login = next(launchApp(), LoginActivity.class);
        // The snackbar is shown through the main looper, so idling it lets the text exist before
        // it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(login.getString(R.string.check_internet_msg),
                ((TextView) login.findViewById(android.support.design.R.id.snackbar_text)).getText().toString());
        // The saved e-mail is already filled in, and the screen goes on to home without any
        // typing.
        assertEquals(user.getMail(), ((EditText) login.findViewById(R.id.edt_txt_email)).getText().toString());
        next(login, MainPageActivity.class);
        // Compared by id: the user saved after this new login must be the same account.
        assertEquals(user.getId(), PreferenceHandler.getInstance().getUser().getId());
    }

    @Test
    public void loginFieldChecksStopTheRequest() throws Exception {
        LoginActivity login = loginScreen();
        // The latest dialog before any click; if a request started, its progress dialog would
        // become the newer one.
        Dialog before = ShadowDialog.getLatestDialog();
        logIn(login, "", "");
        assertEquals(EMPTY, error(login, R.id.edt_txt_email));
        assertEquals(EMPTY, error(login, R.id.edt_txt_password));
        logIn(login, "a@b.co", "ab");
        assertEquals(BAD_MAIL, error(login, R.id.edt_txt_email));
        assertEquals(SHORT_PASSWORD, error(login, R.id.edt_txt_password));
        // A good password does not let a bad e-mail through; each field is checked on its own.
        logIn(login, "not-an-email.com", PASSWORD);
        assertEquals(BAD_MAIL, error(login, R.id.edt_txt_email));
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(before, ShadowDialog.getLatestDialog()); // no progress shown: nothing was sent
        // No started activity shows that the screen stayed where it was.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        String email = register("Wanda Wrong");
        LoginActivity login = loginScreen();
        logIn(login, email, "wrong-password");
        // The toast carries the server's own message, so the test waits for the reply to arrive.
        waitUntil(() -> "Wrong password".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).getNextStartedActivity());
        // Nothing is saved on a failed login: the stored user still has no e-mail.
        assertNull(PreferenceHandler.getInstance().getUser().getMail());
    }

    @Test
    public void loginErrorStatusAndAClosedScreenDoNotCrash() throws Exception {
        String email = register("Erin Error");
        LoginActivity login = loginScreen();
        // A 500 status on login shows the connection toast, not a message from the server.
        serverFails("login", 500);
        logIn(login, email, PASSWORD);
        waitUntil(() -> "Check Your Internet Connection".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).getNextStartedActivity());

        serverWorks();
        // A second login screen is built directly, so it can be destroyed while its request is
        // still under way.
        ActivityController<LoginActivity> closing = Robolectric.buildActivity(LoginActivity.class).setup();
        logIn(closing.get(), email, PASSWORD);
        closing.pause().stop().destroy();
        finishServerCalls(); // the reply reaches a presenter whose screen is gone
        // The test passes when the late reply neither crashes nor starts the home page.
        assertNull(shadowOf(closing.get()).getNextStartedActivity());
    }

    private static void pickBirthday(Activity reg, int year, int month, int day) {
        // Clicking the field opens a DatePickerDialog. Its month is zero-based, so 2 means March,
        // which the field later shows as "Mar".
        reg.findViewById(R.id.edt_txt_birthday).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static RegistrationActivity registrationScreen() throws Exception {
        LoginActivity login = loginScreen();
        login.findViewById(R.id.sign_up_txt).performClick();
        RegistrationActivity reg = next(login, RegistrationActivity.class);
        Spinner spinner = reg.findViewById(R.id.spinner);
        // The positions come from the server, so the form is filled only once the spinner has an
        // adapter.
        waitUntil(() -> spinner.getAdapter() != null);
        return reg;
    }

    private static void fillRegistration(RegistrationActivity reg, String email) {
        type(reg, R.id.edt_txt_full_name, "Rami Register");
        type(reg, R.id.edt_txt_nick_name, "Rami");
        type(reg, R.id.edt_txt_email, email);
        type(reg, R.id.edt_txt_password, PASSWORD);
        type(reg, R.id.edt_txt_password_verify, PASSWORD);
        pickBirthday(reg, 1990, 2, 5);
        type(reg, R.id.edt_txt_mobile, "05012345678");
        type(reg, R.id.edt_txt_area, "Dubai");
        reg.findViewById(R.id.male_rb).performClick();
        ((Spinner) reg.findViewById(R.id.spinner)).setSelection(3);
        // Spinner selection callbacks are posted, so idling the main looper delivers them before
        // register is pressed.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void registerOpensLoginAndTheNewUserLogsIn() throws Exception {
        RegistrationActivity reg = registrationScreen();
        Spinner spinner = reg.findViewById(R.id.spinner);
        // There are five entries with "Midfielder" at index 3, the index that fillRegistration
        // selects.
        assertEquals(5, spinner.getAdapter().getCount());
        assertEquals("Midfielder", ((PositionFieldResponse) spinner.getAdapter().getItem(3)).getPosition());
        String email = "rami" + System.nanoTime() + "@fora.test";
        fillRegistration(reg, email);
        assertEquals("Mar 05, 1990", ((EditText) reg.findViewById(R.id.edt_txt_birthday)).getText().toString());
        reg.findViewById(R.id.register_btn).performClick();
        // Registering leads to the login screen, not straight to home, and the new account must
        // then log in.
        LoginActivity login = next(reg, LoginActivity.class);
        assertTrue(reg.isFinishing());
        logIn(login, email, PASSWORD);
        next(login, MainPageActivity.class);
        UserData saved = PreferenceHandler.getInstance().getUser();
        assertEquals("Rami Register", saved.getName());
        // Each saved value traces back to the form: the nick name becomes NameOnJersey, the
        // spinner choice the position, and the radio button the gender.
        assertEquals("Rami", saved.getNameOnJersey());
        assertEquals("Midfielder", saved.getPosition());
        assertEquals("Male", saved.getGender());
        // The form sends the birthdate as shown; it comes back as "MM/dd/yyyy".
        assertEquals("03/05/1990", saved.getBrithdate());
    }

    @Test
    public void registerRefusesATakenEmail() throws Exception {
        String email = register("Taken Tom");
        RegistrationActivity reg = registrationScreen();
        fillRegistration(reg, email);
        reg.findViewById(R.id.register_btn).performClick();
        // The server's refusal comes back as a toast, and no screen opens.
        waitUntil(() -> "Email already exists".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(reg).getNextStartedActivity());
    }

    @Test
    public void registerFieldChecks() throws Exception {
        RegistrationActivity reg = registrationScreen();
        Dialog before = ShadowDialog.getLatestDialog();
        reg.findViewById(R.id.register_btn).performClick();
        // An empty form puts the required-field error on every input, both gender radio buttons
        // included.
        for (int id : new int[]{R.id.edt_txt_full_name, R.id.edt_txt_nick_name, R.id.edt_txt_email, R.id.edt_txt_password,
                R.id.edt_txt_birthday, R.id.edt_txt_mobile, R.id.edt_txt_area, R.id.male_rb, R.id.female_rb})
            assertEquals(EMPTY, error(reg, id));
        Spinner spinner = reg.findViewById(R.id.spinner);
        // The position error sits on the text view of the spinner's selected row, not on the
        // spinner itself.
        assertEquals("Please select Position", ((TextView) spinner.getSelectedView().findViewById(R.id.spinner_item)).getError().toString());

        type(reg, R.id.edt_txt_full_name, "R");
        type(reg, R.id.edt_txt_nick_name, "R");
        type(reg, R.id.edt_txt_email, "r@fora.io");
        type(reg, R.id.edt_txt_password, "ab");
        type(reg, R.id.edt_txt_password_verify, "ab");
        type(reg, R.id.edt_txt_mobile, "0501234");
        type(reg, R.id.edt_txt_area, "D");
        reg.findViewById(R.id.register_btn).performClick();
        assertEquals(SHORT, error(reg, R.id.edt_txt_full_name));
        assertEquals(SHORT, error(reg, R.id.edt_txt_nick_name));
        assertEquals(BAD_MAIL, error(reg, R.id.edt_txt_email));
        assertEquals(SHORT_PASSWORD, error(reg, R.id.edt_txt_password));
        assertEquals(BAD_MOBILE, error(reg, R.id.edt_txt_mobile));
        assertEquals(SHORT, error(reg, R.id.edt_txt_area));

        type(reg, R.id.edt_txt_email, "rami@fora.c");
        type(reg, R.id.edt_txt_mobile, "0501234567x");
        reg.findViewById(R.id.register_btn).performClick();
        assertEquals(BAD_MAIL, error(reg, R.id.edt_txt_email));
        assertEquals(BAD_MOBILE, error(reg, R.id.edt_txt_mobile));
        // Three rounds of bad input opened neither a dialog nor a screen.
        assertSame(before, ShadowDialog.getLatestDialog());
        assertNull(shadowOf(reg).getNextStartedActivity());

        fillRegistration(reg, "rita" + System.nanoTime() + "@fora.test");
        // With every other field valid, only the mismatched confirmation is left to fail.
        type(reg, R.id.edt_txt_password_verify, PASSWORD + "x");
        Dialog filled = ShadowDialog.getLatestDialog();
        reg.findViewById(R.id.register_btn).performClick();
        assertEquals("The password must be the same", error(reg, R.id.edt_txt_password_verify));
        // The mismatch alone is enough to keep the request from starting.
        assertSame(filled, ShadowDialog.getLatestDialog());
        assertNull(shadowOf(reg).getNextStartedActivity());
    }

    @Test
    public void forgotPasswordChecksTheEmail() throws Exception {
        LoginActivity login = loginScreen();
        login.findViewById(R.id.forget_password_txt).performClick();
        ForgetPasswordActivity forgot = next(login, ForgetPasswordActivity.class);
        type(forgot, R.id.edt_txt_email, "nobody@fora.test");
        forgot.findViewById(R.id.btn_rest_password).performClick();
        // A well-formed address gets no field error, whether or not any account uses it.
        assertNull(error(forgot, R.id.edt_txt_email));
        type(forgot, R.id.edt_txt_email, "");
        forgot.findViewById(R.id.btn_rest_password).performClick();
        assertEquals(EMPTY, error(forgot, R.id.edt_txt_email));
        type(forgot, R.id.edt_txt_email, "a@b.co");
        forgot.findViewById(R.id.btn_rest_password).performClick();
        assertEquals(BAD_MAIL, error(forgot, R.id.edt_txt_email));
        type(forgot, R.id.edt_txt_email, "nobody.at.fora");
        forgot.findViewById(R.id.btn_rest_password).performClick();
        assertEquals(BAD_MAIL, error(forgot, R.id.edt_txt_email));
    }
}
