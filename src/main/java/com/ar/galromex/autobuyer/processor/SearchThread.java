/*
 * Runs a background loop that, on each pass, reads the trade pile and coin balance, clears sold
 * listings and relists unsold items, moves purchased items into the pile for sale, searches the
 * auction with each configured search and buys matching buy-now offers, then waits. Shared fields
 * carry state between these steps. The balance and pile size loaded at the start of a pass gate
 * later buying and selling, a set of item ids tracks what is listed, and a bought counter with a
 * wait timestamp limits purchases per minute. The listener must be set before start, since every
 * step reports through it.
 */
package com.ar.galromex.autobuyer.processor;

import com.ar.galromex.autobuyer.connection.RequestManager;
import com.ar.galromex.autobuyer.connection.SessionManager;
import com.ar.galromex.autobuyer.entity.AuctionInfo;
import com.ar.galromex.autobuyer.entity.AuctionResponse;
import com.ar.galromex.autobuyer.entity.BoughtResult;
import com.ar.galromex.autobuyer.entity.ItemData;
import com.ar.galromex.autobuyer.entity.ItemInfo;
import com.ar.galromex.autobuyer.entity.TradePileItemData;
import com.ar.galromex.autobuyer.entity.TradePileResponse;
import com.ar.galromex.autobuyer.entity.parameters.ContractSearchItem;
import com.ar.galromex.autobuyer.entity.parameters.FitnessSearchItem;
import com.ar.galromex.autobuyer.entity.parameters.PlayerSearchItem;
import com.ar.galromex.autobuyer.entity.parameters.PositionSearchItem;
import com.ar.galromex.autobuyer.entity.parameters.SearchParameters;
import com.ar.galromex.autobuyer.processor.IAutobuyerProcessorListener.Operation;
import com.ar.galromex.autobuyer.ui.utils.ApplicationLogUtil;
import com.ar.galromex.autobuyer.ui.utils.InnerFilterUtil;
import com.ar.galromex.autobuyer.ui.utils.StartBidGenerator;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

public class SearchThread extends Thread {
	// constants
	private static final String CLOSED_TRADE_STATE = "closed";
	private static final String ACTIVE_TRADE_STATE = "active";
	private static final String POSITION = "training";
	private static final String FITNESS = "health";
	private static final String CONTRACT = "contract";
	private static final String PLAYER = "player";
	
	// variable
	private volatile boolean work = false;
	/**
	 * Read before each search and by checkABStatusAction, which blocks the pass while it stays
	 * true.
	 */
	private volatile boolean pause = false;
	private AutobuyerWorkerThreadListener listener;

	/**
	 * Purchases since the last reset; compared with the configured per-minute maximum both before
	 * each search and before each buy.
	 */
	private int currentBoughtItemCount = 0;
	/**
	 * Zero means no limit wait is running; otherwise the millisecond time the per-minute limit was
	 * first hit, which resetBoughtCounterAction measures against.
	 */
	private long startWaitTime = 0;
	/**
	 * Overwritten from the trade pile load, from each search response and from each successful
	 * buy, so it holds the most recently reported balance.
	 */
	private double currentCoinsValue = 0;
	/**
	 * Starts each pass as the number of trade pile entries, then drops for each sold entry cleared
	 * and grows for each item sent to the pile; compared with the configured capacity before
	 * selling.
	 */
	private int currentTradePileSize = 0;
	/**
	 * Ids of items taken as listed; adding an id already present leaves the set unchanged, and its
	 * size is what the listener shows as the auction count.
	 */
	private Set<Long> itemsIdsWhichAddedToAuctionList = new LinkedHashSet<Long>();

	/**
	 * nextInt(60) yields 0 to 59 and a zero draws again, so the result is always 1 to 59.
	 */
	private int getRandomSleep() {
		Random rn = new Random();
		int rand = rn.nextInt(60);

		if (rand <= 0) {
			return getRandomSleep();
		}
		return rand;
	}

