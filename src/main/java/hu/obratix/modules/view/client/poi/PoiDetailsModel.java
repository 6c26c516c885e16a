/*
 * Holds the state of the POI details screen. It keeps the id parameters that select what to load,
 * plus the institution, its POI details, the sub-institution title and the rating.
 * PoiDetailsPresenter fills in those loaded values once the asynchronous load finishes.
 */
package hu.obratix.modules.view.client.poi;

import hu.obratix.android.view.model.BaseModel;
import hu.obratix.institution.vo.InstitutionContactVO;
import hu.obratix.institution.vo.InstitutionVO;
import hu.obratix.poi.vo.PoiDetailsVO;
import hu.obratix.rating.vo.RatingVO;

import java.util.List;

public class PoiDetailsModel extends BaseModel {

	private static final long serialVersionUID = 2376625676042487848L;

	/**
	 * Replaced only when the loaded institution carries a POI; readRatingInfo reads its id and
	 * rating.
	 */
	private PoiDetailsVO details;

	private String subInstitutionTitle;

	private List<InstitutionContactVO> contactList;

	private InstitutionVO institution;

	/**
	 * When non-null it selects the institution to load, otherwise paramPoiId is used; it also
	 * stands in for the institution id while no institution is loaded.
	 */
	private Long paramInstitutionId;

	private Long paramPoiId;

	/**
	 * Built by readRatingInfo from details; stays unchanged when details has no rating.
	 */
	private RatingVO rating;

	private boolean checkigRatingInProgress = false;
	
	@Override
	public boolean isAsync() {
		return true;
	}

	public PoiDetailsVO getDetails() {
		return details;
	}

	public void setDetails(PoiDetailsVO details) {
		this.details = details;
	}

	public String getSubInstitutionTitle() {
		return subInstitutionTitle;
	}

	public void setSubInstitutionTitle(String subInstitutionTitle) {
		this.subInstitutionTitle = subInstitutionTitle;
	}

	public List<InstitutionContactVO> getContactList() {
		return contactList;
	}

	public void setContactList(List<InstitutionContactVO> contactList) {
		this.contactList = contactList;
	}

	public InstitutionVO getInstitution() {
		return institution;
	}

	public void setInstitution(InstitutionVO institution) {
		this.institution = institution;
	}

	public Long getParamInstitutionId() {
		return paramInstitutionId;
	}

	public void setParamInstitutionId(Long paramInstitutionId) {
		this.paramInstitutionId = paramInstitutionId;
	}

	public Long getParamPoiId() {
		return paramPoiId;
	}

	public void setParamPoiId(Long paramPoiId) {
		this.paramPoiId = paramPoiId;
	}

	public RatingVO getRating() {
		return rating;
	}

	public void setRating(RatingVO rating) {
		this.rating = rating;
	}

	public boolean isCheckigRatingInProgress() {
		return checkigRatingInProgress;
	}

	public void setCheckigRatingInProgress(boolean checkigRatingInProgress) {
		this.checkigRatingInProgress = checkigRatingInProgress;
	}

}
