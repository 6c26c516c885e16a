/*
 * Marker interface for the institution list view; it declares no members.
 */
package hu.obratix.modules.view.client.institution;

public interface IInstitutionListView {
}
