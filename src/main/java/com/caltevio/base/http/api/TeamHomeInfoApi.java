package com.caltevio.base.http.api;

public class TeamHomeInfoApi {

    private String userUid;

    public TeamHomeInfoApi setUserUid(String userUid) { this.userUid = userUid; return this; }
}
