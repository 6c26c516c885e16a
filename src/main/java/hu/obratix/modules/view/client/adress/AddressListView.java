/*
 * Screen that hosts the address list without a navigation drawer and is identified by the screen
 * code "address_list". A selected drawer item goes first to the content fragment and then to the
 * general drawer handler.
 */
package hu.obratix.modules.view.client.adress;

import android.os.Bundle;

import hu.obratix.R;
import hu.obratix.android.view.drawer.NavigationDrawerItem;
import hu.obratix.android.view.drawer.interfaces.IUseNavigationDrawerFragment;
import hu.obratix.modules.view.GeneralNavigationDrawerScreen;

public class AddressListView extends GeneralNavigationDrawerScreen implements
        IAddressListView
{

    public AddressListView()
    {
        super(R.layout.address_list_screen);
    }

    @Override
    public void onCreateImpl(Bundle savedInstanceState) throws Throwable
    {

        // The title is set before the base onCreateImpl runs.
        setTitle(R.string.address_management);

        super.onCreateImpl(savedInstanceState);

    }

    @Override
    public void onNavigationDrawerItemSelected(NavigationDrawerItem item)
    {
        // The general handler is tried when the content fragment is not an
        // IUseNavigationDrawerFragment or returns false; the final result is not used afterwards.
        boolean ret = false;
        if (contentFragment instanceof IUseNavigationDrawerFragment)
        {
            ret = ((IUseNavigationDrawerFragment) contentFragment)
                    .onNavigationDrawerItemSelected(item);
        }

        if (!ret)
        {
            ret = generalDrawerUtil.onGeneralNavigationDrawerItemSelected(item);
        }

    }

    @Override
    public boolean needNavigationDrawer()
    {
        return false;
    }

    @Override
    public String getScreenCode()
    {
        return "address_list";
    }

}
