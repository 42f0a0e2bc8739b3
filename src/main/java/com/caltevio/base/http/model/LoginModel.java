package com.caltevio.base.http.model;

public class LoginModel {

    private String userUID;
    private String nickname;

    public LoginModel(String userUID, String nickname) {
        this.userUID = userUID;
        this.nickname = nickname;
    }

    public String getUserUID() { return userUID; }
    public String getNickname() { return nickname; }
}
