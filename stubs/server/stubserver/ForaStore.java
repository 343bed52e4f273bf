// Stands in for the Fora app's REST backend, which can't be had: the data of the stub server, in
// memory, and the work each call of the app's APIInterfaces does on it. It shares only the JSON keys
// with the app (those of its Models package), none of the app's classes.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/** The server's data and the work on it. Callers hold its lock (ForaStubServer synchronizes on it). */
final class ForaStore {

    // The fixed lookup tables: {ID, name[, colour code]}.
    private static final String[][] POSITIONS = {{"1", "Goalkeeper"}, {"2", "Defender"}, {"3", "Midfielder"}, {"4", "Forward"}};
    private static final String[][] MATCH_TYPES = {{"1", "5 vs 5"}, {"2", "6 vs 6"}, {"3", "7 vs 7"}, {"4", "11 vs 11"}};
    private static final String[][] COLORS = {{"1", "Red", "#E53935"}, {"2", "Blue", "#1E88E5"}, {"3", "Green", "#43A047"},
            {"4", "Yellow", "#FDD835"}, {"5", "Orange", "#FB8C00"}, {"6", "Black", "#212121"}};
    private static final String[] EVENT_TYPES = {"", "Male", "Female", "Mix"}; // CreateEventBody Type 1..3

    // An event player's status: its FK_StatusID is its index + 1, and its colour.
    private static final List<String> STATUSES = Arrays.asList("Creator", "Invited", "accepted", "Waiting", "Declined", "Not Attending");
    private static final String[] STATUS_COLORS = {"#1E88E5", "#FB8C00", "#43A047", "#8E24AA", "#E53935", "#6D4C41"};
    /** The asking user's status for an event they have no part in (the app offers join). */
    private static final String NOT_JOINED = "not join", NOT_JOINED_COLOR = "#757575";
    /** The statuses that count as being in the event (not invited again, not shown as out of it). */
    private static final Set<String> IN_EVENT = new HashSet<>(Arrays.asList("Creator", "Invited", "accepted", "Waiting"));

    private static final class User {
        int id, positionId;
        String name, jersey, gender, mail, mobile, area, birth, password, image = "";
    }

    private static final class Event {
        int id, creatorId, type, matchTypeId, players, waiting;
        String title, description, fees;
        boolean isPublic;
        Date when;
        JsonObject location;
        final List<Row> rows = new ArrayList<>(); // join order; the creator's row first
        final List<Team> teams = new ArrayList<>();
        JsonArray results = new JsonArray();
    }

    /** A player of an event (the app's EventPlayers row); teamId 0 = in no team. */
    private static final class Row {
        int id, playerId, teamId;
        String status;
    }

    private static final class Team {
        int id, colorId;
        String name;
    }

    private static final class Group {
        int id, creatorId;
        String name;
        final Set<Integer> players = new LinkedHashSet<>();
    }

    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<Integer, Event> events = new LinkedHashMap<>();
    private final Map<Integer, Group> groups = new LinkedHashMap<>();
    private final Map<String, byte[]> images = new HashMap<>();
    /** playerId -> the user who last asked GetUserGroupsForPlayer for that player. */
    private final Map<Integer, Integer> groupAsker = new HashMap<>();
    private int nextId = 1;

    // ---------------------------------------------------------------- replies

    static JsonObject ok(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("error", 0);
        o.addProperty("message", message);
        return o;
    }

    static JsonObject fail(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("error", 1);
        o.addProperty("message", message);
        return o;
    }

    private static JsonObject okData(JsonElement data) {
        JsonObject o = ok("Success");
        o.add("data", data);
        return o;
    }

    /**
     * A refusal for the calls whose reply is a bare EventData: the event itself (so the screen the
     * app opens from it still works) with error and message added.
     */
    private JsonObject eventFail(Event e, int asker, String message) {
        JsonObject o = eventJson(e, asker);
        o.addProperty("error", 1);
        o.addProperty("message", message);
        return o;
    }

