/*
 * Team update posted to /TeamUpdateApi; Gson leaves null fields out of the JSON, so fields that
 * were never set are not sent.
 */
package com.caltevio.base.http.api;

import lombok.*;
import lombok.experimental.*;

@Setter
@Accessors(chain = true)
public class TeamUpdateApi {

    private String teamId;
    private String teamName;
    private String isDefaultTeam;
}
