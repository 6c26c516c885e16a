/*
 * Concrete ArrayList of DekaCardVo that adds only a serialization version id.
 */
package hu.obratix.university.service;

import java.util.ArrayList;

public class DekaCardList extends ArrayList<DekaCardVo> {
    private static final long serialVersionUID = -8905841078841357355L;
}
