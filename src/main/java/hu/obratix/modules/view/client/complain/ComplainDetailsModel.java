/*
 * Holds the state of the complaint detail screen, and ComplainDetailsPresenter reads and writes
 * it. The presenter loads an existing complaint by complainID into details, or it builds a new
 * complaint from the address, category, email, comment and image inputs. newComplain decides which
 * of these two paths the presenter follows.
 */
package hu.obratix.modules.view.client.complain;

import hu.obratix.android.view.model.BaseModel;
import hu.obratix.complain.vo.ComplainVO;
import hu.obratix.modules.view.client.poi.GeoAddressVO;

public class ComplainDetailsModel extends BaseModel {

	/**
	 * Fixed so that serialized instances stay compatible when the class changes.
	 */
	private static final long serialVersionUID = 6318990289719169574L;
	
	/** Jelentés részletei */
	private ComplainVO details;
	
	private GeoAddressVO geoAddress;
	
	private GeoAddressVO ownAddress;
	
	/** Választott kategória kódja. */
	private String categoryCode;
	
	/** Input adat, melyet a jelentés hez kapcsolódó hozzászóláshoz használok fel. */
	private String commentText;
	
	/** Jelentés azonosítója. */
	private Long complainID;
	
	/** Input adat, melyet a jelentés hez kapcsolódó címhez felhasználok. */
	private String address;
	
	/** Keresés helyének a nevét tárolja, csak titulus megjelenítéshez. */
	private String mapTitle;
	
	/** A bejelentő e-mail címe. */
	private String senderEmail;
	
	/** True, ha új jelentést szeretne felvini a felhasználó. */
	private boolean newComplain;
	
	/** A csatolt kép fájlneve. */
	private String image;
	
	public static final int LOCAL = 1;
	
	@Override
	public boolean isAsync() {
		return true;
	}
	
	public String getAddress() {
		return address;
	}
	
	public void setAddress(final String address) {
		this.address = address;
	}
	
	public String getCommentText() {
		return commentText;
	}
	
	public void setCommentText(final String commentText) {
		this.commentText = commentText;
	}
	
	public boolean isNewComplain() {
		return newComplain;
	}
	
	public void setNewComplain(final boolean newComplain) {
		this.newComplain = newComplain;
	}
	
	public Long getComplainID() {
		return complainID;
	}
	
	public void setComplainID(final Long complainID) {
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

	public void setOwnAddress(GeoAddressVO ownAddress) {
		this.ownAddress = ownAddress;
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
