/*
 * Fragment that shows the user's name and code from the stored login preferences, a semester
 * chooser, and the exams of the selected semester. initComponentFromIntent asks the presenter to
 * load exams, and the presenter's callback then calls refreshView. refreshView fills the chooser,
 * shows the current semester and sets a new ExamListAdapter over the model's filtered list.
 * Picking a semester writes it to the model, has the presenter refilter, and redraws, so view and
 * presenter work on the same ExamListModel.
 */
package hu.obratix.unidebstudent.modules.menu.client.education.exam;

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

public class ExamListFragment extends BaseFragment<ExamListPresenter, ExamListModel> {

	@Inject
	private ExamListPresenter presenter;
	private ListView dataListView;
	private TextView listEmpty;
	private LinearLayout chooseSemester;
	private TextView actualSemester;
	
	/**
	 * Chooser options, copied from the model's semester list the first time refreshView sees a
	 * non-empty list and kept afterwards, so later changes to that list are not picked up.
	 */
	private String[] displayedStrings = null;
	
	private UnidebLoginPrefs prefs = null;
	
	@Override
	protected void onCreateImpl(Bundle savedInstanceState) {
		// Hands the layout, the injected presenter and a new model to the base class, which
		// supplies the model field that refreshView reads.
		afterOnCreate(R.layout.exam_list_fragment, presenter, new ExamListModel());
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		this.dataListView = (ListView)view.findViewById(R.id.main_list);
		this.listEmpty = (TextView)view.findViewById(R.id.list_filtered_empty);
		this.chooseSemester = (LinearLayout)view.findViewById(R.id.choose_semester);
		this.actualSemester = (TextView)view.findViewById(R.id.semester);
		// prefs is created only for the first view this instance creates; the name and code fields
		// are filled from the stored login preferences on every new view.
		if (prefs == null) {
			prefs = new UnidebLoginPrefs();
		}
		TextView name = ((TextView)view.findViewById(R.id.name));
		name.setText(prefs.getUserName(parent));
		TextView neptunCode = ((TextView)view.findViewById(R.id.neptun_code));
		neptunCode.setText(prefs.getNeptunCode(parent));
		return view;
	}

	@Override
	protected void onStartImpl() {
		
	}

	@Override
	public void initComponentFromIntent(Intent intent) {
		// Only starts the load; the view is filled later from the presenter's callback, not here.
		presenter.initCourseListModel();
	}

	@Override
	public void initComponentFromArgs(Bundle bundle) {
		
	}

	@Override
	public void refreshView() {
		if (displayedStrings == null) {
			// An empty semester list hides the chooser, and nothing in refreshView makes it
			// visible again.
			if (model.getSemesterList().size() != 0) {
				displayedStrings = new String[model.getSemesterList().size()];
				for (int i = 0; i < model.getSemesterList().size(); i++) {
					displayedStrings[i] = model.getSemesterList().get(i);
				}
			} else {
				chooseSemester.setVisibility(View.GONE);
			}
		}
		chooseSemester.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				new StringPickerDialog(parent, new ICallbackWithParam<String>() {					
					@Override
					public void callback(String param) {
						// Order matters: the selection is stored before filterDataList reads it,
						// and refreshView runs last to show the new sublist.
						model.setSelectedSemester(param);
						presenter.filterDataList();
						refreshView();
					}
				}, displayedStrings, model.getSelectedSemester()).show();
			}
		});
		actualSemester.setText(model.getSelectedSemester());
		
		// A null or empty sublist only makes the empty label visible; when there are rows, a new
		// adapter is created instead of updating the old one.
		if (model.getExamSubList() == null || model.getExamSubList().size() == 0) {
			listEmpty.setVisibility(View.VISIBLE);
		} else {
			ExamListAdapter adapter = new ExamListAdapter(parent, model.getExamSubList());
			dataListView.setAdapter(adapter);
			listEmpty.setVisibility(View.GONE);
		}
	}
}