    // ---------------------------------------------------------------- lookups

    static JsonArray positions() {
        JsonArray a = new JsonArray();
        for (String[] r : POSITIONS) a.add(pair("ID", Integer.parseInt(r[0]), "Position", r[1]));
        return a;
    }

    static JsonArray matchTypes() {
        JsonArray a = new JsonArray();
        for (String[] r : MATCH_TYPES) a.add(pair("ID", Integer.parseInt(r[0]), "match_Type", r[1]));
        return a;
    }

    static JsonArray teamColors() {
        JsonArray a = new JsonArray();
        for (String[] r : COLORS) {
            JsonObject o = pair("ID", Integer.parseInt(r[0]), "ColorName", r[1]);
            o.addProperty("ColorCode", r[2]);
            a.add(o);
        }
        return a;
    }

    private static JsonObject pair(String idKey, int id, String nameKey, String name) {
        JsonObject o = new JsonObject();
        o.addProperty(idKey, id);
        o.addProperty(nameKey, name);
        return o;
    }

    private static String lookup(String[][] table, int id, int column) {
        for (String[] r : table) if (Integer.parseInt(r[0]) == id) return r[column];
        return null;
    }

    // ---------------------------------------------------------------- accounts

    JsonObject register(JsonObject b) {
        String mail = str(b, "email"), password = str(b, "password");
        if (mail == null || mail.trim().isEmpty() || password == null || password.isEmpty())
            return fail("Email and password are required");
        if (userByMail(mail) != null) return fail("Email already exists");
        // The register form sends the birthdate as shown ("MMM dd, yyyy"); it is kept as "MM/dd/yyyy".
        String birth = birthdate(str(b, "brithdate"));
        if (birth == null) return fail("Invalid birth date");
        User u = new User();
        u.id = nextId++;
        u.mail = mail.trim();
        u.password = password;
        u.name = orEmpty(str(b, "fullname"));
        u.birth = birth;
        u.mobile = orEmpty(str(b, "mobile"));
        u.area = orEmpty(str(b, "area"));
        u.gender = orEmpty(str(b, "gender"));
        u.jersey = orEmpty(str(b, "NameOnJersey"));
        Integer position = integer(b, "FK_FieldPositionID");
        u.positionId = position == null ? 0 : position;
        users.put(u.id, u);
        return ok("Success");
    }

    JsonObject login(String mail, String password) {
        User u = mail == null ? null : userByMail(mail);
        if (u == null) return fail("Email is not registered");
        if (!u.password.equals(password)) return fail("Wrong password");
        JsonObject o = ok("Login Success");
        o.add("data", userJson(u));
        return o;
    }

    /** Edit profile answers the updated user, which the app stores as the logged-in user. */
    JsonObject editProfile(int userId, Map<String, String> f) {
        User u = users.get(userId);
        if (u == null) return fail("User not found");
        String mail = f.get("email");
        if (mail != null && !mail.trim().isEmpty()) {
            User other = userByMail(mail);
            if (other != null && other != u) return fail("Email already exists");
            u.mail = mail.trim();
        }
        if (f.containsKey("brithdate")) {
            String birth = birthdate(f.get("brithdate"));
            if (birth == null) return fail("Invalid birth date");
            u.birth = birth;
        }
        if (f.get("password") != null && !f.get("password").isEmpty()) u.password = f.get("password");
        if (f.containsKey("fullname")) u.name = f.get("fullname");
        if (f.containsKey("gender")) u.gender = f.get("gender");
        if (f.containsKey("mobile")) u.mobile = f.get("mobile");
        if (f.containsKey("area")) u.area = f.get("area");
        if (f.containsKey("NameOnJersey")) u.jersey = f.get("NameOnJersey");
        try {
            if (f.containsKey("FK_FieldPositionID")) u.positionId = Integer.parseInt(f.get("FK_FieldPositionID").trim());
        } catch (NumberFormatException e) {
            return fail("Invalid position");
        }
        return okData(userJson(u));
    }

