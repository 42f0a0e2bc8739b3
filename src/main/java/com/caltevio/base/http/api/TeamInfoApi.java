package com.caltevio.base.http.api;

public class TeamInfoApi {

    private String teamId;

    public TeamInfoApi setTeamId(String teamId) { this.teamId = teamId; return this; }
}
