package hu.obratix.core.intf;

/**
 * An entity with an id of type T.
 */
public interface IsomBean<T> {

    T getId();

    void setId(T id);
}
