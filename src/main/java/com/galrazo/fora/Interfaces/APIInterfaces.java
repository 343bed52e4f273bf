/*
 * Declares the app's REST endpoints as Retrofit service interfaces, one nested interface per call,
 * each created at the call site with MyApplication.retrofitbuilder().create(...) and run through
 * the returned Call. Paths are relative to the base URL set on that builder; a path starting with
 * "/" is resolved from the host root instead, dropping any path part of the base URL.
 * @FormUrlEncoded methods send @Field values as form data, @Body methods send a serialized object,
 * and UpdateUserImage sends a multipart upload. Replies are parsed into the model named in each
 * Call type.
 */
package com.galrazo.fora.Interfaces;

import com.galrazo.fora.Models.AddPlayersToEventModel;
import com.galrazo.fora.Models.AddToGroupBody;
import com.galrazo.fora.Models.AllUsersModel;
import com.galrazo.fora.Models.CreateEventBody;
import com.galrazo.fora.Models.CreateEventResponse;
import com.galrazo.fora.Models.CreateGroupResponse;
import com.galrazo.fora.Models.EditEventResponse;
import com.galrazo.fora.Models.EventData;
import com.galrazo.fora.Models.EventTeamsResult;
import com.galrazo.fora.Models.GroupWrapper;
import com.galrazo.fora.Models.HomeEventResponse;
import com.galrazo.fora.Models.LeaveResponse;
import com.galrazo.fora.Models.LoginResponse;
import com.galrazo.fora.Models.OtherGroupWrapper;
import com.galrazo.fora.Models.PlayerProfileWrappers;
import com.galrazo.fora.Models.PositionFieldResponse;
import com.galrazo.fora.Models.RegistrationBody;
import com.galrazo.fora.Models.RegistrationResponseModel;
import com.galrazo.fora.Models.TeamModel;
import com.galrazo.fora.Models.TeamsColorModel;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;

public interface APIInterfaces
{

    interface LoginInterface
    {
        /**
         * Posts the credentials as the form fields email and password; LoginInteractorImpl calls
         * this and treats a null body as a failure.
         */
        @FormUrlEncoded
        @POST("account/login/")
        Call<LoginResponse> Login(@Field("email") String email,
                                  @Field("password") String password);

    }

    interface getEventsInterface
    {
        /**
         * Parsed into HomeEventResponse, the same model used by getAllEvents, addPlayersToEvent
         * and eventsHistory, so one model reads all four replies.
         */
        @GET("events/home/{id}")
        Call<HomeEventResponse> getEvents(@Path("id") int id );
    }

    interface getAllEventsInterface
    {
        @GET("events/all/{id}")
        Call<HomeEventResponse> getAllEvents(@Path("id") int id);
    }

    interface registration
    {
        /**
         * The leading slash resolves this path from the host root, unlike relative paths such as
         * events/create/{id}.
         */
        @Headers("Content-Type: application/json")
        @POST("/account/register/")
        Call<RegistrationResponseModel> registerUser(@Body RegistrationBody registrationBody);

    }

    interface allUsers
    {
        /**
         * Takes no arguments; UsersFragment requires error 0, message "Success" and a non-empty
         * data list before it shows any user.
         */
        @GET("Players/")
        Call<AllUsersModel> getAllUsers();
    }

    interface getPlayersOutEvent
    {
        /**
         * Parsed into the same AllUsersModel as getAllUsers, so its reply carries the same error,
         * message and data fields.
         */
        @GET("players/outevent/{event_id}")
        Call<AllUsersModel> get_players_out_event(@Path("event_id") int event_id);
    }

    interface createEvent
    {
        /**
         * Sends the path id and the JSON body together; EditEvent below reuses CreateEventBody for
         * its body.
         */
        @Headers("Content-Type: application/json")
        @POST("events/create/{id}")
        Call<CreateEventResponse> createEvent(@Path("id") int id, @Body CreateEventBody createEventBody);

    }

    interface addPlayers
    {
        @Headers("Content-Type: application/json")
        @POST("/events/addplayer/{id}")
        Call<HomeEventResponse>addPlayersToEvent(@Path("id") int id, @Body AddPlayersToEventModel addPlayersToEventModel);

    }

    interface getEventsHistory
    {
        @GET("events/history/{userID}")
        Call<HomeEventResponse> eventsHistory(@Path("userID") int userID);
    }

    interface TeamsColor
    {
        /**
         * The reply is read as a bare JSON array, which is why the Call type is an ArrayList and
         * not a wrapper model.
         */
        @GET("Lookup/GetAllTeamColors")
        Call<ArrayList<TeamsColorModel>> getTeamsColor();
    }

    interface MatchType
    {
        /**
         * The model is written fully qualified because this nested interface is also called
         * MatchType and would otherwise shadow it.
         */
        @GET("Lookup/GetAllMatchTypes")
        Call<ArrayList<com.galrazo.fora.Models.MatchType>> getMatchType();
    }

    interface addTeams
    {
        /**
         * Sends the whole team list as one JSON array body in a single request.
         */
        @Headers("Content-Type: application/json")
        @POST("EventTeam/InsertOrUpdateEventTeam")
        Call<EventData> addTeam(@Body ArrayList<TeamModel> teamModel);
    }

    interface removeEvent
    {
        /**
         * A removal issued as a GET with the id in the path; its reply reuses
         * RegistrationResponseModel.
         */
        @GET("/events/RemoveEvent/{EventId}")
        Call<RegistrationResponseModel> Remove(@Path("EventId") int EventId);
    }

