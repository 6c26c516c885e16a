/*
 * Article details response that only adds constructors; the errCode one passes the error code on
 * to ResponseVO.
 */
package hu.obratix.troll.article.vo;

import hu.obratix.core.vo.ResponseVO;

/**
 * Cikk részleteinek válasza.
 */
public class ArticleDetailsResponseVO extends ResponseVO {

    private static final long serialVersionUID = -3473186355899956637L;

    public ArticleDetailsResponseVO() {
    }

    public ArticleDetailsResponseVO(String errCode) {
        super(errCode);
    }
}
