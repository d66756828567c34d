package tk.dalrivan.Interface;

/** Handles the back key for a screen; true when it was handled. */
public interface OnBackListener {

    boolean onBack();
}
