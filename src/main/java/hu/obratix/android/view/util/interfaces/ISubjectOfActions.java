/*
 * Fragment event listener that also returns, as a list, the FragmentEvent types it supports.
 */
package hu.obratix.android.view.util.interfaces;

import hu.obratix.android.view.enumeration.FragmentEvent;
import hu.obratix.android.view.interfaces.OnFragmentEventListener;

import java.util.List;

public interface ISubjectOfActions extends OnFragmentEventListener{

	public List<FragmentEvent> getSupportedActionTypes();
	
}
