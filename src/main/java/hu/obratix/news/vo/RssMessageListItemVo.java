/*
 * An RSS message usable as a ListItem; it adds no fields.
 */
package hu.obratix.news.vo;

import hu.obratix.core.intf.ListItem;

/**
 * Hírlista eleme.
 */
public class RssMessageListItemVo extends RssMessageVo implements ListItem {

    private static final long serialVersionUID = -5239985283327684273L;
}
