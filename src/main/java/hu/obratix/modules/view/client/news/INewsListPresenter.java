package hu.obratix.modules.view.client.news;

/** APP presenter interface. */
public interface INewsListPresenter {
}
