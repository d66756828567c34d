/*
 * Holds one message-centre entry; send_time is kept as the raw string from the reply, not a parsed
 * date.
 */
package tk.dalrivan.bean;

/** A message of the message centre. */
public class MessageBean {
    private String title;
    private String message;
    private String send_time;

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getSend_time() {
        return send_time;
    }
}
