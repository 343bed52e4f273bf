/*
 * Exercises the profile screens: the home page's profile tab, the edit-profile screen and a
 * player's profile opened from an event. Each test signs a user in, launches the app and reaches
 * screens by tapping as a user would. It then checks the text shown, the user saved in preferences
 * and the pictures the stub server serves. A content provider stands in for a gallery app and a
 * registered capture activity stands in for a camera, so picture picks can be answered with
 * results. Other tests make server paths fail and check that the screens stay up.
 */
package com.galrazo.fora;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.galrazo.fora.Activities.EditUserProfileActivity;
import com.galrazo.fora.Activities.EventDetailActivity;
import com.galrazo.fora.Activities.MainPageActivity;
import com.galrazo.fora.Activities.PlayerProfile;
import com.galrazo.fora.Activities.UserGroupsActivity;
import com.galrazo.fora.Fragments.MainPageFragment_Scroll;
import com.galrazo.fora.Fragments.PlayersFragment;
import com.galrazo.fora.Fragments.UserProfileFragment;
import com.galrazo.fora.Login.LoginActivity;
import com.galrazo.fora.Models.EventData;
import com.galrazo.fora.Models.PositionFieldResponse;
import com.galrazo.fora.Models.UserData;
import com.galrazo.fora.Utilities.PreferenceHandler;
import com.galrazo.fora.fora.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The profile tab, edit profile, and the profile of a player of an event. */
public class ProfileTest extends AppTest {

    /** The home page's profile tab, selected as the user taps it. */
    private static View profileTab(MainPageActivity home) {
        ((TabLayout) home.findViewById(R.id.tab_layout)).getTabAt(4).select();
        // The profile tab is the fifth tab; this returns its fragment's view.
        return view(home, UserProfileFragment.class);
    }

    @Test
    public void profileTabShowsTheSavedUserAndLogsOut() throws Exception {
        UserData user = signedInUser("Pia Profile");
        // Born 30 years and 10 days ago: 30 years old (a 0-based month slip makes it 29).
        Calendar born = Calendar.getInstance();
        born.add(Calendar.YEAR, -30);
        born.add(Calendar.DAY_OF_MONTH, -10);
        // The profile tab reads the birthdate in this month/day/year form from the saved user.
        user.setBrithdate(new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH).format(born.getTime()));
        // The user is saved again so the screen sees the new birthdate.
        PreferenceHandler.getInstance().addUser(user);

        MainPageActivity home = next(launchApp(), MainPageActivity.class);
        View tab = profileTab(home);
        // The toolbar shows the name and age, and the line below shows the name and gender with no
        // space after the comma.
        assertEquals("Pia Profile, 30", text(tab, R.id.toolbar_txt));
        assertEquals("Pia Profile,Male", text(tab, R.id.name_gender_txt));
        assertEquals(user.getMail(), text(tab, R.id.email_txt));
        assertEquals("0501234567", text(tab, R.id.mobile_txt));
        assertEquals("Dubai", text(tab, R.id.address_txt));
        assertEquals("Goalkeeper", text(tab, R.id.position_txt));

        tab.findViewById(R.id.btn_groups).performClick();
        next(home, UserGroupsActivity.class);
        tab.findViewById(R.id.edit_profile).performClick();
        EditUserProfileActivity edit = next(home, EditUserProfileActivity.class);
        // The edit screen is handed the signed-in user as a parcelable extra.
        assertEquals(user.getId(), ((UserData) edit.getIntent().getParcelableExtra("userData")).getId());

