/*
 * Receives a FragmentEvent together with the BaseFragment that raised it.
 */
package hu.obratix.android.view.interfaces;

import hu.obratix.android.view.BaseFragment;
import hu.obratix.android.view.enumeration.FragmentEvent;

public interface OnFragmentEventListener {
    void onFragmentEvent(BaseFragment<?, ?> fragmentFrom, FragmentEvent evt);
}
