/*
 * JSON-mapped timetable entry. Jackson derives the keys from the getter and setter names such as
 * getSubject_name, so changing them to camel case would change the expected key and leave the
 * field null. Keys not listed are skipped.
 */
package hu.obratix.university.service;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Órarendi bejegyzés; a mezőnevek a JSON kulcsai.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UnidebKurzusOrarendInfo implements Serializable {

    private static final long serialVersionUID = 5138380860757579783L;

    private String subject_name;
    private String subject_code;
    private String course_code;
    private String classroom_code;
    /**
     * The mixed case is part of the key and must stay as it is.
     */
    private String lecturer_displayName;
    private String semester;
    /**
     * Start and end arrive as strings; nothing here parses them, so any conversion into
     * WeekViewEvent times is left to whoever reads this object.
     */
    private String start_time;
    private String end_time;

    public String getSubject_name() {
        return subject_name;
    }

    public void setSubject_name(String subject_name) {
        this.subject_name = subject_name;
    }

    public String getSubject_code() {
        return subject_code;
    }

    public void setSubject_code(String subject_code) {
        this.subject_code = subject_code;
    }

    public String getCourse_code() {
        return course_code;
    }

    public void setCourse_code(String course_code) {
        this.course_code = course_code;
    }

    public String getClassroom_code() {
        return classroom_code;
    }

    public void setClassroom_code(String classroom_code) {
        this.classroom_code = classroom_code;
    }

    public String getLecturer_displayName() {
        return lecturer_displayName;
    }

    public void setLecturer_displayName(String lecturer_displayName) {
        this.lecturer_displayName = lecturer_displayName;
    }

    public String getSemester() {
        return semester;
    }

    public void setSemester(String semester) {
        this.semester = semester;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }
}
