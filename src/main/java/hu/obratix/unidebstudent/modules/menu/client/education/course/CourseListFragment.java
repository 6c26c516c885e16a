/*
 * Shows the student's courses one semester at a time, with a semester picker and an empty-list
 * label, under the user name and Neptun code from UnidebLoginPrefs. initComponentFromIntent starts
 * the presenter's load, and the presenter fills the model and calls refreshView. Choosing a
 * semester in the StringPickerDialog stores it in the model and asks the presenter to filter
 * again, which calls refreshView once more.
 */
package hu.obratix.unidebstudent.modules.menu.client.education.course;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.inject.Inject;

import hu.obratix.android.util.callback.ICallbackWithParam;
import hu.obratix.android.view.BaseFragment;
import hu.obratix.unidebstudent.modules.UnidebLoginPrefs;
import hu.obratix.unidebstudent.modules.client.dialog.StringPickerDialog;
import hu.obratix.unidebstudentapp.R;

/**
 * Kurzus lista megjelenítő
 */
public class CourseListFragment extends BaseFragment<CourseListPresenter, CourseListModel> {

    @Inject
    private CourseListPresenter presenter;

    private ListView dataListView;
    private LinearLayout chooseSemester;
    private TextView listEmpty;
    private TextView actualSemester;

    /**
     * Holds the picker options. It is built once from the model's semester list, on the first
     * refresh that finds that list non-empty, and stays null while the list is empty.
     */
    private String[] displayedStrings = null;

    private UnidebLoginPrefs prefs = null;

    @Override
    protected void onCreateImpl(Bundle savedInstanceState) {
        afterOnCreate(R.layout.course_list_fragment, presenter, new CourseListModel());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        dataListView = (ListView) view.findViewById(R.id.main_list);
        chooseSemester = (LinearLayout) view.findViewById(R.id.choose_semester);
        listEmpty = (TextView) view.findViewById(R.id.list_filtered_empty);
        actualSemester = (TextView) view.findViewById(R.id.semester);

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
    protected void onStartImpl() {
    }

    @Override
    public void initComponentFromIntent(Intent intent) {
        presenter.initCourseListModel();
    }

    @Override
    public void initComponentFromArgs(Bundle args) {
    }

    @Override
    public void refreshView() {
        // The options are copied only while displayedStrings is still null, so refreshes that
        // follow a filter keep the same array. With semesters A and B the array becomes {A, B}.
        // With none, the picker row and the semester label are hidden, so the picker cannot be
        // opened.
        if (displayedStrings == null) {
            // Ha nem üres a lista, akkor feltöltjük a dialogot, ha üres, akkor eldugjuk, hogy ne lehessen kattintgatni rá!
            if (model.getSemesterList().size() != 0) {
                displayedStrings = new String[model.getSemesterList().size()];
                for (int i = 0; i < model.getSemesterList().size(); i++) {
                    displayedStrings[i] = model.getSemesterList().get(i);
                }
            } else {
                chooseSemester.setVisibility(View.GONE);
                actualSemester.setVisibility(View.GONE);
            }
        }

        // The listener is set again on every refresh. The dialog opens with the current selection,
        // and its callback stores the chosen semester and runs filterDataList, which ends in
        // another refreshView.
        chooseSemester.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                new StringPickerDialog(parent, new ICallbackWithParam<String>() {
                    @Override
                    public void callback(String result) {
                        model.setSelectedSemester(result);
                        presenter.filterDataList();
                    }
                }, displayedStrings, model.getSelectedSemester()).show();
            }
        });

        // Shows whichever semester the presenter or the picker last selected.
        actualSemester.setText(model.getSelectedSemester());

        // A new adapter is set only when the filtered list has items; otherwise the empty label is
        // made visible.
        if (model.getCourseSubList() != null && model.getCourseSubList().size() != 0) {
            CourseListAdapter adapter = new CourseListAdapter(parent, model.getCourseSubList());
            dataListView.setAdapter(adapter);
            listEmpty.setVisibility(View.GONE);
        } else {
            listEmpty.setVisibility(View.VISIBLE);
        }

    }

}
