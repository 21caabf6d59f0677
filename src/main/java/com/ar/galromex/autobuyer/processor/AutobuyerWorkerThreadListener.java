/*
 * Callbacks the search worker uses to report progress and request action. AutobuyerProcessor
 * forwards each call to its own listeners, and for needReconnect and stopWork it also acts itself.
 */
package com.ar.galromex.autobuyer.processor;

import com.ar.galromex.autobuyer.entity.ItemData;

public interface AutobuyerWorkerThreadListener {
    /**
     * Returns true when the new login succeeded, so the worker may continue.
     */
    public boolean needReconnect();
    public void itemSold(ItemData item);
    public void itemBought(ItemData item);
    public void updateBalance(double balance);
    public void currentOperation(IAutobuyerProcessorListener.Operation operation);
    public void addLogMessage(String logMsg);
    public void stopWork();
    public void searchTreadStopped();
    public void refreshAuctionCount(int size);
}
