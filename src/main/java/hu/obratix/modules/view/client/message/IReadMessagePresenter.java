package hu.obratix.modules.view.client.message;

import hu.obratix.android.view.presenter.interfaces.IPresenter;

/**
 * IReadMessagePresenter
 */
public interface IReadMessagePresenter extends IPresenter<ReadMessegeModel> {

}
