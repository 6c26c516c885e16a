/*
 * Wraps a list of study data records in a ResponseVO, built either from that list or from an error
 * code that leaves the list null.
 */
package hu.obratix.university.service;

import hu.obratix.core.vo.ResponseVO;

import java.util.List;

public class StudyDataResponseVO extends ResponseVO {

    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = 8604146184984107810L;

    private List<StudyDataVO> studyDataList;

    public StudyDataResponseVO() {
    }

    public StudyDataResponseVO(final String errorCode) {
	super(errorCode);
	studyDataList = null;
    }

    /**
     * The giroData list is stored by reference as studyDataList, and the superclass no-arg
     * constructor runs implicitly.
     */
    public StudyDataResponseVO(final List<StudyDataVO> giroData) {
	studyDataList = giroData;
    }

    /**
     * @return the studyDataList
     */
    public List<StudyDataVO> getStudyDataList() {
	return studyDataList;
    }

    /**
     * @param giroData
     *            the studyDataList to set
     */
    public void setStudyDataList(final List<StudyDataVO> giroData) {
	studyDataList = giroData;
    }

}
