/*
 * Targeting criteria attached to an IMessage: a radius, a Gender and an age range from ageFrom to
 * ageTo. All are wrapper or reference types, so each criterion may be left null.
 */
package hu.obratix.jpa.skeleton;

import hu.obratix.core.enumeration.Gender;
import hu.obratix.core.intf.IsomBean;

import java.io.Serializable;

public interface IMessageDestinationFilter extends IsomBean<Long>, Serializable {
    public IMessage getMessage();

    public void setMessage(final IMessage message);

    public Double getRadius();

    public void setRadius(final Double radius);

    public Gender getGender();

    public void setGender(final Gender gender);

    public Integer getAgeFrom();

    public void setAgeFrom(final Integer ageFrom);

    public Integer getAgeTo();

    public void setAgeTo(final Integer ageTo);

}