    JsonObject profile(int userId) {
        User u = users.get(userId);
        return u == null ? fail("User not found") : okData(userJson(u));
    }

    JsonObject allPlayers() {
        JsonArray a = new JsonArray();
        for (User u : users.values()) a.add(userJson(u));
        return okData(a);
    }

    /** The players who are not in the event: no row, or a row that declined or is not attending. */
    JsonObject playersOutEvent(int eventId) {
        Event e = events.get(eventId);
        if (e == null) return fail("Event not found");
        JsonArray a = new JsonArray();
        for (User u : users.values()) if (!inEvent(e, u.id)) a.add(userJson(u));
        return okData(a);
    }

    /**
     * The user's picture: stored, served back at GET /images/{name}, and its URL (built from the
     * request's Host) becomes the user's UserImage. The reply is the URL as a JSON string literal,
     * since the app reads it as Call&lt;String&gt; through Gson.
     */
    JsonElement upload(int userId, byte[] bytes, String host) {
        User u = users.get(userId);
        if (u == null) return fail("User not found");
        if (bytes == null || bytes.length == 0) return fail("No image part");
        String name = "user" + userId + "-" + (nextId++) + ((bytes[0] & 0xff) == 0x89 ? ".png" : ".jpg");
        images.put(name, bytes);
        u.image = "http://" + host + "/images/" + name;
        return new JsonPrimitive(u.image);
    }

    Object image(String name) {
        byte[] b = images.get(name);
        return b != null ? b : fail("No image " + name);
    }

    private JsonObject userJson(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("id", u.id);
        o.addProperty("Name", u.name);
        o.addProperty("NameOnJersey", u.jersey);
        o.addProperty("FK_FieldPositionID", u.positionId);
        o.addProperty("Position", orEmpty(lookup(POSITIONS, u.positionId, 1)));
        o.addProperty("Gender", u.gender);
        o.addProperty("Mail", u.mail);
        o.addProperty("Mobile", u.mobile);
        o.addProperty("Area", u.area);
        o.addProperty("brithdate", u.birth);
        o.addProperty("Age", age(u.birth));
        o.addProperty("AttandanceCount", attendance(u.id));
        o.addProperty("NoShowCount", 0); // the app has no way to mark a no-show
        o.addProperty("UserImage", u.image);
        return o;
    }

    private User userByMail(String mail) {
        for (User u : users.values()) if (u.mail.equalsIgnoreCase(mail.trim())) return u;
        return null;
    }

    /** Past events the user played in (as creator or accepted). */
    private int attendance(int userId) {
        int n = 0;
        for (Event e : events.values()) {
            String s = status(e, userId);
            if (isPast(e) && ("Creator".equals(s) || "accepted".equals(s))) n++;
        }
        return n;
    }

    // ---------------------------------------------------------------- events

    /**
     * home: coming events the user created, is invited to or joined (accepted or waiting).
     * all: every event the user has a part in (created, or any status, past or coming), and the
     * coming public events they have no part in yet (status "not join", so the app offers join).
     * history: past events the user created or has any status in, latest first.
     */
    JsonObject eventList(int userId, String which) {
        if (!users.containsKey(userId)) return fail("User not found");
        List<Event> list = new ArrayList<>();
        for (Event e : events.values()) {
            String s = status(e, userId);
            boolean past = isPast(e);
            if (which.equals("home") ? !past && IN_EVENT.contains(s)
                    : which.equals("history") ? past && s != null
                    : s != null || (e.isPublic && !past)) list.add(e);
        }
        list.sort((a, b) -> which.equals("history") ? b.when.compareTo(a.when) : a.when.compareTo(b.when));
        JsonArray a = new JsonArray();
        for (Event e : list) a.add(eventJson(e, userId));
        JsonObject o = okData(a);
        o.add("eventData", JsonNull.INSTANCE);
        return o;
    }

