/*
 * Shows the student's education records in a list, headed by the user name and Neptun code read
 * from UnidebLoginPrefs. The base fragment is set up with the layout, the injected presenter and a
 * new EducationDataModel. initComponentFromIntent asks the presenter to load the data, and the
 * presenter calls refreshView once the model's list is filled.
 */
package hu.obratix.unidebstudent.modules.menu.client.education;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.inject.Inject;

import hu.obratix.android.view.BaseFragment;
import hu.obratix.unidebstudent.modules.UnidebLoginPrefs;
import hu.obratix.unidebstudentapp.R;

/**
 * Tanulmányi (képzési) adatok megjelenítése
 */
public class EducationDataFragment extends BaseFragment<EducationDataPresenter, EducationDataModel> {

    @Inject
    private EducationDataPresenter presenter;

    private ListView dataListView;

    private UnidebLoginPrefs prefs = null;

    @Override
    protected void onCreateImpl(Bundle savedInstanceState) {
        afterOnCreate(R.layout.education_data_fragment, presenter, new EducationDataModel());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // The list view is looked up on each new view, so refreshView always fills the list that
        // is currently shown.
        dataListView = (ListView) view.findViewById(R.id.main_list);

        // prefs is created only on the first onCreateView of this fragment instance; the name and
        // Neptun code labels are filled on every new view.
        if (prefs == null) {
            prefs = new UnidebLoginPrefs();
        }
        {
            TextView name = (TextView) view.findViewById(R.id.name);
            name.setText(prefs.getUserName(this.parent));
            TextView neptunCode = (TextView) view.findViewById(R.id.neptun_code);
            neptunCode.setText(prefs.getNeptunCode(this.parent));
        }

        return view;
    }

    @Override
    public void initComponentFromIntent(Intent intent) {
        presenter.initEducationDataModel();
    }

    @Override
    public void initComponentFromArgs(Bundle args) {
    }

    @Override
    public void refreshView() {
        // A new adapter is built on every refresh over the model's current list, so the rows
        // follow the latest load. refreshView uses dataListView, so it relies on onCreateView
        // having already run.
        EducationDataAdapter adapter = new EducationDataAdapter(parent, model.getDataList());
        dataListView.setAdapter(adapter);
    }
}
