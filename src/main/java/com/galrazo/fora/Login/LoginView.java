/*
 * Callbacks the presenter uses to drive the login screen: progress, per-field error codes,
 * navigation and failure messages.
 */
package com.galrazo.fora.Login;

import com.galrazo.fora.Models.LoginResponse;

import retrofit2.Response;

public interface LoginView
{
    void showProgress();

    void hideProgress();

    void passwordError(int error);

    void emailError(int error);

    void openRegistration();

    void navigateToHome(Response<LoginResponse> response);

    void onError();

    void forgetPassword();
}
