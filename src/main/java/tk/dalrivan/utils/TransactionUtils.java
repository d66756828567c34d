/*
 * Starts a new fragment transaction on the activity's support fragment manager and returns it
 * uncommitted, so the caller adds operations and commits it.
 */
package tk.dalrivan.utils;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

public class TransactionUtils {

	public static FragmentTransaction getDefault(FragmentActivity activity) {
		FragmentManager fragmentManager = activity.getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		return transaction;
	}

}