	@Override
	public void run() {
		try {
			work = true;

			while (work) {
				// Waits the random number of seconds, e.g. a draw of 17 sleeps 17000 ms, before
				// the fixed steps of the pass.
				Thread.sleep(getRandomSleep() * 1000);
				// Must run first: it sets the balance, the pile size and the don't-buy flag that
				// the later steps read.
				AuctionResponse tradePileItems = loadTradePileInformationAction();
				checkTradePileStatusAction(tradePileItems);
				checkTradePileFreeSpaceAction();
				searchBuyAndSellAction();
				checkABStatusAction();
				// Thread.sleep takes milliseconds, so the configured sleep time is used as
				// milliseconds.
				Thread.sleep(ApplicationParametersManager.INSTANCE().getSleepTime());
				resetBoughtCounterAction();
			}
		} catch (Exception e) {
			listener.currentOperation(Operation.errorInSystem);
			listener.addLogMessage(ApplicationLogUtil.getLog(e.getMessage()));
			listener.currentOperation(Operation.reconnect);
		}
		// Reached both when the loop ends through stopWork and after an exception.
		listener.searchTreadStopped();
	}

	private AuctionResponse loadTradePileInformationAction() {
		// ====== GET TRADE PILE ITEMS =================

		listener.addLogMessage(ApplicationLogUtil
				.getLog("Check items exist in trade pile"));
		listener.currentOperation(Operation.checkItemsInTradePile);
		AuctionResponse tradePileItems = RequestManager.INSTANCE()
				.loadItemsExistInTradePile();

		// set information about trade pile size
		currentTradePileSize = tradePileItems.getAuctionInfoList().size();

		// ========= GET COINS STATUS ====================
		currentCoinsValue = tradePileItems.getCredits();
		listener.updateBalance(currentCoinsValue);
		// Buying is allowed only when the balance is strictly above the minimum; e.g. a minimum of
		// 1000 and 1000 credits sets don't-buy.
		if (currentCoinsValue > ApplicationParametersManager.INSTANCE()
				.getMinCoinsValue()) {
			ApplicationParametersManager.INSTANCE().setDontBuy(false);
		} else {
			ApplicationParametersManager.INSTANCE().setDontBuy(true);
		}

		listener.addLogMessage(ApplicationLogUtil.getLog("Loaded : "
				+ tradePileItems.getAuctionInfoList().size()
				+ " items in trade pile!"));

		return tradePileItems;
	}

