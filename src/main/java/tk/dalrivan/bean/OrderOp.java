package tk.dalrivan.bean;

/** The operation and order id of a push message. */
public class OrderOp {
    private String op;
    private String oid;

    public String getOp() {
        return op;
    }

    public String getOid() {
        return oid;
    }
}
