/*
 * Holds the intent extra keys that the feedback form reads in its initComponentFromIntent method.
 */
package hu.obratix.modules.view.client.userfeedback;

public interface IUserFeedbackView {

    public static final String CATEGORY_IDS = "categoryId";

    public static final String DISPLAY_NAME = "display_name";

    public static final String ENTITY_ID = "entity_id";

}
