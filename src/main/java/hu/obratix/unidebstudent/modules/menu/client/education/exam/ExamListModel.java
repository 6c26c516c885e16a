/*
 * Holds state shared by the exam fragment and its presenter: the full exam list, the sublist for
 * the chosen semester, the distinct semesters and the current choice. The presenter fills all four
 * fields, and the fragment reads them and also sets the selected semester from its picker.
 */
package hu.obratix.unidebstudent.modules.menu.client.education.exam;

import hu.obratix.android.view.model.BaseModel;
import hu.obratix.university.service.ExamVO;

import java.util.ArrayList;
import java.util.List;

public class ExamListModel extends BaseModel {

	private static final long serialVersionUID = 6397964460813741502L;
	/**
	 * Null until the first successful load; filterDataList iterates it, so it must be set before
	 * filtering.
	 */
	private List<ExamVO> examList;
	private List<ExamVO> examSubList;
	/**
	 * Starts as an empty list rather than null, so refreshView can call size() before any data
	 * arrives.
	 */
	private List<String> semesterList = new ArrayList<String>();
	private String selectedSemester = "";
	
	public List<ExamVO> getExamList() {
		return examList;
	}

	public void setExamList(List<ExamVO> examList) {
		this.examList = examList;
	}

	public List<ExamVO> getExamSubList() {
		return examSubList;
	}

	public void setExamSubList(List<ExamVO> examSubList) {
		this.examSubList = examSubList;
	}

	public List<String> getSemesterList() {
		return semesterList;
	}

	public void setSemesterList(List<String> semesterList) {
		this.semesterList = semesterList;
	}

	public String getSelectedSemester() {
		return selectedSemester;
	}

	public void setSelectedSemester(String selectedSemester) {
		this.selectedSemester = selectedSemester;
	}

}