	/**
	 * Sorts each trade pile entry into one of three cases: still on sale, sold, or neither, which
	 * is relisted.
	 */
	private void checkTradePileStatusAction(AuctionResponse tradePileItems) {
		// ========== CHECK TRADE PILE FOR ITEMS ===========
		for (AuctionInfo ai : tradePileItems.getAuctionInfoList()) {
				ItemData item = ai.getItemData();
			
			//check trade state of item
			if ((ai.getTradeState() != null && ai.getTradeState().equalsIgnoreCase(ACTIVE_TRADE_STATE)) || ai.getExpires() > 0) {	// item is active and presented in list - count as unsold	
				if (!itemsIdsWhichAddedToAuctionList.contains(item.getId())) {
					itemsIdsWhichAddedToAuctionList.add(item.getId());
				}
				listener.refreshAuctionCount(itemsIdsWhichAddedToAuctionList.size());
			} else if ((ai.getTradeState() != null && ai.getTradeState().equalsIgnoreCase(CLOSED_TRADE_STATE)) || (ai.getExpires() < 0 && ai.getCurrentPrice() > 0)) {	// item was sold and can be removed from trade pile
				RequestManager.INSTANCE().makeTradeRequest(ai.getTradeId());
				if (itemsIdsWhichAddedToAuctionList.contains(ai.getItemData().getId())) {
				itemsIdsWhichAddedToAuctionList.remove(ai.getItemData().getId());
				listener.refreshAuctionCount(itemsIdsWhichAddedToAuctionList.size());
				listener.itemSold(ai.getItemData());
				}
				// Decremented for every cleared entry, whether or not its id was in the tracked
				// set.
				currentTradePileSize--;
			} else {	// ресыркулируеи карту
				// Every search whose type matches the item's type string (compared
				// case-sensitively) is tried in turn, and its manual filter decides whether the
				// item is listed at that search's sell price.
				for (SearchParameters sp : SessionManager.INSTANCE().getSearchItemsList()) {
					if (sp instanceof PlayerSearchItem && item.getItemType().equals(PLAYER)) {
						// Player details are fetched again for each matching player search.
						ItemInfo itemInfo = RequestManager.INSTANCE().getItemsInfo(item.getResourceId());
						PlayerSearchItem psi = (PlayerSearchItem) sp;
						if (InnerFilterUtil.chackManualPlayerFilter(item, psi, itemInfo)) {
							if (addToAuction(item, sp)) {
								itemsIdsWhichAddedToAuctionList.add(item.getId());
							}
						}
					} else if (sp instanceof ContractSearchItem && item.getItemType().equals(CONTRACT)) {
						ContractSearchItem csi = (ContractSearchItem) sp;
						if (InnerFilterUtil.chackManualContractFilter(item, csi)) {
							if (addToAuction(item, sp)) {
								itemsIdsWhichAddedToAuctionList.add(item.getId());
							}
						}
					} else if (sp instanceof FitnessSearchItem && item.getItemType().equals(FITNESS)) {
						FitnessSearchItem fsi = (FitnessSearchItem)sp;
						if (InnerFilterUtil.chackManualFitnessFilter(item, fsi)) {
							if (addToAuction(item, sp)) {
								itemsIdsWhichAddedToAuctionList.add(item.getId());
							}
						}
					} else if (sp instanceof PositionSearchItem && item.getItemType().equals(POSITION)) {
						PositionSearchItem psi = (PositionSearchItem)sp;
						if (InnerFilterUtil.chackManualPositionFilter(item, psi)) {
							if (addToAuction(item, sp)) {
								itemsIdsWhichAddedToAuctionList.add(item.getId());
							}
						}
					}
					listener.refreshAuctionCount(itemsIdsWhichAddedToAuctionList.size());
				}
			}
			
		}
	}

	/**
	 * Runs only when the pile had room at the last load; sellItem checks room again for each item,
	 * so filling up mid-loop stops further moves.
	 */
	private void checkTradePileFreeSpaceAction() throws InterruptedException {
		// ======= . CHECK UNASSIGNED ITEMS ================
			if (currentTradePileSize < ApplicationParametersManager.INSTANCE().getTradePileSize()) {
				listener.addLogMessage(ApplicationLogUtil.getLog("Check items exist in unassigned pile"));
				listener.currentOperation(Operation.checkItemsInUnassignedPile);
				List<ItemData> purchasedData = RequestManager.INSTANCE().getPurchasedItems();
				listener.addLogMessage(ApplicationLogUtil.getLog("Loaded : "
						+ purchasedData.size() + " purchased items!"));
				
				for (ItemData item : purchasedData) {		
					for (SearchParameters sp : SessionManager.INSTANCE().getSearchItemsList()) {
						// Separate ifs instead of else-if, but an item has one type string, so at
						// most one branch matches per search.
						if (sp instanceof PlayerSearchItem && item.getItemType().equals(PLAYER)) {
							ItemInfo itemInfo = RequestManager.INSTANCE().getItemsInfo(item.getResourceId());
							PlayerSearchItem psi = (PlayerSearchItem) sp;
							if (InnerFilterUtil.chackManualPlayerFilter(item, psi, itemInfo)) {
								if (sellItem(item.getId(), psi.getSellPrice())) {
									itemsIdsWhichAddedToAuctionList.add(item.getId());
								}
							}
						} 
						if (sp instanceof ContractSearchItem && item.getItemType().equals(CONTRACT)) {
							ContractSearchItem csi = (ContractSearchItem) sp;
							if (InnerFilterUtil.chackManualContractFilter(item, csi)) {
								if (sellItem(item.getId(), csi.getSellPrice())) {
									itemsIdsWhichAddedToAuctionList.add(item.getId());
								}
							}
						} 
						if (sp instanceof FitnessSearchItem && item.getItemType().equals(FITNESS)) {
							FitnessSearchItem fsi = (FitnessSearchItem)sp;
							if (InnerFilterUtil.chackManualFitnessFilter(item, fsi)) {
								if (sellItem(item.getId(), fsi.getSellPrice())) {
									itemsIdsWhichAddedToAuctionList.add(item.getId());
								}
							}
						} 
						if (sp instanceof PositionSearchItem && item.getItemType().equals(POSITION)) {
							PositionSearchItem psi = (PositionSearchItem)sp;
							if (InnerFilterUtil.chackManualPositionFilter(item, psi)) {
								if (sellItem(item.getId(), psi.getSellPrice())) {
									itemsIdsWhichAddedToAuctionList.add(item.getId());
								}
							}
						} 
						listener.refreshAuctionCount(itemsIdsWhichAddedToAuctionList.size());
					}
				}
			}
	}
	
