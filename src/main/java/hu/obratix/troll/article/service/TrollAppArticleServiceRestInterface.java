package hu.obratix.troll.article.service;

import hu.obratix.troll.article.vo.ArticleDetailsResponseVO;
import hu.obratix.troll.article.vo.ArticleListResponseVO;

/**
 * REST contract for the troll article list and for one article's details by id.
 */
public interface TrollAppArticleServiceRestInterface {

    /**
     * A troll cikkek adatainak lekérése.
     *
     * @return A lista válasz.
     */
    public ArticleListResponseVO getArticles();

    /**
     * Egy cikk részletasdatainak lekérése.
     *
     * @return A részletek válasz.
     */
    public ArticleDetailsResponseVO getArticleDetails(Long id);

}
