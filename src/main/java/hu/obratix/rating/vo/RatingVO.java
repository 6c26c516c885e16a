/*
 * Serializable rating summary for one rated object: an aggregate Float result, a ratings count, a
 * list of Long values, and the current user's own value, description and date. The three-argument
 * constructor fills only the object id, result and count. The no-argument constructor leaves every
 * field null except ratingsSize, which starts at 0.
 */
package hu.obratix.rating.vo;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class RatingVO implements Serializable {

	private static final long serialVersionUID = 4843752255775822871L;
	private Long ratingedObjectId;
	/**
	 * Kept by reference: the getter returns the same list the setter received, so changes through
	 * it are shared.
	 */
	private List<Long> sizeOfRaitingValues;
	private Float ratingsResults;
	private Integer userRatingValue;
	/**
	 * A primitive int, so unlike the other fields it is never null; a plain RatingVO reports 0.
	 */
	private int ratingsSize = 0;
	private String userDescription;
	/**
	 * The given Date object is stored itself, so later changes to that Date show through this
	 * object.
	 */
	private Date userRatingDate;

	/**
	 * ratingsSize is primitive, so passing a null Integer here throws NullPointerException on
	 * unboxing.
	 */
	public RatingVO(Long ratingedObjectId, Float ratingsResults, int ratingsSize) {
		this.ratingedObjectId = ratingedObjectId;
		this.ratingsResults = ratingsResults;
		this.ratingsSize = ratingsSize;
	}

	public RatingVO() {
	}

	public Long getRatingedObjectId() {
		return ratingedObjectId;
	}

	public void setRatingedObjectId(Long ratingedObjectId) {
		this.ratingedObjectId = ratingedObjectId;
	}

	public List<Long> getSizeOfRaitingValues() {
		return sizeOfRaitingValues;
	}

	public void setSizeOfRaitingValues(List<Long> sizeOfRaitingValues) {
		this.sizeOfRaitingValues = sizeOfRaitingValues;
	}

	public Float getRatingsResults() {
		return ratingsResults;
	}

	public void setRatingsResults(Float ratingsResults) {
		this.ratingsResults = ratingsResults;
	}

	public Integer getUserRatingValue() {
		return userRatingValue;
	}

	public void setUserRatingValue(Integer userRatingValue) {
		this.userRatingValue = userRatingValue;
	}

	public int getRatingsSize() {
		return ratingsSize;
	}

	public void setRatingsSize(int ratingsSize) {
		this.ratingsSize = ratingsSize;
	}

	public String getUserDescription() {
		return userDescription;
	}

	public void setUserDescription(String userDescription) {
		this.userDescription = userDescription;
	}

	public Date getUserRatingDate() {
		return userRatingDate;
	}

	public void setUserRatingDate(Date userRatingDate) {
		this.userRatingDate = userRatingDate;
	}
}
