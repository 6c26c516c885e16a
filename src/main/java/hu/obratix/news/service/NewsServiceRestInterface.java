package hu.obratix.news.service;

import hu.obratix.core.vo.FetchResponse;
import hu.obratix.core.vo.ResponseVO;
import hu.obratix.news.vo.RssMessageVo;

import java.util.List;

/**
 * The Interface NewsServiceRestInterface.
 */
public interface NewsServiceRestInterface {

	/**
	 * List rss message from more channels.
	 *
	 * @param channelIds the channel ids
	 * @return the list
	 */
	List<RssMessageVo> listRssMessageFromMoreChannels(List<Long> channelIds);
	
	/**
	 * List fetched rss message from more channels.
	 *
	 * @param offset the offset
	 * @param limit the limit
	 * @param channelIds the channel ids
	 * @return the fetch response
	 */
	FetchResponse<RssMessageVo> listFetchedRssMessageFromMoreChannels(int offset, int limit, List<Long> channelIds);

	/**
	 * List rss messages.
	 *
	 * @param term the term
	 * @return the list
	 */
	List<RssMessageVo> listRssMessage(String term);
	
	/**
	 * List channel article.
	 *
	 * @param term the term
	 * @return the fetch response
	 */
	FetchResponse<RssMessageVo> listChannelArticle(String term);
	
	/**
	 * List all NFL rss messages.
	 *
	 * @return the list
	 */
	List<RssMessageVo> listAllNFLRssMessage();
	
	/**
	 * Get fetched rss messages from NFL.
	 *
	 * @param offset the offset
	 * @param limit the limit
	 * @return the fetch response
	 */
	FetchResponse<RssMessageVo> getFetchedNFLRssMessages(int offset, int limit);
	
	/**
	 * Get fetched rss messages from NFL teams.
	 *
	 * @param offset the offset
	 * @param limit the limit
	 * @param teams the teams
	 * @return the fetch response
	 */
	FetchResponse<RssMessageVo> getFetchedTeamRssMessages(int offset, int limit, List<String> teams);
	
	/**
	 * List NFL team rss messages.
	 *
	 * @param teams the teams
	 * @return the list
	 */
	List<RssMessageVo> listTeamRssMessage(List<String> teams);
	
	/**
	 * List blog rss messages.
	 *
	 * @return the list
	 */
	List<RssMessageVo> listBlogRssMessages();
	
	/**
	 * Gets the fetched blog rss messages.
	 *
	 * @param offset the offset
	 * @param limit the limit
	 * @return the fetched blog rss messages
	 */
	FetchResponse<RssMessageVo> getFetchedBlogRssMessages(int offset, int limit);
	
	/**
	 * List Dehir messages.
	 *
	 * @return the list
	 */
	List<RssMessageVo> listDehirMessage();
	
	/**
	 * List Haon messages.
	 *
	 * @return the list
	 */
	List<RssMessageVo> listHaonMessage();

	/**
	 * Gets the my news list.
	 *
	 * @param  email the user email
	 * @return the my news list
	 */
	List<RssMessageVo> getMyNewsList(String email);

	/**
	 * Gets the my fetched news list.
	 *
	 * @param offset the offset
	 * @param limit the limit
	 * @param email the email
	 * @return the my fetched news list
	 */
	FetchResponse<RssMessageVo> getMyFetchedNewsList(int offset, int limit, String email);

	/**
	 * Adds the news to my news list.
	 *
	 * @param email the user email
	 * @param news the news
	 * @return the response VO
	 */
	ResponseVO addMyNews(String email, RssMessageVo news);

	/**
	 * Removes the my news.
	 *
	 * @param email the email
	 * @param news the news id
	 * @return the response VO
	 */
	ResponseVO removeMyNews(String email, Long news);
	
}
