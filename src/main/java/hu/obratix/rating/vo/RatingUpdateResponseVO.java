/*
 * Response to saving a rating, carrying the saved RatingVO. The errCode constructor hands the code
 * on to ResponseVO.
 */
package hu.obratix.rating.vo;

import hu.obratix.core.vo.ResponseVO;

/**
 * Értékelés mentésének válasza.
 */
public class RatingUpdateResponseVO extends ResponseVO {

    private static final long serialVersionUID = 4233006256864450558L;

    /**
     * Neither constructor sets it, so it stays null until setRatingVo is called.
     */
    private RatingVO ratingVo;

    public RatingUpdateResponseVO() {
    }

    public RatingUpdateResponseVO(String errCode) {
        super(errCode);
    }

    public RatingVO getRatingVo() {
        return ratingVo;
    }

    public void setRatingVo(RatingVO ratingVo) {
        this.ratingVo = ratingVo;
    }
}