    JsonObject createEvent(int userId, JsonObject b) {
        if (!users.containsKey(userId)) return fail("User not found");
        Event e = new Event();
        e.creatorId = userId;
        String error = applyEventBody(e, b, true);
        if (error != null) return fail(error);
        e.id = nextId++;
        Row creator = new Row();
        creator.id = nextId++;
        creator.playerId = userId;
        creator.status = "Creator";
        e.rows.add(creator);
        events.put(e.id, e);
        JsonObject o = ok("Success");
        o.add("eventData", eventJson(e, userId));
        return o;
    }

    /** Only the creator edits (EventDetailsFragment offers Edit to "Creator"), so the reply is theirs. */
    JsonObject editEvent(int eventId, JsonObject b) {
        Event e = events.get(eventId);
        if (e == null) return fail("Event not found");
        String error = applyEventBody(e, b, false);
        if (error != null) return fail(error);
        promoteWaiting(e);
        return okData(eventJson(e, e.creatorId));
    }

    JsonObject removeEvent(int eventId) {
        return events.remove(eventId) == null ? fail("Event not found") : ok("Success");
    }

    /**
     * The only caller (EventHistoryDetailActivity, opened from a notification) does not say who
     * asks; it hands Status on to EventPlayersAdapter, where "Creator" would hide the add-to-group
     * avatar on every row. So the reply is the view of someone with no part in the event
     * ("not join"): every player keeps the avatar, the creator keeps the result editing (decided
     * by CreatorId there).
     */
    JsonObject eventById(int eventId) {
        Event e = events.get(eventId);
        return e == null ? fail("Event not found") : eventJson(e, 0);
    }

    /**
     * Invite: each listed player gets "Invited" (again, if they had declined or were not
     * attending); players already in the event keep their status. Only the creator can invite
     * (PlayersFragment shows the menu to the creator only), so eventData is the creator's view.
     */
    JsonObject invite(int eventId, JsonObject b) {
        Event e = events.get(eventId);
        if (e == null) return fail("Event not found");
        JsonArray list = b.has("PlayersList") && b.get("PlayersList").isJsonArray() ? b.getAsJsonArray("PlayersList") : new JsonArray();
        for (JsonElement el : list) {
            Integer id = el.isJsonObject() ? integer(el.getAsJsonObject(), "playerid") : null;
            if (id == null || !users.containsKey(id) || inEvent(e, id)) continue;
            Row r = row(e, id);
            if (r == null) {
                r = new Row();
                r.id = nextId++;
                r.playerId = id;
                e.rows.add(r);
            }
            r.status = "Invited";
            r.teamId = 0;
        }
        JsonObject o = okData(new JsonArray());
        o.add("eventData", eventJson(e, e.creatorId));
        return o;
    }

