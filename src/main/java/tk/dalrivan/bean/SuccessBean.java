package tk.dalrivan.bean;

/** A success reply ({"msg":..}); its callers only check that one came. */
public class SuccessBean {
}
