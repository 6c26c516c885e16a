package hu.obratix.unidebstudent.modules.client.phonebook.institution;

import hu.obratix.modules.view.client.institution.InstitutionListView;

/**
 * The Class UnidebInstitutionListView.
 * 
 */
public class UnidebInstitutionListView extends InstitutionListView {

}
