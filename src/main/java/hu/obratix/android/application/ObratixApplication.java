/*
 * Application subclass that adds no behavior beyond its platform base class.
 */
package hu.obratix.android.application;

import android.app.Application;

public class ObratixApplication extends Application { 
    
    public ObratixApplication() {
        super();
    }

}
