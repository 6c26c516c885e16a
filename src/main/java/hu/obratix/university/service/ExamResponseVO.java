/*
 * Carries a list of exams or, through the inherited ResponseVO, an error code; the error
 * constructor leaves examList null.
 */
package hu.obratix.university.service;

import hu.obratix.core.vo.ResponseVO;

import java.util.List;

public class ExamResponseVO extends ResponseVO {

    private static final long serialVersionUID = -2841241348112971957L;

    private List<ExamVO> examList;

    public ExamResponseVO() {
        super();
    }

    public ExamResponseVO(String errorCode) {
        super(errorCode);
        this.examList = null;
    }

    /**
     * Leaves the inherited error state to ResponseVO's no-argument constructor via the implicit
     * super call.
     */
    public ExamResponseVO(List<ExamVO> examList) {
        this.examList = examList;
    }

    public List<ExamVO> getExamList() {
        return examList;
    }

    public void setExamList(List<ExamVO> examList) {
        this.examList = examList;
    }
}
