/*
 * Article list response with two constructors; the errCode one forwards the code to ResponseVO.
 */
package hu.obratix.troll.article.vo;

import hu.obratix.core.vo.ResponseVO;

/**
 * Cikklista válasza.
 */
public class ArticleListResponseVO extends ResponseVO {

    private static final long serialVersionUID = -1144737324011762814L;

    public ArticleListResponseVO() {
    }

    public ArticleListResponseVO(String errCode) {
        super(errCode);
    }
}
