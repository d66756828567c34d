/*
 * Models a response made of a result string, a desc string and a list of DataBean records, each
 * record being a flat set of string fields such as identifiers, heights, camera settings,
 * distances and coordinates plus two lists of image entries. The outer bean holds its list only by
 * reference: setData stores the caller's list and getData returns that same object, so edits
 * through either side are shared. Every value, including the ones that look numeric, is kept as a
 * String, and any field or list never set stays null. All nested classes are static, so each can
 * be created on its own and filled through its setters.
 */
package com.pellelin.user.TempPackage;

import java.util.List;

/**
 * Unlike TmpInfoBean in the same package, this class does not implement Serializable, so writing
 * it with an ObjectOutputStream throws NotSerializableException.
 */
public class TmpMosqueDetailBean {

    /**
     * Both strings are stored without checks and remain null until their setters run.
     */
    private String result;
    private String desc;
    /**
     * The list is null until setData is called, so a caller that iterates it must check for null,
     * which is a different state from an empty list.
     */
    private List<DataBean> data;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Because this class is static, it can be instantiated without an enclosing
     * TmpMosqueDetailBean.
     */
    public static class DataBean {

        /**
         * Identifiers are plain strings, so nothing here enforces uniqueness or format.
         */
        private String tuid;
        private String clientid;
        private String townid;
        private String mosque_name;
        private String mosque_leader;
        /**
         * Heights, counts and distances are strings, so comparing them as text goes wrong:
         * "10".compareTo("9") is negative, which puts 10 before 9, and numeric comparison needs
         * parsing first.
         */
        private String monitor_rod_height;
        private String monitor_rod_no;
        private String arm1_height;
        private String arm2_height;
        private String arm3_height;
        private String camera_brand;
        private String camera_model;
        private String camera_type;
        private String camera_num;
        private String isnumber;
        private String monitor_box_devices;
        private String fiber_core;
        private String fiber_core_backup;
        private String power_mode;
        private String network_mode;
        private String operator;
        private String close_village_distance;
        private String village_committee_distance;
        private String town_distance;
        /**
         * Turning these coordinates into numbers needs parsing, and Double.parseDouble throws a
         * NullPointerException on null and a NumberFormatException on text that is not a number.
         */
        private String longitude;
        private String latitude;
        /**
         * The two image lists use different element types, and each stays null until its setter is
         * called.
         */
        private List<Power_imageBean> power_image;
        private List<ImagelistBean> imagelist;

        /**
         * The getter returns the stored list itself, so adding or removing elements through it
         * changes this bean's contents.
         */
        public List<Power_imageBean> getPower_image() {
            return power_image;
        }

        public void setPower_image(List<Power_imageBean> power_image) {
            this.power_image = power_image;
        }

        public String getTuid() {
            return tuid;
        }

        public void setTuid(String tuid) {
            this.tuid = tuid;
        }

        public String getClientid() {
            return clientid;
        }

        public void setClientid(String clientid) {
            this.clientid = clientid;
        }

        public String getTownid() {
            return townid;
        }

        public void setTownid(String townid) {
            this.townid = townid;
        }

        public String getMosque_name() {
            return mosque_name;
        }

        public void setMosque_name(String mosque_name) {
            this.mosque_name = mosque_name;
        }

        public String getMosque_leader() {
            return mosque_leader;
        }

        public void setMosque_leader(String mosque_leader) {
            this.mosque_leader = mosque_leader;
        }

        public String getMonitor_rod_height() {
            return monitor_rod_height;
        }

        public void setMonitor_rod_height(String monitor_rod_height) {
            this.monitor_rod_height = monitor_rod_height;
        }

        public String getMonitor_rod_no() {
            return monitor_rod_no;
        }

        public void setMonitor_rod_no(String monitor_rod_no) {
            this.monitor_rod_no = monitor_rod_no;
        }

        public String getArm1_height() {
            return arm1_height;
        }

        public void setArm1_height(String arm1_height) {
            this.arm1_height = arm1_height;
        }

        public String getArm2_height() {
            return arm2_height;
        }

        public void setArm2_height(String arm2_height) {
            this.arm2_height = arm2_height;
        }

        public String getArm3_height() {
            return arm3_height;
        }

        public void setArm3_height(String arm3_height) {
            this.arm3_height = arm3_height;
        }

        public String getCamera_brand() {
            return camera_brand;
        }

        public void setCamera_brand(String camera_brand) {
            this.camera_brand = camera_brand;
        }

        public String getCamera_model() {
            return camera_model;
        }

        public void setCamera_model(String camera_model) {
            this.camera_model = camera_model;
        }

        public String getCamera_type() {
            return camera_type;
        }

        public void setCamera_type(String camera_type) {
            this.camera_type = camera_type;
        }

        public String getCamera_num() {
            return camera_num;
        }

        public void setCamera_num(String camera_num) {
            this.camera_num = camera_num;
        }

        public String getIsnumber() {
            return isnumber;
        }

        public void setIsnumber(String isnumber) {
            this.isnumber = isnumber;
        }

        public String getMonitor_box_devices() {
            return monitor_box_devices;
        }

        public void setMonitor_box_devices(String monitor_box_devices) {
            this.monitor_box_devices = monitor_box_devices;
        }

        public String getFiber_core() {
            return fiber_core;
        }

        public void setFiber_core(String fiber_core) {
            this.fiber_core = fiber_core;
        }

        public String getFiber_core_backup() {
            return fiber_core_backup;
        }

        public void setFiber_core_backup(String fiber_core_backup) {
            this.fiber_core_backup = fiber_core_backup;
        }

        public String getPower_mode() {
            return power_mode;
        }

        public void setPower_mode(String power_mode) {
            this.power_mode = power_mode;
        }

        public String getNetwork_mode() {
            return network_mode;
        }

        public void setNetwork_mode(String network_mode) {
            this.network_mode = network_mode;
        }

        public String getOperator() {
            return operator;
        }

        public void setOperator(String operator) {
            this.operator = operator;
        }

        public String getClose_village_distance() {
            return close_village_distance;
        }

        public void setClose_village_distance(String close_village_distance) {
            this.close_village_distance = close_village_distance;
        }

        public String getVillage_committee_distance() {
            return village_committee_distance;
        }

        public void setVillage_committee_distance(String village_committee_distance) {
            this.village_committee_distance = village_committee_distance;
        }

        public String getTown_distance() {
            return town_distance;
        }

        public void setTown_distance(String town_distance) {
            this.town_distance = town_distance;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public List<ImagelistBean> getImagelist() {
            return imagelist;
        }

        public void setImagelist(List<ImagelistBean> imagelist) {
            this.imagelist = imagelist;
        }

        /**
         * Power_imageBean and ImagelistBean have the same single image field but are separate
         * types, so a List<Power_imageBean> cannot be assigned to a List<ImagelistBean>, and
         * moving entries between the two lists means copying each image string into a new object.
         */
        public static class Power_imageBean {

            /**
             * The image string is stored as given, with no format check, and is null until set.
             */
            private String image;

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }
        }

        public static class ImagelistBean {

            /**
             * This field is declared exactly like the one in Power_imageBean, so a change to one
             * class is not reflected in the other.
             */
            private String image;

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }
        }
    }
}
