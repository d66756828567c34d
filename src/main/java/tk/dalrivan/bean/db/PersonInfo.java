/*
 * Stores the profile as a LitePal row: mobile, nickname, signature, head picture address and user
 * money, all strings. Nickname, signature and mobile have setters for local edits. head_pic and
 * user_money are only read, and they come from the profile reply the fragment parses.
 */
package tk.dalrivan.bean.db;

import org.litepal.crud.DataSupport;

/** The user's profile ("profile" of userInfo), kept as one row. */
public class PersonInfo extends DataSupport {
    private String mobile;
    private String nickname;
    private String signature;
    private String head_pic;
    private String user_money;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getHead_pic() {
        return head_pic;
    }

    public String getUser_money() {
        return user_money;
    }
}
