package tk.dalrivan.bean;

/** A credit log entry. */
public class CreditBean {

}
