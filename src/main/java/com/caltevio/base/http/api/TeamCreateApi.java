package com.caltevio.base.http.api;

public class TeamCreateApi {

    private String teamName;

    public TeamCreateApi setTeamName(String teamName) { this.teamName = teamName; return this; }
}