    interface rejectInvitation
    {
        /**
         * Reject, join, leave and remove all post the same two form fields, FK_EventID and
         * FK_PlayerID. Only join uses a leading slash, and only leave is parsed into
         * LeaveResponse.
         */
        @FormUrlEncoded
        @POST("EventPlayers/Reject/")
        Call<EventData> rejectInvite(@Field("FK_EventID") int EventID,
                                     @Field("FK_PlayerID") int FK_PlayerID);
    }

    interface joinEvent
    {
        @FormUrlEncoded
        @POST("/EventPlayers/Join/")
        Call<EventData> joinEvent(@Field("FK_EventID") int EventID,
                                  @Field("FK_PlayerID") int FK_PlayerID);
    }

    interface leaveEvent
    {
        @FormUrlEncoded
        @POST("EventPlayers/Leave/")
        Call<LeaveResponse> Leave(@Field("FK_EventID") int EventID,
                                     @Field("FK_PlayerID") int FK_PlayerID);
    }

    interface removePlayerEvent
    {
        @FormUrlEncoded
        @POST("EventPlayers/Remove/")
        Call<EventData> RemovePlayer(@Field("FK_EventID") int EventID,
                                  @Field("FK_PlayerID") int FK_PlayerID);
    }

    interface getPlayerGroups
    {
        @GET("Group/GetByUser/{userID}")
        Call<GroupWrapper> getGroups(@Path("userID") int userID);
    }

    interface getPlayerGroupsNotInEvent
    {
        /**
         * User id comes first and event id second in the path; both are int, so swapped arguments
         * would still compile and query the wrong ids.
         */
        @GET("Group/outEvent/{userID}/{eventID}")
        Call<GroupWrapper> getGroups(@Path("userID") int userID,@Path("eventID") int eventID);
    }

    interface getUserOtherGroups
    {
        @GET("Group/OtherGroups/{userID}")
        Call<OtherGroupWrapper> getOtherGroups(@Path("userID") int userID);
    }

    interface AddPlayerToGroup
    {
        @POST("Group/InsertOrDeleteUserGroupPlayer/{playerID}")
        Call<RegistrationResponseModel> addPlayerToGroup(@Path("playerID") int playerID, @Body ArrayList<AddToGroupBody> addToGroupBodyArrayList);
    }

    interface EditUserProfile
    {
        @FormUrlEncoded
        @POST("/account/editprofile/{UserID}")
        Call<LoginResponse> EditProfile(@Path("UserID") int UserId,
                                        @Field("fullname")String fullname,
                                        @Field("gender")String gender,
                                        @Field("email")String email,
                                        @Field("mobile")String mobile,
                                        @Field("FK_FieldPositionID")int FK_FieldPositionID,
                                        @Field("NameOnJersey")String NameOnJersey,
                                        @Field("password")String password,
                                        @Field("brithdate")String brithdate,
                                        @Field("area")String area
                                        );

    }

    interface EditEvent
    {
        @Headers("Content-Type: application/json")
        @POST("events/EditEvent/{EventID}")
        Call<EditEventResponse> editEvent(@Path("EventID") int EventID, @Body CreateEventBody createEventBody);
    }

    interface UpdateUserImage
    {
        @Multipart
        @POST("File/Add/{userId}")
        Call<String> uploadUserImage(@Path("userId") int userId, @Part MultipartBody.Part file);
    }

    interface PlayerProfile
    {
        @GET("account/userprofile/{userid}")
        Call<PlayerProfileWrappers> getPlayerProfile(@Path("userid") int id );
    }

    interface CreateGroup
    {
        /**
         * Puts the user id in the path and sends a single GroupName form field.
         */
        @FormUrlEncoded
        @POST("Group/Create/{userId}")
        Call<CreateGroupResponse> createGroup(@Path("userId") int userId,@Field("GroupName")String Groupname);
    }

    interface PositionFileds
    {
        @GET("Lookup/GetAllFieldPositions")
        Call<List<PositionFieldResponse>> getPositionsList();
    }

    interface UserGroupsForPlayer
    {
        /**
         * Parsed into the same CreateGroupResponse as group creation; the creator id comes before
         * the player id in the path.
         */
        @GET("Group/GetUserGroupsForPlayer/{CreatorId}/{PlayerId}")
        Call<CreateGroupResponse> GetUserGroupsForPlayer(@Path("CreatorId") int CreatorId,@Path("PlayerId") int PlayerId);
    }

    interface AddPlayerToTeam
    {
        /**
         * A change made with GET, with three ids in the path in the order event, player, team.
         */
        @GET("EventTeam/AddPlayerToTeam/{eventId}/{playerId}/{teamId}")
        Call<EventData> addPlayertoTeam(@Path("eventId")int eventID,
                                        @Path("playerId") int playerID,
                                        @Path("teamId") int teamID);
    }

    interface AddEventResult
    {
        /**
         * Sends the event id in the path and the results as a JSON array body.
         */
        @Headers("Content-Type: application/json")
        @POST("EventTeam/InsertOrUpdateEventTeamResults/{eventID}")
        Call<EventData> addResult(@Path("eventID")int eventId,@Body ArrayList<EventTeamsResult> results);
    }

    interface GetEvent
    {
        /**
         * Path strings are sent exactly as written, capital letters included.
         */
        @GET("Events/GetEventByID/{eventID}")
        Call<EventData> getEventById(@Path("eventID")int eventID);
    }

}
