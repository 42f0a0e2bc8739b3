/*
 * One team as Gson reads it from replies: its id, name, invite code, the registerHtml link and
 * four invite counts, with getters only.
 */
package com.caltevio.base.http.model;

import lombok.*;

@Getter
public class TeamInfoModel {

    private String teamId;
    private String teamName;
    private String inviteCode;
    private String registerHtml;
    private int totalInviteNum;
    private int todayInviteNum;
    private int yesterdayInviteNum;
    private int mouthInviteCount;
}
