/*
 * Mirrors a parsed answer as plain fields with getters only: no constructor or setter fills them,
 * so each getter returns whatever the field holds, null until something sets it.
 */
package com.pellelin.user.TempPackage;

import java.util.List;

/**
 * Answer of collect/querytownlist: the village/town record of a county, town and village (xid, zid, cid).
 */
public class TmpTownInfoBean extends TmpBaseModel {

    /**
     * Null until filled, so a reader can meet null as well as an empty list.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Every value, including door_num, people_num and area, is kept as a String, so a caller that
     * needs a number has to parse it and handle text that is not one.
     */
    public static class DataBean {
        private String xname;
        private String zname;
        private String cname;
        private String town;
        private String secretary_name;
        private String secretary_phone;
        private String area;
        private String door_num;
        private String people_num;
        private String key_units;

        public String getXname() {
            return xname;
        }

        public String getZname() {
            return zname;
        }

        public String getCname() {
            return cname;
        }

        public String getTown() {
            return town;
        }

        public String getSecretary_name() {
            return secretary_name;
        }

        public String getSecretary_phone() {
            return secretary_phone;
        }

        public String getArea() {
            return area;
        }

        public String getDoor_num() {
            return door_num;
        }

        public String getPeople_num() {
            return people_num;
        }

        public String getKey_units() {
            return key_units;
        }
    }
}
