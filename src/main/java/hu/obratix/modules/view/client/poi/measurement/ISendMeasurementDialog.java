/*
 * Marks a dialog as an IBaseDialog bound to BaseModel, adding no members.
 */
package hu.obratix.modules.view.client.poi.measurement;

import hu.obratix.android.view.interfaces.IBaseDialog;
import hu.obratix.android.view.model.BaseModel;

public interface ISendMeasurementDialog extends IBaseDialog<BaseModel> {
}
