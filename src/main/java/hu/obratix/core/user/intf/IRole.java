/*
 * A role tied to an enum type E: fromString maps a string to E, and name gives the string form.
 */
package hu.obratix.core.user.intf;

public interface IRole<E extends Enum<E>> {

	public E fromString(String st);

	public String name();
}
