package hu.obratix.core.utils;

import java.util.HashMap;

/**
 * Static helpers that build HTML-escaped display strings for phone numbers, e-mail addresses and
 * in-building addresses.
 */
public class DataFormatterUtil {

	/**
	 * Telefonszámok és mellékszámok összekapcsolása.
	 *
	 * @param phoneNumbers Telefonszám(ok)
	 * @param extensionNumbers Mellékszám(ok)
	 * @param needLink Szükség van-e html kóddal formázott értékeket visszaadni (kattinthatóság)
	 * @return Összeállított telefonszám és hozzá tartozó mellékszámok
	 */
	public static String convertPhonesWithExtension(final String phoneNumbers, final String extensionNumbers,
			final boolean needLink) {
		String ret = "";
		String beginExtension;
		String endExtension;

		// Both inputs are keyed by type, and a phone and an extension pair up when their types
		// match. Lines follow HashMap iteration order, not input order.
		final HashMap<String, String> phoneNumberMap = DataFormatterUtil.getSplittedValueMap(phoneNumbers, true,
				needLink);
		final HashMap<String, String> extensionMap = DataFormatterUtil.getSplittedValueMap(extensionNumbers, false, false);

		beginExtension = " (";
		endExtension = ")";

		// Alapesetben a mellékszámok zárójelbe kerülnek.
		// Ha csak egy mellék szám van, és az nem típushoz van rendelve, akkor a " / " jelet használjuk elválasztóként
		if (extensionMap.size() == 1 && extensionMap.containsKey("general")) {
			beginExtension = " / ";
			endExtension = "";
		}

		// Example with needLink false: phones "0652555010" with extensions "12" give "+36 52 555
		// 010 / 12". With extensions "Fax:12" instead, the result is "+36 52 555 010 (Fax: 12)".
		for (final String key : phoneNumberMap.keySet()) {
			if (ret.length() > 0) {
				ret = ret.concat("<br>");
			}
			if (extensionMap.containsKey(key)) {
				// Several extensions of one type are joined by ", " in the map; here ";" separates
				// them instead.
				final String extension = extensionMap.get(key).replace(",", ";");
				ret = ret.concat("general".equals(key) ? "" : key + ": ").concat(phoneNumberMap.get(key))
						.concat(beginExtension).concat(extension).concat(endExtension);
				// Removed so that only extensions without a matching phone are left for the
				// closing group.
				extensionMap.remove(key);
			} else {
				ret = ret.concat("general".equals(key) ? "" : key + ": ").concat(phoneNumberMap.get(key));
			}
		}

		if (!extensionMap.isEmpty()) {
			ret = ret.concat(beginExtension);
			for (final String key : extensionMap.keySet()) {
				ret = ret.concat("general".equals(key) ? "" : key + ": ").concat(extensionMap.get(key).concat("; "));
			}
			// Drops the "; " after the last entry before closing the group.
			ret = ret.substring(0, ret.length() - 2).concat(endExtension);
		}

		return ret;
	}

	/**
	 * Ez az eljárás alkalmas, hogy telefonszám vagy mellékszám értékeit típusonként
	 * szétbontja. Vissza a hashMapben adja a szétbontottakat, ahol a kulcs a típus nevét tartalmazza, az érték a hozzá
	 * tartozó telefonszámok vesszővel elválasztva. Ha nem volt típus megjelölés, akkor a típus név "general"
	 *
	 * @param inputValue a szétbontandó érték
	 * @param isPhoneNumber ha true, akkor a szétbontandó telefonszámokat a normalize metódussal formázza, egyébként csak felmásolja.
	 * @param needLink Kattintható tel: linkként kell-e formázni.
	 * @return hashMap tartalmazza a szétbontottakat
	 */
	private static HashMap<String, String> getSplittedValueMap(final String inputValue, final boolean isPhoneNumber,
			final boolean needLink) {
		HashMap<String, String> ret;

		// Null input yields an empty map.
		if (inputValue == null) {
			ret = new HashMap<String, String>();
		} else {
			final String[] splittedInputValue = inputValue.split(";");

			ret = new HashMap<String, String>();

			for (int i = 0; i < splittedInputValue.length; i++) {
				if (splittedInputValue[i].trim().length() == 0) {
					continue;
				}
				// Only an entry with exactly one ':' is typed. Anything else goes under "general"
				// with the text before the first ':'. "Fax:" also ends up as "general" with value
				// "Fax", since split drops the trailing empty part.
				final String[] tmp = splittedInputValue[i].split(":");
				String type;
				String formattedData;
				String typeValue = "";
				if (tmp.length == 2) {
					type = DataFormatterUtil.escapeHtml(tmp[0]);
					formattedData = tmp[1];
				} else {
					type = "general";
					formattedData = tmp[0];
				}

				// A type that occurs in several entries collects all its values, joined by ", ".
				if (ret.containsKey(type)) {
					typeValue = ret.get(type);
				}

				final String[] splittedPhoneValue = formattedData.split(",");
				formattedData = "";

				for (int j = 0; j < splittedPhoneValue.length; j++) {
					// The shown text is normalized with spaces, while the tel: target is the same
					// number without spaces. Both are escaped.
					final String displayed = DataFormatterUtil.escapeHtml(isPhoneNumber
							? DataFormatterUtil.normalizePhone(splittedPhoneValue[j], true) : splittedPhoneValue[j]);
					if (needLink) {
						formattedData = formattedData.concat("<a href=\"tel:"
								+ DataFormatterUtil.escapeHtml(DataFormatterUtil.getDialablePhoneNumber(splittedPhoneValue[j]))
								+ "\">" + displayed + "</a>, ");
					} else {
						formattedData = formattedData.concat(displayed + ", ");
					}
				}

				// Strips the trailing ", ". For input made only of commas, split returns an empty
				// array and there is nothing to strip.
				if (splittedPhoneValue.length > 0) {
					formattedData = formattedData.substring(0, formattedData.length() - 2);
				}
				ret.put(type, typeValue.concat(typeValue.length() > 0 ? ", " : "").concat(formattedData));
			}
		}

		return ret;
	}

