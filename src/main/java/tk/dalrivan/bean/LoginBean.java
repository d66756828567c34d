package tk.dalrivan.bean;

/** The login result: token and signing key. */
public class LoginBean {
    private String token;
    private String key;

    public String getToken() {
        return token;
    }

    public String getKey() {
        return key;
    }
}
