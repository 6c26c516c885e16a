/*
 * Shows the comment list layout as a screen without a navigation drawer, with a slide-in
 * transition and the rating title set on its title bar fragment.
 */
package hu.obratix.modules.view.client.rating.comment;

import android.os.Bundle;

import hu.obratix.R;
import hu.obratix.android.view.drawer.NavigationDrawerItem;
import hu.obratix.modules.view.GeneralNavigationDrawerScreen;
import hu.obratix.modules.view.client.titlebar.TitleBarFragmentWithButtons;

public class CommentListScreen
    extends GeneralNavigationDrawerScreen
    {

        public CommentListScreen()
        {
            // The layout must contain the title bar fragment that onCreateImpl looks up.
            super(R.layout.comment_list_screen);
        }

        @Override
        public void onCreateImpl(Bundle savedInstanceState) throws Throwable
        {

            super.onCreateImpl(savedInstanceState);

            overridePendingTransition(R.anim.slide_right_in,R.anim.slide_left_out);

            // If the layout holds no fragment with this id, the lookup yields null and
            // setScreenTitle throws a NullPointerException.
            TitleBarFragmentWithButtons fragment = ((TitleBarFragmentWithButtons)getSupportFragmentManager().findFragmentById
                (R.id.fragment_title_bar));
            fragment.setScreenTitle(getString(R.string.raiting_title));

        }



        @Override
        public void onNavigationDrawerItemSelected(NavigationDrawerItem item)
        {
            // no-op
        }

        @Override
        public boolean needNavigationDrawer()
        {
            // Returning false turns the navigation drawer off for this screen.
            return false;
        }

        @Override
        public String getScreenCode()
        {
            return null;
        }


    }
