/*
 * Sort direction constants for ascending or descending order, carrying no extra values.
 */
package hu.obratix.auction.vo;

public enum OrderDirection {
	ASC,DESC
}
