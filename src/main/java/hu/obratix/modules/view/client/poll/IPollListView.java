package hu.obratix.modules.view.client.poll;

/**
 * Szavazás lista nézet
 */
public interface IPollListView {

}
