/*
 * Four contract states declared as plain constants.
 */
package hu.obratix.core.enumeration;

public enum ContractStatus {

	DRAFT,
	
	APPROVED,
	
	REJECTED,
	
	SUSPENDED;
}
