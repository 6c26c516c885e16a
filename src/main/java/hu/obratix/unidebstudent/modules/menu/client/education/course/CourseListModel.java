/*
 * Holds the full course list alongside the courses of one semester, the list of semesters and the
 * chosen semester. Nothing here derives courseSubList from courseList. Whoever sets
 * selectedSemester must also set the matching sublist.
 */
package hu.obratix.unidebstudent.modules.menu.client.education.course;

import hu.obratix.android.view.model.BaseModel;
import hu.obratix.university.service.NeptunKurzusokVo;

import java.util.List;

/**
 * All courses, the courses of the selected semester and the semester list.
 */
public class CourseListModel extends BaseModel {

    private static final long serialVersionUID = -2864048379304080134L;

    private List<NeptunKurzusokVo> courseList;
    /**
     * A field of its own; nothing in this class keeps it in step with courseList or
     * selectedSemester.
     */
    private List<NeptunKurzusokVo> courseSubList;
    private List<String> semesterList;
    /**
     * A semester string, expected to be one of semesterList, though this is not checked.
     */
    private String selectedSemester;

    public List<NeptunKurzusokVo> getCourseList() {
        return courseList;
    }

    public void setCourseList(List<NeptunKurzusokVo> courseList) {
        this.courseList = courseList;
    }

    public List<NeptunKurzusokVo> getCourseSubList() {
        return courseSubList;
    }

    public void setCourseSubList(List<NeptunKurzusokVo> courseSubList) {
        this.courseSubList = courseSubList;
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