    /**
     * join: "accepted" while the event has room (the creator counts as a player), then "Waiting"
     * while the waiting list has room; refused when both are full. reject: "Declined". leave: "Not
     * Attending" (the row stays, so the player may join again). remove (by the creator): the row
     * goes. A player who leaves the game makes room for the first waiting player. Join and reject
     * answer the player's own view, remove the creator's; leave answers the row left.
     */
    JsonObject playerAction(String action, int eventId, int playerId) {
        Event e = events.get(eventId);
        if (e == null) {
            JsonObject o = fail("Event not found");
            o.addProperty("FK_EventID", eventId); // leave cancels the alarm of FK_EventID
            return o;
        }
        Row r = row(e, playerId);
        boolean creator = r != null && "Creator".equals(r.status);
        switch (action) {
            case "join":
                if (!users.containsKey(playerId)) return eventFail(e, playerId, "User not found");
                if (creator || (r != null && ("accepted".equals(r.status) || "Waiting".equals(r.status))))
                    return eventJson(e, playerId);
                String status = count(e, "Creator") + count(e, "accepted") < e.players ? "accepted"
                        : count(e, "Waiting") < e.waiting ? "Waiting" : null;
                if (status == null) return eventFail(e, playerId, "The event and its waiting list are full");
                if (r == null) {
                    r = new Row();
                    r.id = nextId++;
                    r.playerId = playerId;
                    e.rows.add(r);
                }
                r.status = status;
                return eventJson(e, playerId);
            case "reject":
                if (r == null || creator) return eventFail(e, playerId, creator ? "The creator can't reject" : "Not invited");
                r.status = "Declined";
                r.teamId = 0;
                promoteWaiting(e);
                return eventJson(e, playerId);
            case "leave": {
                if (r == null || creator) {
                    JsonObject o = fail(creator ? "The creator can't leave; remove the event" : "Not in the event");
                    o.addProperty("FK_EventID", eventId);
                    return o;
                }
                r.status = "Not Attending";
                r.teamId = 0;
                promoteWaiting(e);
                JsonObject o = new JsonObject();
                o.addProperty("ID", r.id);
                o.addProperty("FK_EventID", e.id);
                o.addProperty("FK_PlayerID", r.playerId);
                o.addProperty("FK_StatusID", STATUSES.indexOf(r.status) + 1);
                o.add("FK_EventTeamID", JsonNull.INSTANCE);
                o.add("Event", JsonNull.INSTANCE);
                o.add("EventTeam", JsonNull.INSTANCE);
                o.add("Status", JsonNull.INSTANCE);
                o.add("User", JsonNull.INSTANCE);
                return o;
            }
            default: // remove
                if (r == null || creator) return eventFail(e, e.creatorId, creator ? "The creator can't be removed" : "Not in the event");
                e.rows.remove(r);
                promoteWaiting(e);
                return eventJson(e, e.creatorId);
        }
    }

    /** Fills an event from a CreateEventBody; on edit, keys that are absent or null are kept. */
    private String applyEventBody(Event e, JsonObject b, boolean create) {
        String when = str(b, "Eventdate");
        if (when != null) {
            e.when = parse(when, "yyyy-MM-dd HH:mm");
            if (e.when == null) return "Invalid event date";
        } else if (create) return "Invalid event date";
        String title = str(b, "Title");
        if (create && (title == null || title.trim().isEmpty())) return "Enter the event title";
        if (title != null) e.title = title;
        if (str(b, "Description") != null || create) e.description = orEmpty(str(b, "Description"));
        if (str(b, "Fees") != null || create) e.fees = orEmpty(str(b, "Fees"));
        if (b.has("Ispublic") && b.get("Ispublic").isJsonPrimitive()) e.isPublic = b.get("Ispublic").getAsBoolean();
        Integer type = integer(b, "Type");
        if (type != null && type >= 1 && type <= 3) e.type = type;
        else if (create) e.type = 3;
        Integer matchType = integer(b, "FK_MatchTypeID");
        if (matchType != null) e.matchTypeId = matchType;
        Integer players = integer(b, "Playersno"), waiting = integer(b, "WaitingplayersNo");
        if (players != null) e.players = players;
        if (waiting != null) e.waiting = waiting;
        if (b.has("Location") && b.get("Location").isJsonObject()) {
            JsonObject l = b.getAsJsonObject("Location");
            JsonObject loc = new JsonObject();
            loc.addProperty("Name", orEmpty(str(l, "Name")));
            loc.addProperty("Address", orEmpty(str(l, "Address")));
            loc.addProperty("PlaceID", orEmpty(str(l, "PlaceID")));
            loc.addProperty("Lat", str(l, "Lat") == null ? "0" : str(l, "Lat"));
            loc.addProperty("Longt", str(l, "Longt") == null ? "0" : str(l, "Longt"));
            e.location = loc;
        } else if (create) {
            return "Enter the event location";
        }
        return null;
    }

