package hu.obratix.core.enumeration;

/**
 * Declaration order sets ordinal(): ORGANIZATION 0 through OTHER 3.
 */
public enum BrandType {
	/**
	 * Szervezet (organization)
	 */
	ORGANIZATION,
	/**
	 * Termék (product) a termék adott verziója (és nyelve)
	 */
	PRODUCT, COUPON, OTHER;

}
