package com.caltevio.base.http.model;

public class TeamInfoModel {

    private String teamId;
    private String teamName;
    private String inviteCode;
    private String registerHtml;
    private int totalInviteNum;
    private int todayInviteNum;
    private int yesterdayInviteNum;
    private int mouthInviteCount;

    public String getTeamId() { return teamId; }
    public String getTeamName() { return teamName; }
    public String getInviteCode() { return inviteCode; }
    public String getRegisterHtml() { return registerHtml; }
    public int getTotalInviteNum() { return totalInviteNum; }
    public int getTodayInviteNum() { return todayInviteNum; }
    public int getYesterdayInviteNum() { return yesterdayInviteNum; }
    public int getMouthInviteCount() { return mouthInviteCount; }
}
