/*
 * Request body naming a new team; HttpHelper posts it to /TeamCreateApi.
 */
package com.caltevio.base.http.api;

import lombok.*;
import lombok.experimental.*;

@Setter
@Accessors(chain = true)
public class TeamCreateApi {

    private String teamName;
}
