/*
 * Grid menu fragment that catches a few menu ids before the base grid handling runs. Two of them
 * open the place map screen for a category, and one opens the library menu only for logged-in
 * users. Any other id goes to the base itemSelected. A selection is acted on only if the item can
 * work offline or the menu handler's network check passes. The fragment also wires a first-aid
 * panel in the inflated layout to the same map screen, using the emergency category.
 */
package hu.obratix.unidebstudent.modules.menu.client;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import hu.obratix.android.prefs.LoginPrefs;
import hu.obratix.android.util.callback.ICallback;
import hu.obratix.android.view.enumeration.FragmentEvent;
import hu.obratix.android.view.util.DialogUtil;
import hu.obratix.menu.vo.MenuNodeVO;
import hu.obratix.modules.view.client.menu.MenuGridFragment;
import hu.obratix.modules.view.client.user.login.oauth.OAuthLoginWebView;
import hu.obratix.unidebstudent.modules.client.place.UnidebPlaceListOnMapScreen;
import hu.obratix.unidebstudent.modules.menu.client.library.UnidebLibraryMenuView;
import hu.obratix.unidebstudentapp.R;

import java.util.ArrayList;
import java.util.List;

public class UnidebMenuGridFragment extends MenuGridFragment
{
  private LinearLayout firstAid;
  
  @Override
  public void itemSelected()
  {
    MenuNodeVO menu = model.getSelectedItem();
    // getCanWorkOffline is tested first, so the network check runs only for items that need it; if
    // both are false, the selection is ignored here.
    if(menu.getCanWorkOffline() || menuHandler.checkNetwork())
    {
      if(menu.getId().longValue() == 2131165603L)
      {
        // The map screen gets a category code, a flag to show the search panel, a string resource
        // under placeListOnMapView and a float zoom extra of 7.
        Intent i = new Intent(parent, UnidebPlaceListOnMapScreen.class);
        i.putExtra("parent_category_code", "institution_type");
        i.putExtra("show_search_panel", true);
        i.putExtra("placeListOnMapView", R.string.menu_helyszinek);
        i.putExtra("extra_zoom_param", 7f);
        parent.startActivity(i);
      }
      else if(menu.getId().longValue() == 2131165610L)
      {
        Intent i = new Intent(parent, UnidebPlaceListOnMapScreen.class);
        i.putExtra("parent_category_code", "tanulmanyi_osztaly");
        i.putExtra("show_search_panel", true);
        i.putExtra("placeListOnMapView", R.string.menu_kapcsolat);
        i.putExtra("extra_zoom_param", 7f);
        parent.startActivity(i);
      }
      else if(menu.getId().longValue() == 2131165615L)
      {
        // Without a stored login the library menu is not opened; the user is offered the login
        // screen instead.
        LoginPrefs prefs = new LoginPrefs();
        if(prefs.isUserLoggedIn(parent))
        {
          Intent i = new Intent(parent, UnidebLibraryMenuView.class);
          menuHandler.fillIntentWithMenuExtras(i, menu, null);
          parent.startActivity(i);
        }
        else
        {
          DialogUtil.showDecisionWithStrings(parent, hu.obratix.android.R.string.ServerError_must_login_for_this_function, R.string.btn_ok,
              R.string.btn_cancel, new ICallback()
              {
                @Override
                public void callback()
                {
                  Intent i = new Intent(parent, OAuthLoginWebView.class);
                  // NO_HISTORY keeps the login web view off the back stack once the user leaves
                  // it, and SINGLE_TOP avoids starting a second copy when one is already on top.
                  i.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_FROM_BACKGROUND);
                  parent.startActivity(i);
                }
              }, new ICallback()
              {
                // Cancel does nothing, so the user stays on the grid.
                @Override
                public void callback()
                {
                }
              });
        }
      }
      else
        super.itemSelected();
    }
  }
  
  @Override
  public List<FragmentEvent> getSupportedActionTypes()
  {
    // Returns an empty list, so this fragment reports no supported fragment events.
    return new ArrayList<FragmentEvent>();
  }
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    View view = super.onCreateView(inflater, container, savedInstanceState);
    // The layout inflated by the base onCreateView must contain first_aid_layout; otherwise
    // firstAid is null and setting the listener throws NullPointerException.
    firstAid = (LinearLayout) view.findViewById(R.id.first_aid_layout);
    firstAid.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        // Emergency places open directly, without the offline or network check that itemSelected
        // applies.
        Intent i = new Intent(parent, UnidebPlaceListOnMapScreen.class);
        i.putExtra("parent_category_code", "emergency");
        i.putExtra("show_search_panel", true);
        i.putExtra("placeListOnMapView", R.string.menu_elsosegely);
        i.putExtra("extra_zoom_param", 7f);
        parent.startActivity(i);
      }
    });
    return view;
  }
}
