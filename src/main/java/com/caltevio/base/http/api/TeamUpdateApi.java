package com.caltevio.base.http.api;

public class TeamUpdateApi {

    private String teamId;
    private String teamName;
    private String isDefaultTeam;

    public TeamUpdateApi setTeamId(String teamId) { this.teamId = teamId; return this; }
    public TeamUpdateApi setTeamName(String teamName) { this.teamName = teamName; return this; }
    public TeamUpdateApi setIsDefaultTeam(String isDefaultTeam) { this.isDefaultTeam = isDefaultTeam; return this; }
}
