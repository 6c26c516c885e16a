/*
 * JSON-mapped exam record. Jackson fills it through the getter and setter pairs, so renaming one
 * of them changes the key it expects, and unknown keys are skipped. Every field stays null when
 * its key is missing, the Boolean and Long too, which keeps absent apart from false or zero.
 */
package hu.obratix.university.service;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Vizsga.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ExamVO implements Serializable {

    private static final long serialVersionUID = -2626077240545627629L;

    private String subjectName;
    private String subjectCode;
    private String courseType;
    private String examType;
    private String classes;
    private String teacher;
    /**
     * Kept as the text received; nothing here parses it as a number.
     */
    private String limit;
    /**
     * Kept as text as well, and its meaning comes with markType.
     */
    private String mark;
    private String markType;
    private String semester;
    /**
     * Boxed, so a missing value reads as null, not 0; nothing here gives the value a unit.
     */
    private Long beginDate;
    /**
     * Three states: true, false or null when not sent.
     */
    private Boolean appeared;

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getSubjectCode() {
        return subjectCode;
    }

    public void setSubjectCode(String subjectCode) {
        this.subjectCode = subjectCode;
    }

    public String getCourseType() {
        return courseType;
    }

    public void setCourseType(String courseType) {
        this.courseType = courseType;
    }

    public String getExamType() {
        return examType;
    }

    public void setExamType(String examType) {
        this.examType = examType;
    }

    public String getClasses() {
        return classes;
    }

    public void setClasses(String classes) {
        this.classes = classes;
    }

    public String getTeacher() {
        return teacher;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }

    public String getLimit() {
        return limit;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public String getMarkType() {
        return markType;
    }

    public void setMarkType(String markType) {
        this.markType = markType;
    }

    public String getSemester() {
        return semester;
    }

    public void setSemester(String semester) {
        this.semester = semester;
    }

    public Long getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(Long beginDate) {
        this.beginDate = beginDate;
    }

    public Boolean getAppeared() {
        return appeared;
    }

    public void setAppeared(Boolean appeared) {
        this.appeared = appeared;
    }
}
