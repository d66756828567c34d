/*
 * Callback that receives the picked value as a single string.
 */
package tk.dalrivan.callback;

public interface PickerCallback {
    void onPicker(String msg);
}