	/**
	 * E-mail címek formázása.
	 * @param emailValue E-mail cím paraméter értéke.
	 * @param needMailToLink Szükség van-e a kattinthatóságra
	 * @return Címet tartalmazó link adat.
	 */
	public static String convertEmailAddress(final String emailValue,
			final boolean needMailToLink) {
		String ret;
		// Null or blank input gives "". Entries may be separated by ';' or ',' and are joined by
		// "</br>".
		if (emailValue != null && emailValue.trim().length() != 0) {
			final String[] splittedEmails = emailValue.replaceAll(";", ",").split(",");
			ret = "";
			for (int j = 0; j < splittedEmails.length; j++) {
				if (splittedEmails[j].matches("(?s).*\\s.*") || splittedEmails[j].contains(":")) {
					final String[] tempForRemoveSpaces = splittedEmails[j].split("\\s");
					for (int k = 0; k < tempForRemoveSpaces.length; k++) {
						if (tempForRemoveSpaces[k].contains("@")) {
							splittedEmails[j] = tempForRemoveSpaces[k];
						}
					}
				}

				final String email = DataFormatterUtil.escapeHtml(splittedEmails[j]);
				if (needMailToLink) {
					// In link mode an empty piece writes no link.
					if (splittedEmails[j] != null && splittedEmails[j].length() > 0) {
						if (j < splittedEmails.length - 1) {
							ret = ret + "<a href=\"mailto:" + email + "\">" + email + "</a></br>";
						} else {
							ret = ret + "<a href=\"mailto:" + email + "\">" + email + "</a>";
						}
					}
				} else {
					if (j < splittedEmails.length - 1) {
						ret = ret + email + "</br>";
					} else {
						ret = ret + email;
					}
				}
			}
		} else {
			ret = "";
		}
		return ret;
	}

	/**
	 * A telefonszámot szóközök nélkül normalizálja, és tárcsázható értékként adja vissza.
	 *
	 * @param parameter A telefonszám.
	 * @return Tárcsázható telefonszám.
	 */
	private static String getDialablePhoneNumber(final String parameter) {
		return DataFormatterUtil.normalizePhone(parameter, false);
	}

	/**
	 * Szöveg HTML-kódolása megjelenítéshez.
	 *
	 * @param value A kódolandó szöveg.
	 * @return HTML-kódolt szöveg.
	 */
	private static String escapeHtml(final String value) {
		if (value == null) {
			return null;
		}
		// '&' is replaced first, so the entities added by the later replacements are not escaped
		// again.
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&#39;");
	}
	
