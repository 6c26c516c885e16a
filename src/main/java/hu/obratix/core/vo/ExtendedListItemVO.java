/*
 * List row that meets ListItem through its id and name and adds two generic slots, a tag of type T
 * and a value of type V.
 */
package hu.obratix.core.vo;

import hu.obratix.core.intf.ListItem;

/**
 * Listaelem címkével és hozzá tartozó értékkel.
 */
public class ExtendedListItemVO<T, V> implements ListItem {

    private static final long serialVersionUID = -8205365528299901501L;

    private T tag;
    private V value;
    private Long id;
    private String name;

    public ExtendedListItemVO() {
    }

    /**
     * Takes tag, name and id in that order and leaves value null until setValue is called.
     */
    public ExtendedListItemVO(T tag, String name, Long id) {
        this.tag = tag;
        this.name = name;
        this.id = id;
    }

    public T getTag() {
        return tag;
    }

    public void setTag(T tag) {
        this.tag = tag;
    }

    public V getValue() {
        return value;
    }

    public void setValue(V value) {
        this.value = value;
    }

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
}
