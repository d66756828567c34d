/*
 * A read-only holder with no setters, filled from the parsed reply. Every field except the int
 * o_type is a string, driver_id included.
 */
package tk.dalrivan.bean;

/** The driver who took a quick-car order (push "qiang"). */
public class DriverInfoBean {
    private int o_type;
    private String driver_mobile;
    private String driver_name;
    private String motorcycle;
    private String car_color;
    private String plate;
    private String driver_id;
    /**
     * The avatar is kept as the string given; loading an image from it is left to the caller.
     */
    private String avatar;

    public int getO_type() {
        return o_type;
    }

    public String getDriver_mobile() {
        return driver_mobile;
    }

    public String getDriver_name() {
        return driver_name;
    }

    public String getMotorcycle() {
        return motorcycle;
    }

    public String getCar_color() {
        return car_color;
    }

    public String getPlate() {
        return plate;
    }

    public String getDriver_id() {
        return driver_id;
    }

    public String getAvatar() {
        return avatar;
    }
}
