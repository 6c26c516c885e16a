package hu.obratix.core.enumeration;

/**
 * Declaration order sets ordinal(); CATALOG is 0.
 */
public enum DocumentType {
	/** Katalógus */
	CATALOG,
	/**
	 * Sablon kep
	 */
	TEMPLATE_PICTURE,
	/** Ertesites sablon kep */
	CARD_PICTURE,
	/**
	 * Katalogus kep
	 */
	CATALOG_PICTURE,
	/**
	 * Felhasznalo profil kep
	 */
	PROFILE_PICTURE,
	/**
	 * Brand logo kep
	 */
	BRAND_PICTURE,
	/**
	 * Akcios csoport kep
	 */
	COUPON_GROUP_PICTURE,
	/**
	 * Akcios kripcs kepe
	 */
	COUPON_PICTURE,
	/**
	 * Szerzodes
	 */
	CONTRACT,
	/**
	 * Kep
	 */
	PICTURE,
	/**
	 * Cyikk
	 */
	ARTICLE,
	/**
	 * alapszabaly
	 */
	STATUTE,
	/**
	 * egyeb
	 */
	OTHER,
	/**
	 * esemeny leirasa
	 */
	EVENT_DESC,
	/**
	 * szen leirasa
	 */
	INST_DESC,
	
	ATTACHMENT,
	PDF_TEMPLATE,
	
	/**
	 * This lone semicolon ends the constant list; add new constants above it, each followed by a
	 * comma.
	 */
	;

}
