/*
 * Stores one car-call request as a LitePal DataSupport record, so its private fields become table
 * columns and an instance is saved or queried through inherited methods. The constants give the
 * call and sub-call type codes, and the getters and setters only read and write fields, with no
 * checks.
 */
package tk.dalrivan.bean.db;

import org.litepal.crud.DataSupport;

/**
 *  描述：DB，用户呼车信息
 */

public class UserCallCarInfo extends DataSupport{

    //呼车类型，默认为快速呼车  QUICK = 0,SPECIAL = 1,INSTEAD = 2, ;
    public static final int TYPE_QUICK = 0;
    public static final int TYPE_SPECIAL = 1;
    public static final int TYPE_INSTEAD = 2;
    //分段类型 LEFT = 0,EXTRA = 1 , RIGHT = 2
    public static final int TYPE_SUB_LEFT = 0;
    public static final int TYPE_SUB_EXTRA = 1;
    public static final int TYPE_SUB_RIGHT = 2;

    //已点订单oid
    private String oid;
    //呼车类型
    private int callType;
    //呼车分段类型
    private int callSubType;
    //约定时间
    private long startTime;
    //上车点
    private String startAddress;
    //上车坐标
    private String startLatLon;
    //目标点
    private String endAddress;
    //目标坐标
    private String endLatLon;
    //目的时间
    private long endTime;
    //备注
    private String tip;

    //预估费用
    private String fare;
    //司机电话
    private String driverPhone;
    //乘客数量
    private int clients;

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public int getCallType() {
        return callType;
    }

    /**
     * Stores any int as given; nothing limits it to TYPE_QUICK, TYPE_SPECIAL or TYPE_INSTEAD. A
     * record whose type was never set keeps the int default 0, which equals TYPE_QUICK.
     */
    public void setCallType(int callType) {
        this.callType = callType;
    }

    public int getCallSubType() {
        return callSubType;
    }

    /**
     * Accepts any int as well; an unset sub-type stays 0, which matches TYPE_SUB_LEFT, so unset
     * and left cannot be told apart.
     */
    public void setCallSubType(int callSubType) {
        this.callSubType = callSubType;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    public String getStartLatLon() {
        return startLatLon;
    }

    /**
     * Coordinates are kept as one string, so parsing them into numbers is left to the caller.
     */
    public void setStartLatLon(String startLatLon) {
        this.startLatLon = startLatLon;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }

    public String getEndLatLon() {
        return endLatLon;
    }

    public void setEndLatLon(String endLatLon) {
        this.endLatLon = endLatLon;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public String getFare() {
        return fare;
    }

    /**
     * The fare is text, so no rounding or arithmetic is done here.
     */
    public void setFare(String fare) {
        this.fare = fare;
    }

    public String getDriverPhone() {
        return driverPhone;
    }

    public void setDriverPhone(String driverPhone) {
        this.driverPhone = driverPhone;
    }

    public int getClients() {
        return clients;
    }

    /**
     * Any count is accepted, including 0 or a negative number.
     */
    public void setClients(int clients) {
        this.clients = clients;
    }
}
