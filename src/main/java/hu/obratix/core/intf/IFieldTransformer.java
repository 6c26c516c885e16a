package hu.obratix.core.intf;

/**
 * Has a single abstract method, so a lambda can implement it.
 */
public interface IFieldTransformer {
	/**
	 * Hogyan transzformalja meg a mezo erteket
	 * @param fieldContent: mezo erteke
	 * @return :	mezo kimeno erteke transzformalva
	 */
	String transormField(String fieldContent);
}
