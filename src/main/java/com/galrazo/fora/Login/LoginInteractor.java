/*
 * Contract for sending login credentials and reporting the outcome asynchronously through
 * OnLoginFinishedListener.
 */
package com.galrazo.fora.Login;

import com.galrazo.fora.Models.LoginResponse;

import retrofit2.Response;

public interface LoginInteractor
{

    interface OnLoginFinishedListener
    {
        void onSuccess(Response<LoginResponse> response);

        void onError();
    }
    void login(String email, String password, OnLoginFinishedListener listener);
}
