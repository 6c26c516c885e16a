/*
 * Converts news items between the full RssMessageVo and the list-row RssMessageListItemVo by
 * copying the same nine fields in both directions, so a round trip keeps each of them. The list
 * method applies the single-item conversion to every element.
 */
package hu.obratix.modules.db.news;

import hu.obratix.news.vo.RssMessageListItemVo;
import hu.obratix.news.vo.RssMessageVo;

import java.util.ArrayList;
import java.util.List;

/**
 * Static converters between the news VOs; a null input gives null.
 */
public class RssNewsDao {

    public static RssMessageListItemVo convertItemToRssMessageListItem(RssMessageVo vo) {
        if (vo == null) {
            return null;
        }
        // Field-by-field copy: a field added to both VOs needs a line here and another in the
        // reverse method.
        RssMessageListItemVo item = new RssMessageListItemVo();
        item.setId(vo.getId());
        item.setName(vo.getName());
        item.setTitle(vo.getTitle());
        item.setDescription(vo.getDescription());
        item.setChannel(vo.getChannel());
        item.setLink(vo.getLink());
        item.setImageUrl(vo.getImageUrl());
        item.setPubDate(vo.getPubDate());
        item.setHighlighted(vo.getHighlighted());
        return item;
    }

    public static RssMessageVo convertItemToRssMessageVo(RssMessageListItemVo item) {
        if (item == null) {
            return null;
        }
        RssMessageVo vo = new RssMessageVo();
        vo.setId(item.getId());
        vo.setName(item.getName());
        vo.setTitle(item.getTitle());
        vo.setDescription(item.getDescription());
        vo.setChannel(item.getChannel());
        vo.setLink(item.getLink());
        vo.setImageUrl(item.getImageUrl());
        vo.setPubDate(item.getPubDate());
        vo.setHighlighted(item.getHighlighted());
        return vo;
    }

    /**
     * Keeps size and order. A null element becomes a null entry, and an empty list gives a new
     * empty list.
     */
    public static List<RssMessageListItemVo> convertToRssMessageListItemVoList(List<RssMessageVo> list) {
        if (list == null) {
            return null;
        }
        List<RssMessageListItemVo> result = new ArrayList<>();
        for (RssMessageVo vo : list) {
            result.add(convertItemToRssMessageListItem(vo));
        }
        return result;
    }
}