        tab.findViewById(R.id.btn_logout).performClick();
        next(home, LoginActivity.class);
        assertTrue(home.isFinishing());
        // Logging out clears the saved user, so its mail reads null, and closes the home page.
        assertNull(PreferenceHandler.getInstance().getUser().getMail());
    }

    /** The edit screen as the user reaches it: profile tab, edit button; positions loaded. */
    private static EditUserProfileActivity editScreen() throws Exception {
        MainPageActivity home = next(launchApp(), MainPageActivity.class);
        profileTab(home).findViewById(R.id.edit_profile).performClick();
        EditUserProfileActivity edit = next(home, EditUserProfileActivity.class);
        Spinner spinner = edit.findViewById(R.id.spinner);
        // The spinner gets its adapter only once positions have come from the server.
        waitUntil(() -> spinner.getAdapter() != null);
        // Running queued main-thread work lets the spinner take the saved user's position before
        // tests read it.
        shadowOf(Looper.getMainLooper()).idle();
        return edit;
    }

    /** Taps the camera button and picks "Camera" (0) or "Gallery" (1); returns the intent started for a result. */
    private static ShadowActivity.IntentForResult pickPicture(EditUserProfileActivity edit, int item) {
        edit.findViewById(R.id.camera_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The camera button shows a choice dialog, and the item index picks its source.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(item);
        // Taken from both lists of started activities, so that a later next() can't meet it.
        shadowOf(edit).getNextStartedActivity();
        return shadowOf(edit).getNextStartedActivityForResult();
    }

    /** The image the stub server holds at the saved user's picture URL. */
    private static Bitmap savedPicture() throws Exception {
        // Fetches the image from the URL saved on the user; decoding gives null if what is served
        // is not an image.
        try (InputStream in = new URL(PreferenceHandler.getInstance().getUser().getUserImage()).openStream()) {
            return BitmapFactory.decodeStream(in);
        }
    }

    /** Stands in for the gallery app: serves one picture file at content://gallery.test/... */
    public static class Gallery extends ContentProvider {
        /**
         * Set by a test before the provider is asked for it; shared by every URI.
         */
        static File picture;
        /**
         * Ignores the URI and mode and always opens the one file read-only.
         */
        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(picture, ParcelFileDescriptor.MODE_READ_ONLY);
        }
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return "image/png"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void editProfileUploadsTheGalleryPictureThenSavesTheUser() throws Exception {
        signedInUser("Eddy Edit");
        // The picked picture is a 40 by 30 PNG.
        Gallery.picture = File.createTempFile("pick", ".png");
        try (FileOutputStream out = new FileOutputStream(Gallery.picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Registers the provider under the authority used by the result URI below, so the screen
        // can open it.
        Robolectric.setupContentProvider(Gallery.class, "gallery.test");
        // Granted up front so that reading the picked picture does not wait on a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);

        EditUserProfileActivity edit = editScreen();
        Spinner spinner = edit.findViewById(R.id.spinner);
        // The spinner starts on the saved user's position.
        assertEquals("Goalkeeper", ((PositionFieldResponse) spinner.getSelectedItem()).getPosition());
        assertEquals("Eddy Edit", ((EditText) edit.findViewById(R.id.name_txt)).getText().toString());

        ShadowActivity.IntentForResult gallery = pickPicture(edit, 1);
        // Item 1, Gallery, asks for content rather than a capture.
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        shadowOf(edit).receiveResult(gallery.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://gallery.test/images/1")));

        type(edit, R.id.name_txt, "Eddy Edited");
        type(edit, R.id.nick_name_txt, "Ed");
        type(edit, R.id.mobile_txt, "05099998888");
        type(edit, R.id.address_txt, "Sharjah");
        edit.findViewById(R.id.female_rb).performClick();
        // Position 4 in the loaded list is Forward, as the saved user shows below.
        spinner.setSelection(4);
        shadowOf(Looper.getMainLooper()).idle();
        edit.findViewById(R.id.btn_submit).performClick();
        waitUntil(edit::isFinishing);

        UserData saved = PreferenceHandler.getInstance().getUser();
        assertEquals("Eddy Edited", saved.getName());
        assertEquals("Ed", saved.getNameOnJersey());
        assertEquals("05099998888", saved.getMobile());
        assertEquals("Sharjah", saved.getArea());
        assertEquals("Female", saved.getGender());
        assertEquals("Forward", saved.getPosition());
        // The password survives the save unchanged.
        assertEquals(PASSWORD, saved.getPassword());
        // Uploaded first: the saved user already carries the picture's URL, which serves the picture.
        assertTrue(saved.getUserImage(), saved.getUserImage().contains("/images/"));
        // The served picture is 256 wide, although the picked one was 40 by 30.
        assertEquals(256, savedPicture().getWidth());

        // A fresh launch shows the edited name and gender on the profile tab.
        View tab = profileTab(next(launchApp(), MainPageActivity.class));
        assertEquals("Eddy Edited,Female", text(tab, R.id.name_gender_txt));
    }

    @Test
    public void cameraPictureIsUploadedWithTheProfile() throws Exception {
        signedInUser("Cami Camera");
        // Granted up front so that choosing Camera does not stop at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera.app";
        camera.activityInfo.name = "camera.app.Capture";
        // Registers an activity for the capture action, so the capture intent has something to
        // resolve to.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);

        EditUserProfileActivity edit = editScreen();
        ShadowActivity.IntentForResult capture = pickPicture(edit, 0);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // The camera's result carries a 64 by 48 bitmap in the data extra.
        shadowOf(edit).receiveResult(capture.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888)));
        // The saved mobile, 0501234567, has 10 digits; the field check wants at least 11, so a
        // valid one is typed before saving.
        type(edit, R.id.mobile_txt, "05012345678");
        edit.findViewById(R.id.btn_submit).performClick();
        waitUntil(edit::isFinishing);
        // The uploaded picture is served 256 high, although the captured one was 48.
        assertEquals(256, savedPicture().getHeight());
    }

    @Test
    public void editProfileFieldChecksStopTheSave() throws Exception {
        signedInUser("Fay Fields");
        EditUserProfileActivity edit = editScreen();
        // Taken before submitting, so that any dialog the save opens would differ from it.
        Dialog before = ShadowDialog.getLatestDialog();
        for (int id : new int[]{R.id.name_txt, R.id.nick_name_txt, R.id.mobile_txt, R.id.address_txt}) type(edit, id, "");
        edit.findViewById(R.id.btn_submit).performClick();
        // An empty name gets a different message from the other empty fields.
        assertEquals("Error", error(edit, R.id.name_txt));
        assertEquals("This field is required", error(edit, R.id.nick_name_txt));
        assertEquals("This field is required", error(edit, R.id.mobile_txt));
        assertEquals("This field is required", error(edit, R.id.address_txt));

        type(edit, R.id.name_txt, "F");
        type(edit, R.id.nick_name_txt, "F");
        type(edit, R.id.mobile_txt, "0501");
        type(edit, R.id.address_txt, "D");
        Spinner spinner = edit.findViewById(R.id.spinner);
        // Position 0 counts as no position chosen.
        spinner.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        edit.findViewById(R.id.btn_submit).performClick();
        // A one-character name passes, while one-character nickname and address fail the length
        // check.
        assertEquals("", error(edit, R.id.name_txt));
        assertEquals("Must be at least 2 characters", error(edit, R.id.nick_name_txt));
        // 0501 has only 4 digits.
        assertEquals("Enter a valid mobile number (at least 11 digits)", error(edit, R.id.mobile_txt));
        assertEquals("Must be at least 2 characters", error(edit, R.id.address_txt));
        assertEquals("Please select Position", ((TextView) spinner.getSelectedView().findViewById(R.id.spinner_item)).getError().toString());

        // Eleven characters with a letter among them are still rejected.
        type(edit, R.id.mobile_txt, "0501234567x");
        edit.findViewById(R.id.btn_submit).performClick();
        assertEquals("Enter a valid mobile number (at least 11 digits)", error(edit, R.id.mobile_txt));
        shadowOf(Looper.getMainLooper()).idle();
        // No new dialog was opened, so no save began.
        assertSame(before, ShadowDialog.getLatestDialog());
        assertTrue(!edit.isFinishing());
    }

    @Test
    public void errorStatusesLeaveTheProfileScreensStanding() throws Exception {
        UserData me = signedInUser("Erry Error");
        // Loading positions fails, which only raises a toast on the edit screen.
        serverFails("getallfieldpositions", 500);
        MainPageActivity home = next(launchApp(), MainPageActivity.class);
        View tab = profileTab(home);
        tab.findViewById(R.id.edit_profile).performClick();
        next(home, EditUserProfileActivity.class);
        waitUntil(() -> "Check your Internet".equals(ShadowToast.getTextOfLatestToast()));

        serverFails("group/getbyuser", 500);
        tab.findViewById(R.id.btn_groups).performClick();
        // The groups screen still opens when its load fails.
        next(home, UserGroupsActivity.class);
        serverFails("userprofile", 500);
        PlayerProfile profile = open(new Intent(home, PlayerProfile.class).putExtra("PlayerID", me.getId()));
        finishServerCalls();
        // A failed profile load leaves the email blank.
        assertEquals("", text(profile.getWindow().getDecorView(), R.id.email_txt));
    }

    @Test
    public void playerProfileFromAnEventsPlayerList() throws Exception {
        UserData player = signedInUser("Pablo Player");
        // Both users are made with the same helper; Cora creates the event and her home page is
        // opened.
        UserData me = signedInUser("Cora Creator");
        EventData event = createEvent(me.getId(), "Profile Cup", 3, 10);
        invite(event.getEventid(), player);

        // Home tab, the event's card, its players tab, the invited player's name.
        MainPageActivity home = next(launchApp(), MainPageActivity.class);
        RecyclerView cards = view(home, MainPageFragment_Scroll.class).findViewById(R.id.fragment_list_rv);
        // Only Cora's one event card is expected.
        waitUntil(() -> cards.getChildCount() == 1);
        cards.getChildAt(0).findViewById(R.id.event_details_layout).performClick();
        EventDetailActivity detail = next(home, EventDetailActivity.class);
        ((TabLayout) detail.findViewById(R.id.tabs)).getTabAt(1).select();
        RecyclerView players = view(detail, PlayersFragment.class).findViewById(R.id.users_list);
        // There are two rows, for Cora and the invited Pablo.
        waitUntil(() -> players.getChildCount() == 2);
        for (int i = 0; i < players.getChildCount(); i++) {
            TextView name = players.getChildAt(i).findViewById(R.id.spinner_item);
            // Tapping a player's name opens that player's profile.
            if (name.getText().toString().equals("Pablo Player")) name.performClick();
        }
        PlayerProfile profile = next(detail, PlayerProfile.class);
        // The profile fills in only after its server load, so the test waits for it.
        waitUntil(() -> text(profile.getWindow().getDecorView(), R.id.name_gender_txt).equals("Pablo Player,Male"));
        assertEquals(player.getMail(), text(profile.getWindow().getDecorView(), R.id.email_txt));
        assertEquals("Goalkeeper", text(profile.getWindow().getDecorView(), R.id.position_txt));
        // The action bar's title is the player's name.
        assertEquals("Pablo Player", profile.getSupportActionBar().getTitle().toString());
    }
}
