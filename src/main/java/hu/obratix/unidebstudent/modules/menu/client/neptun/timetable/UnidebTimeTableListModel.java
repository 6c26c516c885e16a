/*
 * Holds the timetable screen's state, which the fragment reads and changes in place: all course
 * entries, the subset for the chosen semester, the semester names, the chosen semester and the
 * date the grid opens on. The lists start empty and non-null. The setters replace references
 * rather than copying.
 */
package hu.obratix.unidebstudent.modules.menu.client.neptun.timetable;

import hu.obratix.android.view.model.BaseModel;
import hu.obratix.university.service.UnidebKurzusOrarendInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class UnidebTimeTableListModel extends BaseModel {
	
	private static final long serialVersionUID = -2945755584798072285L;
	
	private List<UnidebKurzusOrarendInfo> timeList = new ArrayList<UnidebKurzusOrarendInfo>();
	
	/**
	 * The fragment clears and refills this same list instance when the semester changes.
	 */
	private List<UnidebKurzusOrarendInfo> timeSubList = new ArrayList<UnidebKurzusOrarendInfo>();
	
	private List<String> semesterList = new ArrayList<String>();
	
	private String acutalSemester;
	
	/**
	 * Starts as the time this model was created. It is replaced when the fragment picks a date
	 * from the time list.
	 */
	private Calendar correctDate = Calendar.getInstance();
	

	public List<UnidebKurzusOrarendInfo> getTimeList() {
		return timeList;
	}


	public void setTimeList(final List<UnidebKurzusOrarendInfo> timeList) {
		this.timeList = timeList;
	}

	public String getAcutalSemester() {
		return acutalSemester;
	}

	public void setAcutalSemester(final String acutalSemester) {
		this.acutalSemester = acutalSemester;
	}

	public List<String> getSemesterList() {
		return semesterList;
	}


	public void setSemesterList(final List<String> semesterList) {
		this.semesterList = semesterList;
	}


	public List<UnidebKurzusOrarendInfo> getTimeSubList() {
		return timeSubList;
	}


	public void setTimeSubList(final List<UnidebKurzusOrarendInfo> timeSubList) {
		this.timeSubList = timeSubList;
	}


	public Calendar getCorrectDate() {
		return correctDate;
	}


	public void setCorrectDate(final Calendar correctDate) {
		this.correctDate = correctDate;
	}

}
