/*
 * Serializable value object describing a client by id, name, brand data, a public contact flag and
 * the brand ids it sells under. It has no logic beyond getters and setters.
 */
package hu.obratix.core.client.vo;

import java.io.Serializable;
import java.util.List;

public class ClientVO implements Serializable {
	private static final long serialVersionUID = 7084903901913986131L;

	private Long id;
	private String name;
	/**
	 * Holds a full BrandVO object, while coreBrandId below is a bare id; this class keeps no link
	 * between the two.
	 */
	private BrandVO brand;
	/**
	 * Boolean wrapper, so null is possible alongside true and false.
	 */
	private Boolean publicContact;
	private Long coreBrandId;
	/**
	 * The setter stores the caller's list reference and the getter returns that same reference, so
	 * changes made through either one show up in this object.
	 */
	private List<Long> sellingBrands;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public BrandVO getBrand() {
		return brand;
	}

	public void setBrand(BrandVO brand) {
		this.brand = brand;
	}

	public Boolean getPublicContact() {
		return publicContact;
	}

	public void setPublicContact(Boolean publicContact) {
		this.publicContact = publicContact;
	}

	public Long getCoreBrandId() {
		return coreBrandId;
	}

	public void setCoreBrandId(Long coreBrandId) {
		this.coreBrandId = coreBrandId;
	}

	public List<Long> getSellingBrands() {
		return sellingBrands;
	}

	public void setSellingBrands(List<Long> sellingBrands) {
		this.sellingBrands = sellingBrands;
	}

}
