/*
 * Request body naming the team whose members are asked for; HttpHelper posts it to /TeamMemberApi.
 */
package com.caltevio.base.http.api;

import lombok.*;
import lombok.experimental.*;

@Setter
@Accessors(chain = true)
public class TeamMemberApi {

    private String teamId;
}
