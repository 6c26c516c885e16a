/*
 * Three sort keys, TIME, BID and PRICE, declared as plain constants.
 */
package hu.obratix.auction.vo;

public enum OrderType {
	TIME,BID,PRICE
}
