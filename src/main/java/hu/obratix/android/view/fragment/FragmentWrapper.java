/*
 * Hosts one fragment whose class arrives in the launching Intent under the "fragment_class" extra.
 * On first creation it instantiates that class and adds it to the wrapper frame. Any failure is
 * passed to the exception handler and shown in an error dialog whose callback finishes the
 * activity.
 */
package hu.obratix.android.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import hu.obratix.android.R;
import hu.obratix.android.exception.handler.ObratixExceptionHandler;
import hu.obratix.android.util.callback.ICallback;

import roboguice.activity.RoboFragmentActivity;

public class FragmentWrapper extends RoboFragmentActivity  {

    private Fragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_wrapper_view);

        // Only on a fresh start, because after recreation the fragment manager restores the
        // fragment it already holds, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            try {
                FrameLayout frame = (FrameLayout)findViewById(R.id.fragment_wrapper);
                Class<?> fragmentClass = (Class<?>)getIntent().getSerializableExtra("fragment_class");
                // newInstance needs a no-argument constructor. A missing extra, a class that is
                // not a Fragment or a failing constructor all end in the catch below.
                mFragment = (Fragment)fragmentClass.newInstance();
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.add(frame.getId(), mFragment).commit();
            }
            catch (final Exception ex) {
                ex.printStackTrace();
                ObratixExceptionHandler.handle(this, ex, getIntent(), null);
                ObratixExceptionHandler.showErrorDialog(this, ex.toString(), new ICallback() {
                    @Override
                    public void callback() {
                        FragmentWrapper.this.finish();
                    }
                });
            }
        }
    }
}
