package com.caltevio.base.http.api;

import com.caltevio.base.http.model.*;

import java.util.*;

public class TeamListApi {

    private int pageNumber;
    private int pageSize;

    public TeamListApi setPageNumber(int pageNumber) { this.pageNumber = pageNumber; return this; }
    public TeamListApi setPageSize(int pageSize) { this.pageSize = pageSize; return this; }

    public static class TeamListResult {

        private List<TeamInfoModel> records;
        private int total;

        public List<TeamInfoModel> getRecords() { return records; }
        public int getTotal() { return total; }
    }
}
