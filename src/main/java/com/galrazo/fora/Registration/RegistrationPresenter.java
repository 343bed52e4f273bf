/*
 * Screen-facing entry points: validate the form and then register, and load the position list.
 */
package com.galrazo.fora.Registration;

// Presenter
public interface RegistrationPresenter {
    void validate(String email,String full_name,String password,String birth_date,String mobile,String area,String gender,int position_id,String nickName);
    void getPositionsList();
}
