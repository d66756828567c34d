/*
 * Contract through which a component reports its currently selected BaseFragment.
 */
package com.pellelin.user.Utils;

import com.pellelin.user.BaseClazz.BaseFragment;

public interface BackHandledInterface {
    void setSelectedFragment(BaseFragment selectedFragment);
}
