/*
 * Declares an empty interface for the user news list view.
 */
package hu.obratix.modules.view.client.user.news;

public interface IUserNewsListView {

}
