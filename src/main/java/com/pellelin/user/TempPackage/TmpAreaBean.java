package com.pellelin.user.TempPackage;

import java.util.List;

/**
 * Answer of collect/queryarea: the counties, or the towns of a county (xid), or the villages of a town (xid, zid).
 */
public class TmpAreaBean extends TmpBaseModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String areaid;
        private String areaname;

        public String getAreaid() {
            return areaid;
        }

        public String getAreaname() {
            return areaname;
        }
    }
}
