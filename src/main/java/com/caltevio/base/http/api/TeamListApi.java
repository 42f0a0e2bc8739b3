/*
 * Page request posted to /TeamListApi with a page number and a page size. TeamListResult is the
 * reply's data: one page of teams plus a total, read by Gson.
 */
package com.caltevio.base.http.api;

import com.caltevio.base.http.model.*;

import java.util.*;

import lombok.*;
import lombok.experimental.*;

@Setter
@Accessors(chain = true)
public class TeamListApi {

    private int pageNumber;
    private int pageSize;

    @Getter
    public static class TeamListResult {

        private List<TeamInfoModel> records;
        private int total;
    }
}
