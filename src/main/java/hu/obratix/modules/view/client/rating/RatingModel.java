/*
 * Holds the rating screen's state shared by the fragment and its presenter: the rated place, the
 * aggregate RatingVO, the list of individual ratings and a flag the fragment sets when the user
 * sends a rating. isAsync returns true to the base model.
 */
package hu.obratix.modules.view.client.rating;

import hu.obratix.android.view.model.BaseModel;
import hu.obratix.poi.vo.PoiDetailsVO;
import hu.obratix.rating.vo.RatingListVO;
import hu.obratix.rating.vo.RatingVO;

import java.util.ArrayList;
import java.util.List;

public class RatingModel extends BaseModel {

    private static final long serialVersionUID = 3766820518442480502L;

    private PoiDetailsVO poiDetailsVO;
    private RatingVO raitingVO;
    /**
     * Starts as an empty list rather than null, so refreshSwipe can clear it before the first
     * fetch. setRatingsVoList replaces the reference and accepts null.
     */
    private List<RatingListVO> ratingsVoList = new ArrayList<RatingListVO>();
    private boolean valueChanged = false;

    public RatingVO getRatingVO() {
        return raitingVO;
    }

    public void setRatingVO(RatingVO raitingVO) {
        this.raitingVO = raitingVO;
    }
    
    public PoiDetailsVO getPoiDetailsVO() {
        return poiDetailsVO;
    }

    public void setPoiDetailsVO(final PoiDetailsVO poiDetailsVO) {
        this.poiDetailsVO = poiDetailsVO;
    }
    
    @Override
    public boolean isAsync() {
        return true;
    }

    public boolean isValueChanged() {
        return valueChanged;
    }

    public void setValueChanged(boolean valueChanged) {
        this.valueChanged = valueChanged;
    }

    public List<RatingListVO> getRatingsVoList() {
        return ratingsVoList;
    }

    public void setRatingsVoList(List<RatingListVO> ratingsVoList) {
        this.ratingsVoList = ratingsVoList;
    }

}
