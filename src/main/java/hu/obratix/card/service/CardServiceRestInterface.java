/*
 * Declares one parameterless call that returns card templates as a list of CardTemplateVO.
 */
package hu.obratix.card.service;

import hu.obratix.jpa.vo.CardTemplateVO;

import java.util.List;

public interface CardServiceRestInterface {
	
	List<CardTemplateVO> getAllTemplates();
}
