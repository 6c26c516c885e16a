/*
 * Declares one string constant and no methods.
 */
package hu.obratix.modules.view.client.card;

public interface ICardDetailView {
	
	String FILTER_CardTemplateVO = "CardDetailView.FILTER_CardTemplateVO";


}
