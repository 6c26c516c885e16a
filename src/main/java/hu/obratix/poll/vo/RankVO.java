/*
 * One ranking row: an identifier, a name and an Integer point total.
 */
package hu.obratix.poll.vo;

import java.io.Serializable;

/**
 * Ranglista egy sora.
 */
public class RankVO implements Serializable {

    private static final long serialVersionUID = 865734231433378230L;

    private Long id;
    private String name;
    /**
     * Integer wrapper, so an unset score reads as null and needs a check before arithmetic.
     */
    private Integer point;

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

    public Integer getPoint() {
        return point;
    }

    public void setPoint(Integer point) {
        this.point = point;
    }
}