	private void searchBuyAndSellAction() {
			// ========== SEARCH in auction ===========

		if (!ApplicationParametersManager.INSTANCE().isDontBuy()) {
			listener.addLogMessage(ApplicationLogUtil.getLog("Start search"));
			listener.currentOperation(Operation.search);
			for (SearchParameters sp : SessionManager.INSTANCE().getSearchItemsList()) {
				// Checked once per search, so a search already running may buy until buyItem
				// itself sees the limit.
				if (currentBoughtItemCount < ApplicationParametersManager.INSTANCE().getMaxBoughtCountPerMin()) {
					
					if (work && !pause) {
						searchExecution(sp);
					} else {
						listener.addLogMessage(ApplicationLogUtil.getLog("Work stopped or paused"));
						break;
					}
				} else {
					listener.addLogMessage(ApplicationLogUtil.getLog("Bought items out of limit per minute"));
					// Only the first hit starts the minute; later hits before the reset keep the
					// earlier start.
					if (startWaitTime == 0) {
						startWaitTime = System.currentTimeMillis();
					}
					break;
				}

			}
			
		}
	}

	private void checkABStatusAction() throws InterruptedException {
		// ======== PAUSE STATUS ======================
		while (pause) {
			if (listener.needReconnect()) {
				continue;
			}
			Thread.sleep(ApplicationParametersManager.INSTANCE().getSleepTime());
		}
	}

	/**
	 * Clears the counter only after more than 60000 ms since the limit was hit; e.g. hit at t, a
	 * pass ending at t+45 s leaves it, the first pass ending after t+60 s resets it.
	 */
	private void resetBoughtCounterAction() {
		// ======== RESET MAX BUY COUNTER ==============
		if (startWaitTime != 0 && System.currentTimeMillis() - startWaitTime > 1000 * 60) {
			startWaitTime = 0;
			currentBoughtItemCount = 0;
		}
	}

