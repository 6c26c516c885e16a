/*
 * Serializable bean for a category with an id, a display name, a code and the number of its parent
 * category. Every field is null until set.
 */
package hu.obratix.core.category.vo;

import java.io.Serializable;

/**
 * Kategória.
 */
public class CategoryVO implements Serializable {

    private static final long serialVersionUID = -6662095459445882667L;

    private Long id;
    private String name;
    private String code;
    /**
     * Refers to the parent by its numeric id rather than by a CategoryVO object.
     */
    private Long parentCategory;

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

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Long getParentCategory() {
        return parentCategory;
    }

    public void setParentCategory(Long parentCategory) {
        this.parentCategory = parentCategory;
    }
}
