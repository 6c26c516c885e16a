/*
 * Holds the comment screen's state: the POI id, the RatingVO passed in, and the loaded rating list
 * that the fragment clears and the adapter displays.
 */
package hu.obratix.modules.view.client.rating.comment;

import hu.obratix.android.view.model.BaseModel;
import hu.obratix.rating.vo.RatingListVO;
import hu.obratix.rating.vo.RatingVO;

import java.util.ArrayList;
import java.util.List;

/**
 * Model for the comment list display.
 * 
 */
public class CommentListModel extends BaseModel {

	private static final long serialVersionUID = 4868976321092336927L;

	private RatingVO ratingVo;

	private Long poiId;

	/**
	 * Starts as an empty list, so the fragment can call clear on it right away; the setter can
	 * replace it, even with null.
	 */
	private List<RatingListVO> ratingListVoList = new ArrayList<RatingListVO>();

	public RatingVO getRatingVo() {
		return ratingVo;
	}

	public void setRatingVo(RatingVO ratingVo) {
		this.ratingVo = ratingVo;
	}

	public Long getPoiId() {
		return poiId;
	}

	public void setPoiId(Long poiId) {
		this.poiId = poiId;
	}

	public List<RatingListVO> getRatingListVoList() {
		return ratingListVoList;
	}

	public void setRatingListVoList(List<RatingListVO> ratingListVoList) {
		this.ratingListVoList = ratingListVoList;
	}

}