	/**
	 * A telefonszámot átalakítja: ha magyar telefonszám, előtte +36-ot tesz, és igény szerint szóközökkel tagolja.
	 *
	 * @param phoneNumber
	 *            Az átalakítandó telefonszám.
	 * @param withSpace
	 *            Szóközöket tartalmaz-e a visszaadandó szám.
	 *
	 * @return Az átalakított telefonszám.
	 */
	public static String normalizePhone(final String phoneNumber, final boolean withSpace) {
		String ret = null;
		boolean hungarianPhone = false;
		// Null input returns null.
		if (phoneNumber != null) {
			final String s = phoneNumber.trim();
			ret = s;
			// Magyar szám.
			if (s.contains("+36")) {
				ret = ret.replace("+36", "");
				hungarianPhone = true;
			} else if (s.replaceAll("[^\\d]", "").startsWith("0036")) {
				ret = ret.replaceAll("[^\\d]", "").substring(4);
				hungarianPhone = true;
			} else if (!s.startsWith("+")) {
				hungarianPhone = true;
				final String tmpPhoneNumber = s.replaceAll("[^\\d]", "");
				// A belföldi 06-os előtag levágása.
				if (tmpPhoneNumber.startsWith("06") && tmpPhoneNumber.length() >= 10) {
					ret = tmpPhoneNumber.substring(2);
				}
			}
			// Kivesszük az összes nem szám karaktert
			ret = ret.replaceAll("[^\\d]", "");

			boolean mobile = false;
			if (hungarianPhone) {
				// A 6-digit number gets the "52" area code, e.g. "342 123" becomes "52342123".
				if (ret.length() == 6) {
					ret = "52".concat(ret);
				}

				// 9 digits, or 7 digits not starting with '1', count as mobile. Every other length
				// counts as landline.
				if (ret.length() == 7) {
					if (!ret.startsWith("1")) {
						mobile = true;
					}
				} else {
					if (ret.length() == 8 || ret.length() == 9) {
						if (ret.length() == 9) {
							mobile = true;
						} else {
							mobile = false;
						}
					}
				}
				// Mobile numbers need more than 7 digits and landlines more than 6 to get "+36".
				// Shorter ones get padding that the final trim removes.
				if ((mobile && ret.length() > 7) || (!mobile && ret.length() > 6)) {
					ret = "+36".concat((withSpace ? " " : "")).concat(ret);
				} else {
					// Rövid számok országkód nélkül maradnak.
					ret = "   ".concat((withSpace ? " " : "")).concat(ret);
				}

				// Groups from the end. Mobile "+36 202342123" becomes "+36 20 234 21 23", and
				// landline "+36 52555010" becomes "+36 52 555 010".
				if (withSpace && ret.length() >= 7) {
					if (mobile) {
						ret = ret.substring(0, ret.length() - 2) + ' ' + ret.substring(ret.length() - 2);
						ret = ret.substring(0, ret.length() - 5) + ' ' + ret.substring(ret.length() - 5);
						ret = ret.substring(0, ret.length() - 9) + ' ' + ret.substring(ret.length() - 9);
					} else {
						ret = ret.substring(0, ret.length() - 3) + ' ' + ret.substring(ret.length() - 3);
						ret = ret.substring(0, ret.length() - 7) + ' ' + ret.substring(ret.length() - 7);
					}
				}
			} else {
				// Foreign numbers keep only their digits, with the leading '+' restored.
				if (s.startsWith("+")) {
					ret = "+" + ret;
				}
			}
			ret = ret.trim();
		}
		return ret;
	}
	
	/**
	 * Az épületre vonatkozó címadatok összerakása.
	 * @param building Az épület neve.
	 * @param floor Az emelet.
	 * @param door Az ajtó.
	 * @param section Szakasz.
	 * @return Összerakott sztring.
	 */
	public static String convertAddressInBuilding(final String building, final String floor,
			final String door, final String section) {
		// Non-empty parts are joined by ", " and the section follows in parentheses, e.g. "A",
		// "2", "12", "B" give "A, 2, 12 (B)". With only a section, the result starts with a space.
		String ret = "";
		
		if (building != null && building.length() > 0) {
			if (ret.length() > 0) {
				ret = ret.concat(", ");
			}
			ret = ret.concat(building);
		}

		if (floor != null && floor.length() > 0) {
			if (ret.length() > 0) {
				ret = ret.concat(", ");
			}
			ret = ret.concat(floor);
		}

		if (door != null && door.length() > 0) {
			if (ret.length() > 0) {
				ret = ret.concat(", ");
			}
			ret = ret.concat(door);
		}
		
		if (section != null && section.length() > 0) {
			ret = ret.concat(" (").concat(section).concat(")");
		}
		
		return ret;
	}
	
	public static void main(final String[] args) {
		System.out.println(DataFormatterUtil.normalizePhone(",+36 52 555 010", true));
		System.out.println(DataFormatterUtil.normalizePhone(",0036 52 555 010", true));
		System.out.println(DataFormatterUtil.normalizePhone("+36 20 2342 123", true));
		System.out.println(DataFormatterUtil.normalizePhone("52 342 123", true));
		System.out.println(DataFormatterUtil.normalizePhone("20/342 123", true));
	}
	
}
