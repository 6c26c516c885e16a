/*
 * Plain ListItem: a mutable id and name pair, both null until set, with only the default
 * constructor.
 */
package hu.obratix.core.vo;

import hu.obratix.core.intf.ListItem;

/**
 * Egyszerű listaelem.
 */
public class ListItemVO implements ListItem {

    private static final long serialVersionUID = -2702497698128969576L;

    private Long id;
    private String name;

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