    /** The event as the asking user sees it (asker 0 or a stranger: "not join"). */
    private JsonObject eventJson(Event e, int asker) {
        JsonObject o = new JsonObject();
        o.addProperty("Eventid", e.id);
        o.addProperty("Title", e.title);
        o.addProperty("Description", e.description);
        o.add("Location", e.location.deepCopy());
        o.addProperty("Playersno", e.players);
        o.addProperty("WaitingplayersNo", e.waiting);
        o.addProperty("Fees", e.fees);
        o.addProperty("Eventtype", EVENT_TYPES[e.type]);
        o.addProperty("Ispublic", e.isPublic);
        o.addProperty("Matchtype", orEmpty(lookup(MATCH_TYPES, e.matchTypeId, 1)));
        o.addProperty("Date", new SimpleDateFormat("EEE dd.MM.yyyy", Locale.ENGLISH).format(e.when));
        o.addProperty("Time", new SimpleDateFormat("hh:mm a", Locale.ENGLISH).format(e.when));
        String s = status(e, asker);
        o.addProperty("Status", s == null ? NOT_JOINED : s);
        o.addProperty("StatusColor", s == null ? NOT_JOINED_COLOR : STATUS_COLORS[STATUSES.indexOf(s)]);
        o.addProperty("CreatorId", e.creatorId);
        JsonArray teams = new JsonArray();
        teams.add(teamJson(e, 0, "No Team", null)); // entry 0: the players in no team
        for (Team t : e.teams) teams.add(teamJson(e, t.id, t.name, t.colorId));
        o.add("EventTeams", teams);
        o.add("EventTeamsResults", e.results.deepCopy());
        return o;
    }

    private JsonObject teamJson(Event e, int teamId, String name, Integer colorId) {
        JsonObject o = new JsonObject();
        o.addProperty("ID", teamId);
        o.addProperty("TeamName", name);
        o.addProperty("FK_TeamColorID", colorId);
        o.addProperty("ColorName", colorId == null ? "" : lookup(COLORS, colorId, 1));
        o.addProperty("ColorCode", colorId == null ? "" : lookup(COLORS, colorId, 2));
        JsonArray players = new JsonArray();
        for (Row r : e.rows) {
            if (r.teamId != teamId) continue;
            User u = users.get(r.playerId);
            JsonObject p = new JsonObject();
            p.addProperty("playerid", r.playerId);
            p.addProperty("Name", u == null ? "" : u.name);
            p.addProperty("Area", u == null ? "" : u.area);
            p.addProperty("Position", u == null ? "" : orEmpty(lookup(POSITIONS, u.positionId, 1)));
            p.addProperty("UserImage", u == null ? "" : u.image);
            p.addProperty("Status", r.status);
            p.addProperty("StatusColor", STATUS_COLORS[STATUSES.indexOf(r.status)]);
            players.add(p);
        }
        o.add("EventPlayers", players);
        return o;
    }

    private static Row row(Event e, int playerId) {
        for (Row r : e.rows) if (r.playerId == playerId) return r;
        return null;
    }

    /** The user's status in the event, or null when they have no part in it. */
    private static String status(Event e, int userId) {
        Row r = row(e, userId);
        return r == null ? null : r.status;
    }

    private static boolean inEvent(Event e, int userId) {
        return IN_EVENT.contains(status(e, userId));
    }

    private static int count(Event e, String status) {
        int n = 0;
        for (Row r : e.rows) if (r.status.equals(status)) n++;
        return n;
    }

    /** Moves waiting players (first come, first served) into the game while it has room. */
    private static void promoteWaiting(Event e) {
        for (Row r : e.rows) {
            if (count(e, "Creator") + count(e, "accepted") >= e.players) return;
            if ("Waiting".equals(r.status)) r.status = "accepted";
        }
    }