	private void searchExecution(SearchParameters sp) {
		try {
			// A non-null, non-empty card rating makes the search request use the rating.
			boolean rating = sp.getCardRating() != null && !sp.getCardRating().isEmpty();
			AuctionResponse auctionResponse = RequestManager.INSTANCE().search(sp, rating);
			listener.addLogMessage(ApplicationLogUtil.getLog("Auction response size: "
					+ auctionResponse.getAuctionInfoList().size()));
			currentCoinsValue = auctionResponse.getCredits();
			listener.updateBalance(currentCoinsValue);
			
			System.out.println("Being Check AuctionInfo: " + auctionResponse.getAuctionInfoList().size());
			for (AuctionInfo ai : auctionResponse.getAuctionInfoList())  {
				// Lets stopWork end processing of a result list part-way.
				if (!work) {
					return;
				}
				listener.currentOperation(Operation.checkParameters);
				// Offers without a buy-now price are skipped; only player, fitness and contract
				// searches lead to purchases here.
				if (ai.getBuyNowPrice() > 0) {
					if (sp instanceof PlayerSearchItem) { 
						PlayerSearchItem psi = (PlayerSearchItem)sp;
						ItemInfo itemInfo = RequestManager.INSTANCE().getItemsInfo(ai.getItemData().getResourceId());
						if (InnerFilterUtil.checkPlayerFilter(ai.getItemData(), psi, itemInfo)) {
							// A false result means the balance or per-minute limit blocks buying,
							// so the rest of this search's results are dropped.
							if (!buyItem(ai, sp)) {
								return;
							}
						} else {
							
						}
					} else if (sp instanceof FitnessSearchItem) {	
						FitnessSearchItem fsi = (FitnessSearchItem)sp;
						if (InnerFilterUtil.checkFitnessFilter(ai.getItemData(), fsi)) {
							if (!buyItem(ai, sp)) {
								return;
							}
						} else {
							
						}
					} else if (sp instanceof ContractSearchItem) {	
						ContractSearchItem csi = (ContractSearchItem)sp;
						if (InnerFilterUtil.checkContractFilter(ai.getItemData(), csi)) {
							if (!buyItem(ai, sp)) {
								return;
							}
						}
					}
				}
			}	
		} catch (Exception e) {
			listener.currentOperation(Operation.errorInSystem);
			listener.addLogMessage(ApplicationLogUtil.getLog(e.getMessage()));
		}
	}
	
	/**
	 * Returns false only when the balance or the per-minute limit blocks buying; a buy the server
	 * refuses still returns true so the result scan continues.
	 */
	private boolean buyItem(AuctionInfo ai, SearchParameters sp) throws InterruptedException {
		// check coins value
		if (currentCoinsValue > ApplicationParametersManager.INSTANCE().getMinCoinsValue()) {
			if (currentBoughtItemCount < ApplicationParametersManager.INSTANCE().getMaxBoughtCountPerMin()) {
				listener.currentOperation(Operation.buy);
				BoughtResult bRes = RequestManager.INSTANCE().buy(ai.getTradeId(), ai.getBuyNowPrice());
				if (bRes.isBought()) {
					StringBuilder logMessage = new StringBuilder("Item bought");
					logMessage.append(" :");
					logMessage.append(sp.getCardName());
					logMessage.append("; Item: ");
					logMessage.append(ai.getTradeId()).append(" - Price: ").append(ai.getBuyNowPrice()).append(" coins");
					listener.addLogMessage(ApplicationLogUtil.getLog(logMessage.toString()));
					currentBoughtItemCount++;
					listener.itemBought(ai.getItemData());

					// add to list for sell
					currentCoinsValue = bRes.getCredits();
					listener.updateBalance(currentCoinsValue);
					if (sellItem(ai.getItemData().getId(), sp.getSellPrice())) {
						itemsIdsWhichAddedToAuctionList.add(ai.getItemData().getId());
						listener.refreshAuctionCount(itemsIdsWhichAddedToAuctionList.size());
					}
				}
			} else {
				listener.addLogMessage(ApplicationLogUtil.getLog("Bought items out of limit per minute"));
				listener.currentOperation(Operation.boughtMaxCountOfItemsPerMin);
				return false;
			}
		} else {
			listener.addLogMessage(ApplicationLogUtil.getLog("Balance less than limit"));
			listener.currentOperation(Operation.balanceOutOfLimit);
			// Also stops the search step on later passes until a trade pile load finds the balance
			// above the minimum again.
			ApplicationParametersManager.INSTANCE().setDontBuy(true);
			return false;
		}
		return true;
	}
	
	private void stopAutobuyer() {
		listener.stopWork();
	}
	
