/*
 * Returns the value whose language equals languageCode, else the first entry's value; an empty
 * list throws IndexOutOfBoundsException, and an entry with a null language throws
 * NullPointerException.
 */
package hu.obratix.unidebstudent.modules.util;

import hu.obratix.university.service.corvina.CorvinaLocalization;

import java.util.List;

public class CorvinaLocalizationUtil {

	public static String getLocalizationWithCorrectLanguage(List<CorvinaLocalization> field, String languageCode) {
		for (CorvinaLocalization corvinaLocalization : field) {
			if (corvinaLocalization.getLanguage().equals(languageCode)) {
				return corvinaLocalization.getValue();
			}
		}
		return field.get(0).getValue();
	}
}
