/*
 * Sits between LoginView and LoginInteractor. It validates the credentials, reports each bad field
 * to the view, and starts the network login only when both fields pass. Interactor results come
 * back through onSuccess or onError, which hide the progress indicator and forward to the view.
 * After onDestroy nulls the view, validation and both callbacks do nothing.
 */
package com.galrazo.fora.Login;

import com.galrazo.fora.Models.LoginResponse;
import com.galrazo.fora.Utilities.Utilities;

import retrofit2.Response;

public class LoginPresenterImpl implements LoginPresenter, LoginInteractor.OnLoginFinishedListener
{

    private LoginView loginView;
    private LoginInteractor loginInteractor;

    public LoginPresenterImpl(LoginView loginView, LoginInteractor loginInteractor) {
        this.loginView = loginView;
        this.loginInteractor = loginInteractor;
    }


    @Override
    public void validateEmailPassword(String email, String password) {
        // The null check must come first, because validate calls the view.
        if (loginView != null && validate(email, password)) {
            loginView.showProgress();
            loginInteractor.login(email, password, this);
        }
    }
    @Override
    public void onDestroy() {
        loginView = null;
    }

    @Override
    public void openRegistrationPage() {
        loginView.openRegistration();
    }

    private boolean validate(String email, String password)
    {
        // Errors are counted instead of returning early, so both fields get their messages in one
        // pass; for example, an empty email with password "ab" gives count 2 and two field errors.
        int count = 0;
        if (email.isEmpty()) {

            loginView.emailError(0);
            count++;
        }
        else if (email.length() < 10)
        {
            loginView.emailError(1);
            count++;
        }
        else if (!Utilities.isValidEmail(email))
        {
            loginView.emailError(2);
            count++;
        }
            if (password.isEmpty())
            {
                loginView.passwordError(0);
                count++;
            }
            else if (password.length() < 3)
            {
                loginView.passwordError(1);
                count++;
            }
        if (count > 0)
        {
            return false;
        }
        return true;
    }

    @Override
    public void onSuccess(Response<LoginResponse> response)
    {
        // The view is gone once the screen is destroyed.
        if (loginView == null) return;
        loginView.hideProgress();
        loginView.navigateToHome(response);

    }

    @Override
    public void onError() {
        if (loginView == null) return;
        loginView.hideProgress();
        loginView.onError();
    }
}
