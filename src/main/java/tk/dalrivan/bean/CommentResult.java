package tk.dalrivan.bean;

/** The reply to a comment. */
public class CommentResult {

}
