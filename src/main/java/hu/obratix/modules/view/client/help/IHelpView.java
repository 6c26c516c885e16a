/*
 * Holds the intent extra key HelpView reads for the help page anchor.
 */
package hu.obratix.modules.view.client.help;

public interface IHelpView {
	public static final String ANCHOR = "anchor";
}
