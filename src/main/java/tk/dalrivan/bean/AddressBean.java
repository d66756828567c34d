package tk.dalrivan.bean;

/** A saved address: "district|||address" at "lat,lng". */
public class AddressBean {
    private String address;
    private String location;

    public String getAddress() {
        return address;
    }

    public String getLocation() {
        return location;
    }
}