	/**
	 * Sends the item to the trade pile, and on the first successful entry of the response lists it
	 * at the given buy-now price; returns true only when listing yields a non-negative trade id.
	 * The price must be an integer string or parsing throws.
	 */
	public boolean sellItem(long itemId, String sellPrice) throws InterruptedException  {
		if (currentTradePileSize < ApplicationParametersManager.INSTANCE().getTradePileSize()) {
			listener.addLogMessage(ApplicationLogUtil.getLog("Send to trade pile"));
			listener.currentOperation(Operation.moveToTradePile);
			TradePileResponse pileResponse = RequestManager.INSTANCE().sendItemToTradePile(itemId);
			for (TradePileItemData item : pileResponse.getItemData()) {
				if (item.isSuccess()) {
					// Counted as in the pile as soon as the move succeeds, even if the listing
					// that follows fails.
					currentTradePileSize++;
					listener.addLogMessage(ApplicationLogUtil.getLog("Item sent"));
					// add card into auction house
					int buyNowPrice = Integer.parseInt(sellPrice);
					listener.currentOperation(Operation.addToAuctionList);
					long tradeId = RequestManager.INSTANCE().listAuctionItem(StartBidGenerator.generateStartBidPrice(buyNowPrice),
							buyNowPrice, itemId,
							ApplicationParametersManager.INSTANCE().getAuctionDuration());
					System.out.println("TradeId: " + tradeId);
					if (tradeId >= 0) {
						StringBuilder logMessage = new StringBuilder("Item listing: ");
						logMessage.append(" - ID: ").append(itemId).append(" Price: ").append(buyNowPrice).append(" coins");
						listener.addLogMessage(ApplicationLogUtil.getLog(logMessage.toString()));
						return true;
					}
				} else {
					listener.currentOperation(Operation.errorInSystem);
					listener.addLogMessage(ApplicationLogUtil.getLog("Can't add item. Trade Pile is full."));
				}
			}
			return  false;
		}	
		return false;
	}
	
	/**
	 * Lists an item that is already in the trade pile, so neither the move nor the pile size
	 * update is done; returns true when the listing yields a non-negative trade id.
	 */
	public boolean addToAuction(ItemData item, SearchParameters sp) {
		// add item listing into auction
		int buyNowPrice = Integer.parseInt(sp.getSellPrice());
		listener.currentOperation(Operation.addToAuctionList);
		long tradeId = RequestManager.INSTANCE().listAuctionItem(StartBidGenerator.generateStartBidPrice(buyNowPrice),
				buyNowPrice, item.getId(), ApplicationParametersManager.INSTANCE().getAuctionDuration());
		System.out.println("TradeIdX: " + tradeId);
		if (tradeId >= 0) {
			String logMessage = createListingLogMessage(item.getId(), item.getItemType(), buyNowPrice);
			listener.addLogMessage(ApplicationLogUtil.getLog(logMessage));
			return true;
		}
		
		return false;
	}

	/**
	 * e.g. type "player", id 42, price 1500 gives "Item listing: player - ID: 42 Price: 1500
	 * coins".
	 */
	private String createListingLogMessage(Long itemId, String itemType, int buyNowPrice) {
		StringBuilder logMessage = new StringBuilder("Item listing: ");
		logMessage.append(itemType);
		logMessage.append(" - ID: ").append(itemId).append(" Price: ").append(buyNowPrice).append(" coins");
		return logMessage.toString();
	}
	
	/**
	 * The run loop ends at its next check of the flag; the current pass continues apart from the
	 * search steps, which check it themselves.
	 */
	public void stopWork() {
		this.work = false;
	}
	
	/**
	 * Takes effect before the next search and holds the pass in checkABStatusAction until
	 * restoreWork.
	 */
	public void pauseWork() {
		this.pause = true;
	}
	
	public void restoreWork() {
		this.pause = false;
	}

	public void setListener(AutobuyerWorkerThreadListener listener) {
		this.listener = listener;
	}
}