    private static boolean isPast(Event e) {
        return e.when.before(new Date());
    }

    // ---------------------------------------------------------------- teams and results

    /**
     * InsertOrUpdateEventTeam: a team with a known ID is renamed / recoloured, one without an ID
     * is added. Only the creator reaches it (PlayersFragment's menu), so the reply is theirs.
     */
    JsonObject saveTeams(JsonArray body) {
        if (body.size() == 0 || !body.get(0).isJsonObject()) return fail("No teams");
        Integer eventId = integer(body.get(0).getAsJsonObject(), "FK_EventID");
        Event e = eventId == null ? null : events.get(eventId);
        if (e == null) return fail("Event not found");
        for (JsonElement el : body) {
            JsonObject t = el.getAsJsonObject();
            Integer color = integer(t, "FK_TeamColorID");
            if (color == null || lookup(COLORS, color, 1) == null) return eventFail(e, e.creatorId, "Unknown team colour");
        }
        for (JsonElement el : body) {
            JsonObject t = el.getAsJsonObject();
            Integer id = integer(t, "ID");
            Team team = null;
            for (Team old : e.teams) if (id != null && old.id == id) team = old;
            if (team == null) {
                team = new Team();
                team.id = nextId++;
                e.teams.add(team);
            }
            team.name = orEmpty(str(t, "TeamName"));
            team.colorId = integer(t, "FK_TeamColorID");
        }
        return eventJson(e, e.creatorId);
    }

    /** Puts an event's player into a team (team 0 = no team); the reply is the creator's view. */
    JsonObject addPlayerToTeam(int eventId, int playerId, int teamId) {
        Event e = events.get(eventId);
        if (e == null) return fail("Event not found");
        Row r = row(e, playerId);
        if (r == null) return eventFail(e, e.creatorId, "The player is not in the event");
        boolean known = teamId == 0;
        for (Team t : e.teams) known |= t.id == teamId;
        if (!known) return eventFail(e, e.creatorId, "Unknown team");
        r.teamId = teamId;
        return eventJson(e, e.creatorId);
    }

    /** The whole list of results replaces the event's; the reply is the creator's view. */
    JsonObject saveResults(int eventId, JsonArray body) {
        Event e = events.get(eventId);
        if (e == null) return fail("Event not found");
        JsonArray results = new JsonArray();
        for (JsonElement el : body) {
            if (!el.isJsonObject()) continue;
            JsonObject in = el.getAsJsonObject(), r = new JsonObject();
            for (String k : new String[]{"Team1ID", "Team1Name", "Team1Score", "Team2ID", "Team2Name", "Team2Score"})
                r.add(k, in.has(k) ? in.get(k) : JsonNull.INSTANCE);
            results.add(r);
        }
        e.results = results;
        return eventJson(e, e.creatorId);
    }

    // ---------------------------------------------------------------- groups

    /** Answers the user's groups (with the new one) as GroupsData. */
    JsonObject createGroup(int userId, String name) {
        if (!users.containsKey(userId)) return fail("User not found");
        if (name == null || name.trim().isEmpty()) return fail("Enter the group name");
        Group g = new Group();
        g.id = nextId++;
        g.creatorId = userId;
        g.name = name.trim();
        groups.put(g.id, g);
        JsonArray a = new JsonArray();
        for (Group own : groups.values()) if (own.creatorId == userId) a.add(groupsData(own, false));
        return okData(a);
    }

    /**
     * The user's groups with their players. With an event (outEvent): only the players not in the
     * event, and only the groups that still have such players (a group whose players are all in
     * the event is "in the event"), so picking a group invites exactly its missing players.
     */
    JsonObject userGroups(int userId, int eventId) {
        Event e = null;
        if (eventId != 0 && (e = events.get(eventId)) == null) return fail("Event not found");
        JsonArray a = new JsonArray();
        for (Group g : groups.values()) {
            if (g.creatorId != userId) continue;
            JsonArray players = new JsonArray();
            for (int id : g.players) if (users.containsKey(id) && (e == null || !inEvent(e, id))) players.add(userJson(users.get(id)));
            if (e != null && players.size() == 0) continue;
            JsonObject o = groupsData(g, false);
            o.add("data", players);
            a.add(o);
        }
        return okData(a);
    }

