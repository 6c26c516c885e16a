/*
 * Response that carries either an error code, passed up to ResponseVO, or a list of changed
 * institution user preferences. The error-code constructor leaves the list null, so readers of
 * getChangeList get null on that path.
 */
package hu.obratix.institution.vo;

import hu.obratix.core.vo.ResponseVO;

import java.util.List;

public class UpdateInstitutionUserPrefVO extends ResponseVO {
    private static final long serialVersionUID = 2280160954974383449L;

    public UpdateInstitutionUserPrefVO() {
        super();
    }

    public UpdateInstitutionUserPrefVO(final String errorCode) {
        super(errorCode);
        this.changeList = null;
    }

    /**
     * Stores the given list reference as it is, without copying it.
     */
    public UpdateInstitutionUserPrefVO(final List<InstitutionUserPrefVO> changeList) {
        super();
        this.changeList = changeList;
    }

    private List<InstitutionUserPrefVO> changeList;

    public List<InstitutionUserPrefVO> getChangeList() {
        return changeList;
    }

    public void setChangeList(final List<InstitutionUserPrefVO> changeList) {
        this.changeList = changeList;
    }
}
