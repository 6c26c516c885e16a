/*
 * Declares an interface with no members, implemented by the alert list screen.
 */
package hu.obratix.modules.view.client.alert;

public interface IAlertListActivity {
}
