package com.galrazo.fora;

import android.app.Activity;
import android.arch.lifecycle.MutableLiveData;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galrazo.fora.DataBase.ForaDataBase;
import com.galrazo.fora.Interfaces.APIInterfaces;
import com.galrazo.fora.Models.AddPlayersToEventModel;
import com.galrazo.fora.Models.CreateEventBody;
import com.galrazo.fora.Models.EventData;
import com.galrazo.fora.Models.Location;
import com.galrazo.fora.Models.PlayersList;
import com.galrazo.fora.Models.RegistrationBody;
import com.galrazo.fora.Models.UserData;
import com.galrazo.fora.PopUpFragments.AddResultPopUpFragment;
import com.galrazo.fora.Utilities.MyApplication;
import com.galrazo.fora.Utilities.PreferenceHandler;
import com.galrazo.fora.fora.R;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.Callable;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import stubserver.ForaStubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the stub server of stubs/server, which it starts at the
 * address of the app's base_url setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void startServerAndForgetSingletons() throws Exception {
        // The app's singletons outlive one test's application; each test starts from a new one.
        forget(PreferenceHandler.class, "instance", null);
        forget(ForaDataBase.class, "sInstance", null);
        // The results pop-up hands results on through a static LiveData, which would show them to later screens.
        forget(AddResultPopUpFragment.class, "dataLiveData", new MutableLiveData<EventData>());
        serverWorks(); // drops a failing client of serverFails
        ForaStubServer.ensureStarted(Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.base_url)).getPort());
    }

    /** Lets the test's server calls finish and reach their screens, so none lands in the next test. */
    @After
    public void finishServerCalls() {
        Dispatcher calls = ((OkHttpClient) MyApplication.retrofitbuilder().callFactory()).dispatcher();
        waitUntil(() -> calls.runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void forget(Class<?> owner, String field, Object fresh) throws Exception {
        Field f = owner.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, fresh);
    }

    /**
     * From here on the app's server calls whose path holds {@code part} get an HTTP error status
     * with an empty body (code above 0) or fail on the network (code 0).
     */
    protected static void serverFails(String part, int code) throws Exception {
        serverWorks(); // one failing path at a time
        Retrofit app = MyApplication.retrofitbuilder();
        OkHttpClient failing = ((OkHttpClient) app.callFactory()).newBuilder().addInterceptor(chain -> {
            if (!chain.request().url().encodedPath().toLowerCase(Locale.ROOT).contains(part.toLowerCase(Locale.ROOT)))
                return chain.proceed(chain.request());
            if (code == 0) throw new IOException("offline");
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(code)
                    .message("Server Error").body(ResponseBody.create(null, "")).build();
        }).build();
        forget(MyApplication.class, "retrofit", app.newBuilder().client(failing).build());
    }

    /** Ends serverFails: the calls reach the server again. */
    protected static void serverWorks() throws Exception {
        forget(MyApplication.class, "retrofit", null);
    }

    /** Runs the main looper until the condition holds: server replies arrive on it. */
    protected static void waitUntil(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (Boolean.TRUE.equals(condition.call())) return;
                if (System.currentTimeMillis() > end) fail("timed out waiting");
                Thread.sleep(10);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** The app's launcher activity, started from the manifest as the system starts it. */
    protected static Activity launchApp() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertNotNull(launch);
        return open(launch);
    }

    /** Creates, starts and resumes the activity that an intent names. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T open(Intent intent) throws Exception {
        Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return (T) Robolectric.buildActivity(c, intent).setup().get();
    }

    /** Waits for the activity that {@code from} starts next, checks its class and opens it. */
    protected static <T extends Activity> T next(Activity from, Class<T> expected) throws Exception {
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(expected.getName(), started[0].getComponent().getClassName());
        return open(started[0]);
    }

    /** Runs the main looper with the clock moving, so frames (menus, dialogs) are done. */
    protected static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** The view of the activity's fragment (or dialog fragment) of that class. */
    protected static View view(FragmentActivity a, Class<?> type) {
        settle();
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return f.getView();
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Measures and lays out the whole window that holds the view, at phone size. */
    protected static void layout(View v) {
        View root = v.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    protected static String error(Activity a, int id) {
        CharSequence e = ((TextView) a.findViewById(id)).getError();
        return e == null ? null : e.toString();
    }

    protected static final String PASSWORD = "secret1";
    private static int users;

    /** Registers a new player through the app's own API call; returns the e-mail. */
    protected static String register(String name) throws Exception {
        String email = name.toLowerCase(Locale.ENGLISH).replace(' ', '.') + (++users) + System.nanoTime() % 100000 + "@fora.test";
        RegistrationBody body = new RegistrationBody();
        body.setEmail(email);
        body.setFullname(name);
        body.setPassword(PASSWORD);
        body.setBrithdate("05/20/1990");
        body.setMobile("0501234567");
        body.setArea("Dubai");
        body.setGender("Male");
        body.setNameOnJersey(name);
        body.setFKFieldPositionID(1);
        assertEquals(Long.valueOf(0), MyApplication.retrofitbuilder().create(APIInterfaces.registration.class)
                .registerUser(body).execute().body().getError());
        return email;
    }

    /** Registers a player and logs in through the API; the user is saved as LoginActivity saves it. */
    protected static UserData signedInUser(String name) throws Exception {
        UserData user = MyApplication.retrofitbuilder().create(APIInterfaces.LoginInterface.class)
                .Login(register(name), PASSWORD).execute().body().getData();
        user.setPassword(PASSWORD);
        PreferenceHandler.getInstance().addUser(user);
        return user;
    }

    /** Invites the players to the event through the API. */
    protected static void invite(int eventId, UserData... players) throws Exception {
        ArrayList<PlayersList> list = new ArrayList<>();
        for (UserData p : players) {
            PlayersList item = new PlayersList();
            item.setPlayerid(p.getId());
            list.add(item);
        }
        AddPlayersToEventModel body = new AddPlayersToEventModel();
        body.setPlayersList(list);
        MyApplication.retrofitbuilder().create(APIInterfaces.addPlayers.class).addPlayersToEvent(eventId, body).execute();
    }

    /** Creates an event of the given creator through the API, days from now (negative: past), at 12:30. */
    protected static EventData createEvent(int creatorId, String title, int days, int players) throws Exception {
        return createEvent(creatorId, title, days, players, 12, 30);
    }

    protected static EventData createEvent(int creatorId, String title, int days, int players, int hour, int minute) throws Exception {
        Calendar when = Calendar.getInstance();
        when.add(Calendar.DAY_OF_MONTH, days);
        when.set(Calendar.HOUR_OF_DAY, hour);
        when.set(Calendar.MINUTE, minute);
        Location place = new Location();
        place.setName("Fora Park");
        place.setAddress("1 Fora Park Road");
        place.setPlaceId("park-1");
        place.setLat("25.2");
        place.setLongt("55.3");
        CreateEventBody body = new CreateEventBody();
        body.setEventdate(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH).format(when.getTime()));
        body.setTitle(title);
        body.setDescription("A friendly game");
        body.setFees("50");
        body.setIspublic(true);
        body.setType(1);
        body.setMatchType(1);
        body.setLocation(place);
        body.setPlayersno(players);
        body.setWaitingPlayerNo(2);
        return MyApplication.retrofitbuilder().create(APIInterfaces.createEvent.class)
                .createEvent(creatorId, body).execute().body().getEventdata();
    }
}
