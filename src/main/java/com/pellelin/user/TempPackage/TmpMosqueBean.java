package com.pellelin.user.TempPackage;

import java.util.List;

/**
 * Answer of collect/querydatalist: the collected records of a county, town and village (xid, zid, cid),
 * each with its position and the area ids of its village/town record.
 */
public class TmpMosqueBean extends TmpBaseModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String tuid;
        private String longitude;
        private String latitude;
        private String xid;
        private String zid;
        private String cid;

        public String getTuid() {
            return tuid;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getXid() {
            return xid;
        }

        public String getZid() {
            return zid;
        }

        public String getCid() {
            return cid;
        }
    }
}