    /** Other groups (no caller in the app): other users' groups that the user is a player of. */
    JsonObject otherGroups(int userId) {
        JsonArray a = new JsonArray();
        for (Group g : groups.values()) if (g.creatorId != userId && g.players.contains(userId)) a.add(groupsData(g, true));
        return okData(a);
    }

    /** The creator's groups, each with IsExist = the player is in it. */
    JsonObject groupsForPlayer(int creatorId, int playerId) {
        groupAsker.put(playerId, creatorId);
        JsonArray a = new JsonArray();
        for (Group g : groups.values()) if (g.creatorId == creatorId) a.add(groupsData(g, g.players.contains(playerId)));
        return okData(a);
    }

    /**
     * The body lists the groups the player must be in afterwards; the owner's other groups lose
     * the player. The call doesn't say who the owner is: it is the owner of the listed groups, and
     * (for an empty list) the user who last asked GetUserGroupsForPlayer for this player, which
     * AddToGroupActivity always does before it sends this.
     */
    JsonObject setPlayerGroups(int playerId, JsonArray body) {
        if (!users.containsKey(playerId)) return fail("User not found");
        Set<Integer> wanted = new HashSet<>(), owners = new HashSet<>();
        for (JsonElement el : body) {
            Integer id = el.isJsonObject() ? integer(el.getAsJsonObject(), "FK_GroupID") : null;
            Group g = id == null ? null : groups.get(id);
            if (g == null) return fail("Group not found");
            wanted.add(g.id);
            owners.add(g.creatorId);
        }
        if (groupAsker.containsKey(playerId)) owners.add(groupAsker.get(playerId));
        for (Group g : groups.values()) {
            if (!owners.contains(g.creatorId)) continue;
            if (wanted.contains(g.id)) g.players.add(playerId);
            else g.players.remove(playerId);
        }
        return ok("Success");
    }

    private static JsonObject groupsData(Group g, boolean isExist) {
        JsonObject o = pair("ID", g.id, "GroupName", g.name);
        o.addProperty("CreatorID", g.creatorId);
        o.addProperty("IsExist", isExist);
        return o;
    }

    // ---------------------------------------------------------------- small helpers

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || !e.isJsonPrimitive() ? null : e.getAsString();
    }

    private static Integer integer(JsonObject o, String key) {
        try {
            String s = str(o, key);
            return s == null ? null : Integer.valueOf(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }

    private static Date parse(String text, String pattern) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.ENGLISH);
        f.setLenient(false);
        try {
            return f.parse(text.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    /** A birthdate as "MM/dd/yyyy", from that form, the register form's "MMM dd, yyyy" or "yyyy-MM-dd". */
    private static String birthdate(String text) {
        if (text == null) return null;
        for (String pattern : new String[]{"MM/dd/yyyy", "MMM dd, yyyy", "yyyy-MM-dd"}) {
            Date d = parse(text, pattern);
            if (d != null) return new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH).format(d);
        }
        return null;
    }

    private static int age(String birth) {
        Date d = parse(birth, "MM/dd/yyyy");
        if (d == null) return 0;
        Calendar b = Calendar.getInstance(), now = Calendar.getInstance();
        b.setTime(d);
        int age = now.get(Calendar.YEAR) - b.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < b.get(Calendar.MONTH)
                || now.get(Calendar.MONTH) == b.get(Calendar.MONTH) && now.get(Calendar.DAY_OF_MONTH) < b.get(Calendar.DAY_OF_MONTH)) age--;
        return Math.max(age, 0);
    }
}
