/*
 * Switches which fragment is visible in R.id.fl_person_content. updateFragment hides the current
 * fragment, then shows the one registered under the tag, or on first use builds it by reflection
 * from tk.dalrivan.fragment.<tag> and adds it under that tag. Both steps go into one transaction
 * obtained from TransactionUtils. hideAll hides every fragment the manager holds in a single
 * transaction.
 */
package tk.dalrivan.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import tk.dalrivan.R;

/** Shows in the person screen the fragment named by a simple class name of tk.dalrivan.fragment, made once. */
public class FragmentUtills {

    public static void updateFragment(FragmentActivity activity, Fragment current, String tag) {
        FragmentManager manager = activity.getSupportFragmentManager();
        Fragment target = manager.findFragmentByTag(tag);
        FragmentTransaction transaction = TransactionUtils.getDefault(activity);
        // Skipped when current already is the target, so choosing the shown fragment again does
        // not hide it.
        if (current != null && current != target) {
            transaction.hide(current);
        }
        if (target == null) {
            try {
                // The class needs a public no-argument constructor. For example, tag
                // "OrderFragment" loads tk.dalrivan.fragment.OrderFragment, and a missing class or
                // failing constructor becomes IllegalArgumentException.
                target = (Fragment) Class.forName("tk.dalrivan.fragment." + tag).newInstance();
            } catch (Exception e) {
                throw new IllegalArgumentException("no fragment " + tag, e);
            }
            transaction.add(R.id.fl_person_content, target, tag);
        } else {
            transaction.show(target);
        }
        // commitAllowingStateLoss lets the switch go through even after the activity saved its
        // state, though the change can then be lost on restore.
        transaction.commitAllowingStateLoss();
    }

    public static void hideAll(FragmentActivity activity) {
        FragmentManager manager = activity.getSupportFragmentManager();
        // getFragments can return null when no fragment was ever added, so there is nothing to
        // hide.
        if (manager.getFragments() == null) {
            return;
        }
        FragmentTransaction transaction = TransactionUtils.getDefault(activity);
        for (Fragment fragment : manager.getFragments()) {
            if (fragment != null) {
                transaction.hide(fragment);
            }
        }
        transaction.commitAllowingStateLoss();
    }
}
