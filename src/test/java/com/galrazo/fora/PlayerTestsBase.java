package com.galrazo.fora;

import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galrazo.fora.Activities.EventDetailActivity;
import com.galrazo.fora.Activities.MainPageActivity;
import com.galrazo.fora.Interfaces.APIInterfaces;
import com.galrazo.fora.Models.AddToGroupBody;
import com.galrazo.fora.Models.EventData;
import com.galrazo.fora.Models.GroupsData;
import com.galrazo.fora.Models.TeamModel;
import com.galrazo.fora.Models.UserData;
import com.galrazo.fora.Utilities.MyApplication;
import com.galrazo.fora.fora.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Set-up through the API and reading of lists, for the players, teams and groups tests. */
abstract class PlayerTestsBase extends AppTest {

    static <T> T api(Class<T> c) {
        return MyApplication.retrofitbuilder().create(c);
    }

    /** A registered player who is not the signed-in user. */
    static UserData player(String name) throws Exception {
        return api(APIInterfaces.LoginInterface.class).Login(register(name), PASSWORD).execute().body().getData();
    }

    /** A group of the owner with these players (each in no other group of the owner); its id. */
    static int group(int ownerId, String name, UserData... players) throws Exception {
        List<GroupsData> all = api(APIInterfaces.CreateGroup.class).createGroup(ownerId, name).execute().body().getGroupData();
        int id = all.get(all.size() - 1).getID();
        for (UserData p : players) {
            api(APIInterfaces.AddPlayerToGroup.class).addPlayerToGroup(p.getId(),
                    new ArrayList<>(Collections.singletonList(new AddToGroupBody(id, p.getId())))).execute();
        }
        return id;
    }

    /** Teams of the event through the API, coloured by the server's colour ids 1, 2, 3 ... in turn. */
    static EventData teams(int eventId, String... names) throws Exception {
        ArrayList<TeamModel> list = new ArrayList<>();
        for (String name : names) {
            TeamModel t = new TeamModel();
            t.setTeamName(name);
            t.setFKTeamColorID(list.size() % 6 + 1);
            t.setFKEventID(eventId);
            t.setIsActive(1);
            list.add(t);
        }
        return api(APIInterfaces.addTeams.class).addTeam(list).execute().body();
    }

    /** The home page, from the launcher, for the signed-in user. */
    static MainPageActivity home() throws Exception {
        return next(launchApp(), MainPageActivity.class);
    }

    /** The event's detail from its card on the home page, on the players tab. */
    static EventDetailActivity openEvent(String title) throws Exception {
        MainPageActivity home = home();
        RecyclerView cards = home.findViewById(R.id.fragment_list_rv);
        waitUntil(() -> row(cards, R.id.event_title, title) != null);
        row(cards, R.id.event_title, title).findViewById(R.id.event_details_layout).performClick();
        EventDetailActivity detail = next(home, EventDetailActivity.class);
        ((TabLayout) detail.findViewById(R.id.tabs)).getTabAt(1).select();
        settle();
        return detail;
    }

    /** Lays the list out tall enough for every row and gives its rows. */
    static List<View> rows(RecyclerView rv) {
        shadowOf(Looper.getMainLooper()).idle();
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        List<View> list = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) list.add(rv.getChildAt(i));
        return list;
    }

    static List<String> texts(RecyclerView rv, int id) {
        List<String> list = new ArrayList<>();
        for (View v : rows(rv)) if (v.findViewById(id) != null) list.add(((TextView) v.findViewById(id)).getText().toString());
        return list;
    }

    /** The row whose text view {@code id} contains the text, or null. */
    static View row(RecyclerView rv, int id, String text) {
        for (View v : rows(rv)) {
            if (v.findViewById(id) != null && ((TextView) v.findViewById(id)).getText().toString().contains(text)) return v;
        }
        return null;
    }
}
