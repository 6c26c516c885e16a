/*
 * Declares no members; implementing it adds no methods to a class.
 */
package hu.obratix.modules.db.institution;

public interface IUserSpecificData {

}
