/*
 * Adds no methods of its own: a category is just a Serializable IsomBean<Long>.
 */
package hu.obratix.core.intf;

import java.io.Serializable;

public interface ICategory extends IsomBean<Long>, Serializable {

}
