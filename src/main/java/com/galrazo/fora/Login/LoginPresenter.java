/*
 * Calls the login screen makes: validate and log in, release the view, open registration.
 */
package com.galrazo.fora.Login;

public interface LoginPresenter
{
    void validateEmailPassword(String email, String password);

    void onDestroy();

    void openRegistrationPage();

}
