/*
 * Holds the pay type and its parameter string, both as received, read through getters.
 */
package tk.dalrivan.bean;

/** How an order is paid. */
public class PayBean {
    private String pay_type;
    private String pay_parameter;

    public String getPay_type() {
        return pay_type;
    }

    public String getPay_parameter() {
        return pay_parameter;
    }
}
