/*
 * Single callback for refreshing a message counter display.
 */
package hu.obratix.modules.view.client.titlebar;

public interface IRefreshMessageCounter {

    public void refreshMessageCounter();

}
