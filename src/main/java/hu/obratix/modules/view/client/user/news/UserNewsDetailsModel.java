/*
 * Holds the complaint form state that the fragment and presenter share: the complaint ID and
 * loaded details, a new-versus-existing flag, the attached image path, the fields copied by
 * validate for sending, the category chosen in the spinner, and the device's reverse-geocoded
 * location. Apart from isAsync, which always returns true, every member is a plain getter or
 * setter with no checks.
 */
package hu.obratix.modules.view.client.user.news;

import hu.obratix.android.view.model.BaseModel;
import hu.obratix.complain.vo.ComplainVO;
import hu.obratix.modules.view.client.poi.GeoAddressVO;

public class UserNewsDetailsModel extends BaseModel {

	public static final int LOCAL = 1;

	private static final long serialVersionUID = 6318990289719169574L;

	/**
	 * Null for a new complaint; set from the intent's "complainID" extra for an existing one.
	 */
	private Long complainID;

	private ComplainVO details;

	/**
	 * Absolute filesystem path of the attached image, or null when none is attached.
	 */
	private String image;

	private boolean newComplain;

	/**
	 * Address, comment text and sender email are copied from the form by validate only when it
	 * succeeds.
	 */
	private String address;

	private String commentText;

	private GeoAddressVO geoAddress;

	/**
	 * Latest reverse-geocoded device fix; validate falls back to it when the address field is
	 * blank.
	 */
	private GeoAddressVO ownAddress;

	private String mapTitle;

	/**
	 * Written by the spinner listener, which is registered only for new complaints.
	 */
	private String categoryCode;
	
	private String senderEmail;

	public boolean isAsync() {
		return true;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCommentText() {
		return commentText;
	}

	public void setCommentText(String commentText) {
		this.commentText = commentText;
	}

	public boolean isNewComplain() {
		return newComplain;
	}

	public void setNewComplain(boolean newComplain) {
		this.newComplain = newComplain;
	}

	public Long getComplainID() {
		return complainID;
	}

	public void setComplainID(Long complainID) {
		this.complainID = complainID;
	}

	public ComplainVO getDetails() {
		return details;
	}

	public void setDetails(ComplainVO details) {
		this.details = details;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getMapTitle() {
		return mapTitle;
	}

	public void setMapTitle(String mapTitle) {
		this.mapTitle = mapTitle;
	}

	public GeoAddressVO getGeoAddress() {
		return geoAddress;
	}

	public void setGeoAddress(GeoAddressVO geoAddress) {
		this.geoAddress = geoAddress;
	}

	public GeoAddressVO getOwnAddress() {
		return ownAddress;
	}

	public void setOwnAddress(GeoAddressVO geoAddress) {
		this.ownAddress = geoAddress;
	}

	public String getCategoryCode() {
		return categoryCode;
	}

	public void setCategoryCode(String categoryCode) {
		this.categoryCode = categoryCode;
	}

	public String getSenderEmail() {
		return senderEmail;
	}

	public void setSenderEmail(String senderEmail) {
		this.senderEmail = senderEmail;
	}
}
