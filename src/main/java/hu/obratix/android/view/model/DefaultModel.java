/*
 * A model type that adds no fields to BaseModel and only fixes its serialization version id.
 */
package hu.obratix.android.view.model;

public class DefaultModel extends BaseModel {

  /**
   * serialVersionUID.
   */
  private static final long serialVersionUID = -1605008471536386236L;
}
