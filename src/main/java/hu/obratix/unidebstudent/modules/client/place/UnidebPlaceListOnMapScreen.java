/*
 * Map screen of places whose title bar offers only the list-view action; when that action fires,
 * this screen passes it on to the map fragment, which then handles it.
 */
package hu.obratix.unidebstudent.modules.client.place;

import android.app.Fragment;

import hu.obratix.R;
import hu.obratix.android.view.BaseFragment;
import hu.obratix.android.view.enumeration.FragmentEvent;
import hu.obratix.android.view.util.interfaces.ISubjectOfActions;
import hu.obratix.modules.view.client.places.PlaceListOnMapScreen;

import java.util.ArrayList;

public class UnidebPlaceListOnMapScreen extends PlaceListOnMapScreen {
    @Override
    public void onFragmentEvent(BaseFragment<?, ?> source,
                                FragmentEvent eventCode) {
        // Other events are ignored, and the map fragment gets the event only if it implements
        // ISubjectOfActions, with null as the source.
        if (eventCode.equals(FragmentEvent.action_list_view)) {
            Fragment mapFragment = getFragmentManager().findFragmentById(
                    R.id.fragment_map);
            if (mapFragment instanceof ISubjectOfActions) {
                ((ISubjectOfActions) mapFragment).onFragmentEvent(null, eventCode);

            }
        }
    }

    @Override
    public void refreshContentActions() {
        // Only list view is passed to the title bar; while titleBarFragment is null the call is
        // skipped.
        ArrayList<FragmentEvent> supportedActionTypes = new ArrayList<>();
        supportedActionTypes.add(FragmentEvent.action_list_view);
        if (titleBarFragment != null) {
            titleBarFragment.changeVisibility(supportedActionTypes);
        }
    }
}
