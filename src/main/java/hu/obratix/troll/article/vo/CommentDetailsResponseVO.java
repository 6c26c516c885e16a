/*
 * Response value object holding one comment together with the comments made on it.
 */
package hu.obratix.troll.article.vo;

import hu.obratix.core.vo.ResponseVO;

import java.util.List;

public class CommentDetailsResponseVO extends ResponseVO {

    private CommentVO comment;
    private List<CommentVO> commentsOnComment;
}
