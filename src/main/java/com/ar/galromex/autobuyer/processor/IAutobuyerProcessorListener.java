/*
 * Receives autobuyer events from AutobuyerProcessor: items bought or sold, balance and
 * auction-count updates, log text, stop notices and the current Operation. Each registered
 * listener gets every event in the order the processor raises it.
 */
package com.ar.galromex.autobuyer.processor;

import com.ar.galromex.autobuyer.entity.ItemData;

public interface IAutobuyerProcessorListener {
    public void itemSold(ItemData item);
    public void itemBought(ItemData item);
    public void updateBalance(double balance);
    public void currentOperation(Operation operation);
    public void addLogMessage(String logMsg);
    public void autobuyerStopped();
    public void autobuyerStopComplete();
    public void refreshAuctionCount(int size);

    /**
     * Steps and states that the processor reports through currentOperation; each constant carries
     * the text shown for it.
     */
    public enum Operation {
        stop("Stopped"),
        start("Started"),
        search("Search"),
        checkParameters("Check parameters"),
        buy("Buying"),
        checkItemsInTradePile("Check items exist in trade pile"),
        checkItemsInUnassignedPile("Check items exist in unassigned list"),
        addToAuctionList("Create auction for item"),
        moveToTradePile("Send item to trade pile"),
        errorInSystem("Error happend!"),
        reconnect("Reconnecting..."),
        boughtMaxCountOfItemsPerMin("Bought max items per minute"),
        balanceOutOfLimit("Balance out of limit!"),
        stopped("Application stopped"),
        reconected("Application reconnected");

        private String value;

        Operation(String value){
            this.value = value;
        }

        /**
         * Returns the text given in the constant's declaration; for example, reconnect yields
         * "Reconnecting...".
         */
        public String getValue(){
            return value;
        }
    }
}
