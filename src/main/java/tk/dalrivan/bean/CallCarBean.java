package tk.dalrivan.bean;

/** The reply to a car call. */
public class CallCarBean {

}
