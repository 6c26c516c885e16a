package hu.obratix.unidebstudent;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import hu.obratix.unidebstudent.modules.menu.client.UnidebMainActivity;

import hu.obratix.modules.db.institution.Institution;
import hu.obratix.unidebstudent.localdb.AssetDatabaseHelper;
import hu.obratix.unidebstudent.localdb.LocalDb;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startReachesMainMenu() throws Exception {
        Activity main = Host.start();
        assertTrue(main instanceof UnidebMainActivity);
        LocalDb db = new LocalDb();
        System.out.println("INST " + AssetDatabaseHelper.getHelper(main).getDao(Institution.class).countOf());
    }
}
