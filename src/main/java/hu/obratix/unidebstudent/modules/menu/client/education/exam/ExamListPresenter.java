/*
 * Loads exams through UniversityOperations, derives the semester list and the filtered sublist
 * into the shared model, then tells the view to redraw. initAfterAssign must run before
 * initCourseListModel, because that is where operations is created.
 */
package hu.obratix.unidebstudent.modules.menu.client.education.exam;

import android.os.Bundle;

import hu.obratix.android.util.callback.DefaultCallback;
import hu.obratix.android.view.presenter.BasePresenter;
import hu.obratix.modules.rest.education.UniversityOperations;
import hu.obratix.unidebstudentapp.R;
import hu.obratix.university.service.ExamResponseVO;
import hu.obratix.university.service.ExamVO;

import java.util.ArrayList;
import java.util.List;

public class ExamListPresenter extends BasePresenter<ExamListModel, ExamVO> {
	private UniversityOperations operations;

	@Override
	protected void initAfterAssign() {
		this.operations = new UniversityOperations(getContext());
	}
	
	public void initCourseListModel() {
		operations.getExamInfo(new DefaultCallback<ExamResponseVO>() {
			@Override
			public void receiveResult(Bundle resultData, ExamResponseVO resp) {
				if (resp != null && resp.getExamList() != null) {
					model.setExamList(resp.getExamList() == null ? new ArrayList<ExamVO>() : resp.getExamList());
					setSemestersList();
					filterDataList();
				}
				view.refreshView();
			}
		});
	}
	
	/**
	 * Collects the distinct non-null semesters in first-seen order and selects the first one; for
	 * example, semesters A, B, A, null give [A, B] with A selected. When there are none, the
	 * selection becomes the lbl_current_semester string.
	 */
	protected void setSemestersList() {
		List<String> semesterList = new ArrayList<String>();
		if (model.getExamList() != null) {
			for (ExamVO n : model.getExamList()) {
				if (n.getSemester() != null && !semesterList.contains(n.getSemester())) {
					semesterList.add(n.getSemester());
				}
			}
		}
		model.setSemesterList(semesterList);
		model.setSelectedSemester(semesterList.size() != 0 ? semesterList.get(0) : getContext().getResources().getString(R.string.lbl_current_semester));
	}

	/**
	 * Keeps exams whose semester equals the selection, plus every exam with a null semester; with
	 * selection A and exams A, B, null, the sublist is [A, null]. Throws NullPointerException if
	 * the exam list was never set.
	 */
	public void filterDataList() {
		ArrayList<ExamVO> examSubList = new ArrayList<ExamVO>();
		for (ExamVO e : model.getExamList()) {
			if (e.getSemester() != null) {
				if (e.getSemester().equals(model.getSelectedSemester())) {
					examSubList.add(e);
				}
			} else {
				examSubList.add(e);
			}
		}
		model.setExamSubList(examSubList);
	}

	@Override
	public void viewResumed() {
	
	}

	@Override
	public void viewPaused() {
	
	}
}
