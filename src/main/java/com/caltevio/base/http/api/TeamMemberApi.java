package com.caltevio.base.http.api;

public class TeamMemberApi {

    private String teamId;

    public TeamMemberApi setTeamId(String teamId) { this.teamId = teamId; return this; }
}
