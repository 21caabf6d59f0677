package com.ar.galromex.autobuyer.ui.panels;

/**
 * Implemented by panels whose search item list can be refreshed on request.
 */
public interface IInventoryPanel {

	/**
	 * Refresh item search list on inventory panel
	 */
	public void refreshSearchItemList();
}
