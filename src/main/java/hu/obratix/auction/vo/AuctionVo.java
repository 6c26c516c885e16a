/*
 * Carries one auction, its product details and its latest bid state between service and client as
 * a serializable value object. It also supplies an identity field-name mapping through
 * IFieldTransformer.
 */
package hu.obratix.auction.vo;

import hu.obratix.core.intf.IFieldTransformer;
import hu.obratix.core.user.vo.UserVo;

import java.io.Serializable;
import java.util.Date;

public class AuctionVo implements IFieldTransformer, Serializable{
	private static final long serialVersionUID = -6038184776995852051L;

	/**
	 * Wrapper types, so any of these ids or the bid count may be null when the source did not fill
	 * them.
	 */
	private Long id, bidCounter, productId, productPhotoId;
	private Date licitFrom, licitTo, lastBidTime;
	private Double startingPrice, lastBidAmount;
	private String productName, productDescription;
	/**
	 * Holds the whole UserVo of the latest bidder rather than only an id, so serializing an
	 * auction also serializes that user object.
	 */
	private UserVo lastBidUser;
	/**
	 * Boolean rather than boolean, so null is possible and differs from an explicit false.
	 */
	private Boolean notifyMe;
	/**
	 * Kept as a plain number set from outside; nothing in this class derives it from licitTo or
	 * the current time.
	 */
	private Long remainTime;
	
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public Date getLicitFrom() {
		return licitFrom;
	}
	public void setLicitFrom(Date licitFrom) {
		this.licitFrom = licitFrom;
	}
	public Date getLicitTo() {
		return licitTo;
	}
	public void setLicitTo(Date licitTo) {
		this.licitTo = licitTo;
	}
	public Double getStartingPrice() {
		return startingPrice;
	}
	public void setStartingPrice(Double startingPrice) {
		this.startingPrice = startingPrice;
	}
	public Long getBidCounter() {
		return bidCounter;
	}
	public void setBidCounter(Long bidCounter) {
		this.bidCounter = bidCounter;
	}
	public Date getLastBidTime() {
		return lastBidTime;
	}
	public void setLastBidTime(Date lastBidTime) {
		this.lastBidTime = lastBidTime;
	}
	public Double getLastBidAmount() {
		return lastBidAmount;
	}
	public void setLastBidAmount(Double lastBidAmount) {
		this.lastBidAmount = lastBidAmount;
	}
	public Long getProductId() {
		return productId;
	}
	public void setProductId(Long productId) {
		this.productId = productId;
	}
	public String getProductName() {
		return productName;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public String getProductDescription() {
		return productDescription;
	}
	public void setProductDescription(String productDescription) {
		this.productDescription = productDescription;
	}
	public Long getProductPhotoId() {
		return productPhotoId;
	}
	public void setProductPhotoId(Long productPhotoId) {
		this.productPhotoId = productPhotoId;
	}
	public UserVo getLastBidUser() {
		return lastBidUser;
	}
	public void setLastBidUser(UserVo lastBidUser) {
		this.lastBidUser = lastBidUser;
	}
	/**
	 * Returns the parameter unchanged, so every field name asked through IFieldTransformer maps to
	 * itself; for example "productName" stays "productName", and a null input returns null.
	 */
	@Override
	public String transormField(String strParam) {
		return strParam;
	}
	public Boolean getNotifyMe() {
		return notifyMe;
	}
	public void setNotifyMe(Boolean notifyMe) {
		this.notifyMe = notifyMe;
	}
	public Long getRemainTime() {
		return remainTime;
	}
	public void setRemainTime(Long remainTime) {
		this.remainTime = remainTime;
	}
}
