package hu.obratix.core.client.intf;

import hu.obratix.core.intf.IDocument;
import hu.obratix.core.intf.IsomBean;

import java.io.Serializable;

/**
 * Extends Serializable, so implementations must keep all their state, including the logo,
 * serializable; IsomBean<Long> fixes the id type to Long.
 */
public interface IProvider extends Serializable, IsomBean<Long>{
	/**
	 * Setting the ID of provider.
	 * 
	 * @param id
	 *            The ID of provider.
	 */
	void setId(Long id);

	/**
	 * Getting the ID of provider.
	 * 
	 * @return The ID of provider.
	 */
	@Override
	Long getId();

	/**
	 * Setting the providers code.
	 * 
	 * @param code
	 *            The code what the provider have.
	 */
	void setCode(String code);

	/**
	 * Getting the provider code.
	 * 
	 * @return The provider code.
	 */
	String getCode();

	/**
	 * Setting the providers name.
	 * 
	 * @param name
	 *            The name of the provider.
	 */
	void setName(String name);

	/**
	 * Getting the provider name.
	 * 
	 * @return The provider name.
	 */
	String getName();
	
	/**
	 * Takes the document object itself, not a document id.
	 */
	void setLogo(IDocument doc);
	
	IDocument getLogo();

}
