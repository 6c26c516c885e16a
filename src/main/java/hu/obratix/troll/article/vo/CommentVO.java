/*
 * Serializable type with no fields besides its serial version.
 */
package hu.obratix.troll.article.vo;

import java.io.Serializable;

/**
 * Hozzászólás.
 */
public class CommentVO implements Serializable {

    private static final long serialVersionUID = 1285027597558370449L;
}
