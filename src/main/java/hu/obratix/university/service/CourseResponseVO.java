/*
 * Response holding a course list: a ResponseVO that also carries the courses, built either with an
 * error code or with the list.
 */
package hu.obratix.university.service;

import hu.obratix.core.vo.ResponseVO;

import java.util.List;

/**
 * Kurzuslista válasza.
 */
public class CourseResponseVO extends ResponseVO {

    private static final long serialVersionUID = 2403807157001229214L;

    private List<CourseVO> courses;

    public CourseResponseVO() {
    }

    public CourseResponseVO(String errCode) {
        super(errCode);
    }

    /**
     * Only the list is set; with the error-code constructor, courses stays null.
     */
    public CourseResponseVO(List<CourseVO> courses) {
        this.courses = courses;
    }

    public List<CourseVO> getCourses() {
        return courses;
    }

    public void setCourses(List<CourseVO> courses) {
        this.courses = courses;
    }
}
