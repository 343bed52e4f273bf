/*
 * Creates the login service from the shared Retrofit builder, posts email and password
 * asynchronously, and reports the result to the listener.
 */
package com.galrazo.fora.Login;

import android.support.annotation.NonNull;

import com.galrazo.fora.Interfaces.APIInterfaces;
import com.galrazo.fora.Models.LoginResponse;
import com.galrazo.fora.Utilities.MyApplication;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginInteractorImpl implements LoginInteractor {

    @Override
    public void login(String email, String password, OnLoginFinishedListener listener)
    {
        APIInterfaces.LoginInterface loginInterface = MyApplication.retrofitbuilder().create(APIInterfaces.LoginInterface.class);
        Call<LoginResponse> call = loginInterface.Login(email, password);
        // enqueue returns at once; Retrofit invokes the callback later, and on Android it delivers
        // it on the main thread.
        call.enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(@NonNull Call<LoginResponse> call, @NonNull Response<LoginResponse> response) {
                // An error status has no body and counts as a failure.
                if (response.body() != null)
                    listener.onSuccess(response);
                else
                    listener.onError();
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                // Connection and parsing failures take the same path as a missing body, so the
                // listener cannot tell them apart.
                listener.onError();
            }
        });

    }
}
