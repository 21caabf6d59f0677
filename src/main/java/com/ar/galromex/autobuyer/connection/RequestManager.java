package com.ar.galromex.autobuyer.connection;

import com.ar.galromex.autobuyer.connection.requests.ActivateRequest;
import com.ar.galromex.autobuyer.connection.requests.BuyRequest;
import com.ar.galromex.autobuyer.connection.requests.ItemsInfoRequest;
import com.ar.galromex.autobuyer.connection.requests.ListAuctionRequest;
import com.ar.galromex.autobuyer.connection.requests.LoginRequest;
import com.ar.galromex.autobuyer.connection.requests.PurchasedItemsRequest;
import com.ar.galromex.autobuyer.connection.requests.SearchRequest;
import com.ar.galromex.autobuyer.connection.requests.TradePileRequest;
import com.ar.galromex.autobuyer.connection.requests.TradeRequest;
import com.ar.galromex.autobuyer.constants.SearchFields;
import com.ar.galromex.autobuyer.entity.Attribute;
import com.ar.galromex.autobuyer.entity.AuctionInfo;
import com.ar.galromex.autobuyer.entity.AuctionResponse;
import com.ar.galromex.autobuyer.entity.BidTokens;
import com.ar.galromex.autobuyer.entity.BoughtResult;
import com.ar.galromex.autobuyer.entity.Currency;
import com.ar.galromex.autobuyer.entity.ItemData;
import com.ar.galromex.autobuyer.entity.ItemInfo;
import com.ar.galromex.autobuyer.entity.TradePileItemData;
import com.ar.galromex.autobuyer.entity.TradePileResponse;
import com.ar.galromex.autobuyer.entity.parameters.SearchParameters;
import com.ar.galromex.autobuyer.processor.ApplicationParametersManager;
import com.ar.galromex.autobuyer.processor.AutobuyerProcessor;
import com.ar.galromex.autobuyer.ui.utils.ApplicationLogUtil;
import com.ar.galromex.autobuyer.ui.utils.VerificationUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Manager for all requests
 * 
 */
public class RequestManager {

	private static final String EXPIRED_SESSION_INDICATOR = "expired session";

	private static volatile RequestManager instance;

	/**
	 * Get the instance of this class (singleton)
	 * 
	 * @return The instance of this class
	 */
	public static RequestManager INSTANCE() {
		if (instance == null) {
			synchronized (RequestManager.class) {
				if (instance == null) {
					instance = new RequestManager();
				}
			}
		}
		return instance;
	}

	/**
	 * Method to login a user to FUT
	 * 
	 * @param email
	 *            User's email
	 * @param password
	 *            User's password
	 * @param securityAnswer
	 *            User's security answer
	 * @return true if the user is logged in
	 */
	public boolean login(String email, String password, String securityAnswer) {

		if (SessionManager.INSTANCE().isConnected()) {
			System.err.println("You are still logined!");
		} else {
			try {
				if (VerificationUtil.notNullnotEmpty(email) && VerificationUtil.notNullnotEmpty(password)
						&& VerificationUtil.notNullnotEmpty(securityAnswer)) {
					LoginRequest.makeLogin(email, password);
					LoginRequest.downloadAccountInfo();
					LoginRequest.authenticationRequest(SessionManager.INSTANCE().getLoginResponse(), SessionManager
							.INSTANCE().getAccountInfo().getPersonasList().iterator().next());
					LoginRequest.validateSecurityAnswer(SessionManager.INSTANCE().getAuthenticationResponse(),
							securityAnswer);
					SessionManager.INSTANCE().setSessionEmail(email);
					SessionManager.INSTANCE().setSessionPassword(password);
					SessionManager.INSTANCE().setSessionSecurityAnswer(securityAnswer);
					return true;
				}
			} catch (Exception e) {
				System.err.println("Error happened in login process!");
			}
		}

		SessionManager.INSTANCE().disconnect();
		return false;

	}

	/**
	 * Method to make the search. It runs a specific number of iterations and
	 * returns the result, including players and its attributes.
	 * 
	 * @param searchParameters
	 *            Search parameters
	 * @param needPriceRequest
	 *            Not used
	 * @return The search result
	 * @throws ClientProtocolException
	 * @throws IOException
	 * @throws JSONException
	 */
	public AuctionResponse search(SearchParameters searchParameters, boolean needPriceRequest)
			throws ClientProtocolException, IOException, JSONException {
		int iteration = 1;
		AuctionResponse result = new AuctionResponse();
		List<AuctionInfo> auctionInfoList = new ArrayList<AuctionInfo>();

		List<JSONObject> searchResponseJsonList = new ArrayList<JSONObject>();
		JSONObject searchResponseJson = new JSONObject();
		try {
			while (iteration <= searchParameters.getMaxSearchPageCount()) {

				searchResponseJson = SearchRequest.runSearch(searchParameters, iteration);
				searchResponseJsonList.add(searchResponseJson);
				iteration++;
			}

		} catch (Exception e) {
			processException(searchResponseJson.toString(), e);
		}

		for (JSONObject searchResponse : searchResponseJsonList) {

			List<Currency> currenciesList = new ArrayList<Currency>();
			JSONArray currenciesListJsonArray = searchResponse.getJSONArray("currencies");
			for (int i = 0; i < currenciesListJsonArray.length(); i++) {
				JSONObject currencyJson = currenciesListJsonArray.getJSONObject(i);
				Currency currency = new Currency();
				currency.setFinalFounds(currencyJson.getInt("finalFunds"));
				currency.setFounds(currencyJson.getInt("funds"));
				currency.setName(currencyJson.getString("name"));
				currenciesList.add(currency);
			}
			result.setCurrencies(currenciesList);

			JSONObject bidtokensJson = searchResponse.getJSONObject("bidTokens");
			BidTokens bidtokens = new BidTokens();
			if (bidtokensJson.has("count")) {
				bidtokens.setCount(bidtokensJson.getInt("count"));
			}

			if (bidtokensJson.has("updateTime")) {
				bidtokens.setUpdateTime(bidtokensJson.getLong("updateTime"));
			}
			result.setBidTokens(bidtokens);

			result.setCredits(searchResponse.getInt("credits"));

			JSONArray auctionInfoListJsonArray = searchResponse.getJSONArray("auctionInfo");
			for (int i = 0; i < auctionInfoListJsonArray.length(); i++) {
				JSONObject auctionInfoJson = auctionInfoListJsonArray.getJSONObject(i);
				AuctionInfo auctionInfo = parseAuctionInfo(auctionInfoJson);

				auctionInfoList.add(auctionInfo);
			}

		}

		result.setAuctionInfoList(auctionInfoList);
		return result;
	}

	private AuctionInfo parseAuctionInfo(JSONObject auctionInfoJson) throws JSONException {
		AuctionInfo auctionInfo = new AuctionInfo();
		auctionInfo.setTradeId(auctionInfoJson.getLong("tradeId"));
		auctionInfo.setOffers(auctionInfoJson.getInt("offers"));
		auctionInfo.setBuyNowPrice(auctionInfoJson.getInt("buyNowPrice"));
		try {
			auctionInfo.setTradeState(auctionInfoJson.getInt("tradeState") + "");
		} catch (Exception e) {
		}
		auctionInfo.setStartingBid(auctionInfoJson.getInt("startingBid"));
		try {
			auctionInfo.setBidState(auctionInfoJson.getString("bidState"));
		} catch (Exception e) {
		}
		auctionInfo.setCurrentPrice(auctionInfoJson.getInt("currentBid"));
		auctionInfo.setExpires(auctionInfoJson.getInt("expires"));
		try {
			auctionInfo.setSellerName(auctionInfoJson.getString("sellerName"));
		} catch (Exception e) {
		}
		auctionInfo.setSellerEstablished(auctionInfoJson.getInt("sellerEstablished") + "");
		auctionInfo.setSellerId(auctionInfoJson.getInt("sellerId"));
		auctionInfo.setStartingBid(auctionInfoJson.getInt("startingBid"));

		JSONObject itemDataJson = auctionInfoJson.getJSONObject("itemData");
		ItemData itemData = new ItemData();
		itemData.setId(itemDataJson.getLong("id"));
		itemData.setTimestamp(itemDataJson.getInt("timestamp") + "");
		itemData.setItemType(itemDataJson.getString("itemType"));
		itemData.setRating(itemDataJson.getInt("rating"));
		itemData.setFormation(itemDataJson.getString("formation"));
		itemData.setTeamId(itemDataJson.getInt("teamid"));
		itemData.setInjuryGames(itemDataJson.getInt("injuryGames"));
		itemData.setResourceId(itemDataJson.getLong("resourceId"));
		itemData.setOwners(itemDataJson.getInt("owners"));
		itemData.setLastSalePrice(itemDataJson.getInt("lastSalePrice"));
		itemData.setMorale(itemDataJson.getInt("morale"));
		itemData.setPreferredPosition(itemDataJson.getString("preferredPosition"));
		itemData.setItemState(itemDataJson.getString("itemState"));
		itemData.setTraining(itemDataJson.getInt("training"));
		itemData.setInjuryType(itemDataJson.getString("injuryType"));
		itemData.setSuspension(itemDataJson.getInt("suspension"));
		itemData.setFitness(itemDataJson.getInt("fitness"));
		itemData.setCardSubTypeId(itemDataJson.getInt("cardsubtypeid"));
		// not every item has a discard value
		if (itemDataJson.has("discardValue"))
			itemData.setDiscardValue(itemDataJson.getInt("discardValue"));
		itemData.setContract(itemDataJson.getInt("contract"));
		itemData.setRareFlag(itemDataJson.getInt("rareflag"));

		List<Attribute> statsList = new ArrayList<Attribute>();
		JSONArray statlistJsonArray = itemDataJson.getJSONArray("statsList");
		for (int i = 0; i < statlistJsonArray.length(); i++) {
			JSONObject attribJson = statlistJsonArray.getJSONObject(i);
			Attribute attr = new Attribute();
			attr.setValue(attribJson.getInt("value"));
			attr.setIndex(attribJson.getInt("index"));
			statsList.add(attr);
		}
		itemData.setStatsList(statsList);

		List<Attribute> auctionList = new ArrayList<Attribute>();
		JSONArray auctionListJsonArray = itemDataJson.getJSONArray("attributeList");
		for (int i = 0; i < auctionListJsonArray.length(); i++) {
			JSONObject attribJson = auctionListJsonArray.getJSONObject(i);
			Attribute attr = new Attribute();
			attr.setValue(attribJson.getInt("value"));
			attr.setIndex(attribJson.getInt("index"));
			auctionList.add(attr);
		}
		itemData.setAttributeList(auctionList);

		List<Attribute> lifeTimeStats = new ArrayList<Attribute>();
		JSONArray lifeTimeStatsListJsonArray = itemDataJson.getJSONArray("lifetimeStats");
		for (int i = 0; i < lifeTimeStatsListJsonArray.length(); i++) {
			JSONObject attribJson = lifeTimeStatsListJsonArray.getJSONObject(i);
			Attribute attr = new Attribute();
			attr.setValue(attribJson.getInt("value"));
			attr.setIndex(attribJson.getInt("index"));
			lifeTimeStats.add(attr);
		}
		itemData.setLifeTimeStats(lifeTimeStats);
		auctionInfo.setItemData(itemData);

		return auctionInfo;
	}

	/**
	 * Method to buy a player
	 * 
	 * @param tradeId
	 *            Auction id
	 * @param bidAmount
	 *            To bid or buy now
	 * @return The result of the previous operation
	 */
	public BoughtResult buy(long tradeId, int bidAmount) {
		BoughtResult result = new BoughtResult();
		JSONObject resultJson = new JSONObject();
		try {
			resultJson = BuyRequest.makeBuy(tradeId, bidAmount);
			if (resultJson.has("errorState") && resultJson.getString("errorState").equals("null")) {
				JSONArray currenciesListJsonArray = resultJson.getJSONArray("currencies");
				for (int i = 0; i < currenciesListJsonArray.length(); i++) {
					JSONObject currencyJson = currenciesListJsonArray.getJSONObject(i);
					if (currencyJson.getString("name").equalsIgnoreCase("COINS"))
						result.setCredits(currencyJson.getInt("funds"));
				}
				System.out.println("Buy item: " + tradeId + " amount: " + bidAmount + " success");
				result.setBought(true);
				return result;
			}
		} catch (Exception e) {
			processException(resultJson.toString(), e);
		}
		result.setCredits(0);
		result.setBought(false);
		System.out.println("Buy item: " + tradeId + " amount: " + bidAmount + " failure");
		return result;
	}

	/**
	 * Get the purchased items
	 * 
	 * @return The list of players that the user bought
	 */
	public List<ItemData> getPurchasedItems() {

		List<ItemData> result = new ArrayList<ItemData>();
		JSONObject resultJson = new JSONObject();
		try {
			resultJson = PurchasedItemsRequest.makePurchasedItems();

			JSONArray itemDataListJsonArray = resultJson.getJSONArray("itemData");
			for (int i = 0; i < itemDataListJsonArray.length(); i++) {

				JSONObject itemDataJson = itemDataListJsonArray.getJSONObject(i);
				ItemData itemData = new ItemData();

				itemData.setId(itemDataJson.getLong("id"));
				itemData.setTimestamp(itemDataJson.getInt("timestamp") + "");
				itemData.setItemType(itemDataJson.getString("itemType"));
				itemData.setRating(itemDataJson.getInt("rating"));
				itemData.setFormation(itemDataJson.getString("formation"));
				itemData.setTeamId(itemDataJson.getInt("teamid"));
				itemData.setInjuryGames(itemDataJson.getInt("injuryGames"));
				itemData.setResourceId(itemDataJson.getLong("resourceId"));
				itemData.setOwners(itemDataJson.getInt("owners"));
				itemData.setLastSalePrice(itemDataJson.getInt("lastSalePrice"));
				itemData.setMorale(itemDataJson.getInt("morale"));
				itemData.setPreferredPosition(itemDataJson.getString("preferredPosition"));
				itemData.setItemState(itemDataJson.getString("itemState"));
				itemData.setTraining(itemDataJson.getInt("training"));
				itemData.setInjuryType(itemDataJson.getString("injuryType"));
				itemData.setSuspension(itemDataJson.getInt("suspension"));
				itemData.setFitness(itemDataJson.getInt("fitness"));
				itemData.setCardSubTypeId(itemDataJson.getInt("cardsubtypeid"));
				if (itemDataJson.has("discardValue"))
					itemData.setDiscardValue(itemDataJson.getInt("discardValue"));
				itemData.setContract(itemDataJson.getInt("contract"));
				itemData.setRareFlag(itemDataJson.getInt("rareflag"));

				result.add(itemData);

			}

			// add a copy of the item for each duplicate
			if (resultJson.has("duplicateItemIdList")) {
				JSONArray duplicateItemDataListJsonArray = resultJson.getJSONArray("duplicateItemIdList");
				for (int i = 0; i < duplicateItemDataListJsonArray.length(); i++) {
					JSONObject itemDataJson = duplicateItemDataListJsonArray.getJSONObject(i);

					long itemId = itemDataJson.getLong("itemId");
					long duplicateItemId = itemDataJson.getLong("duplicateItemId");
					List<ItemData> multipleItem = new ArrayList<ItemData>();

					for (ItemData itemData : result) {
						if (itemData.getId() == itemId) {
							// the duplicate is a new item carrying its own id
							ItemData item = new ItemData();
							item.setId(duplicateItemId);
							item.setTimestamp(itemData.getTimestamp());
							item.setItemType(itemData.getItemType());
							item.setRating(itemData.getRating());
							item.setFormation(itemData.getFormation());
							item.setTeamId(itemData.getTeamId());
							item.setInjuryGames(itemData.getInjuryGames());
							item.setResourceId(itemData.getResourceId());
							item.setOwners(itemData.getOwners());
							item.setLastSalePrice(itemData.getLastSalePrice());
							item.setMorale(itemData.getMorale());
							item.setPreferredPosition(itemData.getPreferredPosition());
							item.setItemState(itemData.getItemState());
							item.setTraining(itemData.getTraining());
							item.setInjuryType(itemData.getInjuryType());
							item.setSuspension(itemData.getSuspension());
							item.setFitness(itemData.getFitness());
							item.setCardSubTypeId(itemData.getCardSubTypeId());
							item.setDiscardValue(itemData.getDiscardValue());
							item.setContract(itemData.getContract());
							item.setRareFlag(itemData.getRareFlag());
							multipleItem.add(item);
						}
					}
					result.addAll(multipleItem);
				}
			}

		} catch (Exception e) {
			processException(resultJson.toString(), e);
		}
		return result;
	}

	/**
	 * Get the item's information
	 * 
	 * @param resourceId
	 *            Item id
	 * @return item`s information
	 */
	public ItemInfo getItemsInfo(long resourceId) {
		ItemInfo result = new ItemInfo();
		JSONObject resultJson = new JSONObject();
		try {
			resultJson = ItemsInfoRequest.makeItemsInfo(resourceId).getJSONObject("Item");
			result.setAttribute1(resultJson.getString("Attribute1"));
			result.setAttribute2(resultJson.getString("Attribute2"));
			result.setAttribute3(resultJson.getString("Attribute3"));
			result.setAttribute4(resultJson.getString("Attribute4"));
			result.setAttribute5(resultJson.getString("Attribute5"));
			result.setAttribute6(resultJson.getString("Attribute6"));
			int rare = resultJson.getInt("Rare");
			for (SearchFields.RareType r : SearchFields.RareType.values()) {
				if (r.getValue() == rare)
					result.setRare(r);
			}
			result.setClubId(resultJson.getString("ClubId"));
			result.setHeight(resultJson.getString("Height"));
			result.setLastName(resultJson.getString("LastName"));
			result.setNationId(resultJson.getString("NationId"));
			result.setItemType(resultJson.getString("ItemType"));
			result.setRating(resultJson.getString("Rating"));
			result.setFirstName(resultJson.getString("FirstName"));
			result.setPreferredFoot(resultJson.getString("PreferredFoot"));
			JSONObject dateOfBirthJson = resultJson.getJSONObject("DateOfBirth");
			result.setDateOfBirth(dateOfBirthJson.getString("Month") + "/" + dateOfBirthJson.getString("Day") + "/"
					+ dateOfBirthJson.getString("Year"));

		} catch (Exception e) {
			processException(resultJson.toString(), e);
		}
		return result;
	}

	/**
	 * Send an item to the trade pile
	 * 
	 * @param itemId
	 *            Item id
	 * @return The trade pile response
	 */
	public TradePileResponse sendItemToTradePile(long itemId) {
		TradePileResponse response = new TradePileResponse();
		List<TradePileItemData> itemDataList = new ArrayList<TradePileItemData>();
		JSONObject responseJSON = new JSONObject();
		try {
			responseJSON = TradePileRequest.sendItemToTradePile(itemId);

			JSONArray itemDataListJsonArray = responseJSON.getJSONArray("itemData");
			for (int i = 0; i < itemDataListJsonArray.length(); i++) {

				JSONObject itemDataJson = itemDataListJsonArray.getJSONObject(i);
				TradePileItemData itemData = new TradePileItemData();

				itemData.setId(itemDataJson.getLong("id"));
				itemData.setPile(itemDataJson.getString("pile"));
				itemData.setSuccess(itemDataJson.getBoolean("success"));

				itemDataList.add(itemData);
			}

		} catch (Exception e) {
			ApplicationLogUtil.getLog(e.getMessage());
			processException(responseJSON.toString(), e);
		}
		response.setItemData(itemDataList);

		return response;
	}

	/**
	 * Method to list all the items in the trade pile
	 * 
	 * @return The items existing in the trade pile
	 */
	public AuctionResponse loadItemsExistInTradePile() {
		AuctionResponse result = new AuctionResponse();
		List<AuctionInfo> auctionInfoList = new ArrayList<AuctionInfo>();
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj = TradePileRequest.loadItemsInTradePile();

			result.setCredits(jsonObj.getInt("credits"));

			JSONArray auctionInfoListJsonArray = jsonObj.getJSONArray("auctionInfo");
			for (int i = 0; i < auctionInfoListJsonArray.length(); i++) {
				JSONObject auctionInfoJson = auctionInfoListJsonArray.getJSONObject(i);
				AuctionInfo auctionInfo = parseAuctionInfo(auctionInfoJson);
				auctionInfoList.add(auctionInfo);
			}
		} catch (Exception e) {
			ApplicationLogUtil.getLog(e.getMessage());
			processException(jsonObj.toString(), e);
		}
		result.setAuctionInfoList(auctionInfoList);
		return result;
	}

	/**
	 * Make a request to the Trade items
	 * 
	 * @param tradeId
	 *            Trade id
	 */
	public void makeTradeRequest(long tradeId) {
		try {
			TradeRequest.makeDelete(tradeId);
		} catch (Exception e) {
			ApplicationLogUtil.getLog(e.getMessage());
			processException("", e);
		}
	}

	/**
	 * Method to list player in the auction transfer market
	 * 
	 * @param startingBid
	 *            Starting bid value
	 * @param buyNowBid
	 *            Buy now value
	 * @param itemId
	 *            Item's id
	 * @param duration
	 *            Auction duration in hours
	 * @return The id of the listed auction, or -1 on failure
	 */
	public long listAuctionItem(int startingBid, int buyNowBid, long itemId, long duration) {
		JSONObject result = new JSONObject();
		try {

			duration = duration * 3600;

			result = ListAuctionRequest.listAuction(itemId, startingBid, buyNowBid, duration);
			return result.getLong("id");
		} catch (Exception e) {
			ApplicationLogUtil.getLog(e.getMessage());
			processException(result.toString(), e);
		}

		return -1;
	}

	/**
	 * Process the error message
	 * 
	 * @param data
	 *            Response data of the failed request
	 * @param e
	 *            Error exception
	 */
	private void processException(String data, Exception e) {

		String message = e.getMessage();
		System.err.println("processException: " + message);
		ApplicationLogUtil.getLog(message);
		if (data.toLowerCase().indexOf(EXPIRED_SESSION_INDICATOR.toLowerCase()) >= 0) {
			makeReconnect();
		}
	}

	/**
	 * Waits and pauses the autobuyer
	 */
	private void makeReconnect() {
		try {
			Thread.sleep(ApplicationParametersManager.INSTANCE().getSleepTime());
		} catch (InterruptedException e1) {
			ApplicationLogUtil.getLog(e1.getMessage());
		}
		AutobuyerProcessor.INSTANCE().pauseAutobuyer();
	}

	/**
	 * Stops the autobuyer
	 */
	private void stopAutobuyer() {
		AutobuyerProcessor.INSTANCE().stopAutobuyer();
	}

	/**
	 * Authenticate method, asks the licence server; a failed request counts as refused
	 * 
	 * @param licenseKey
	 * @param email
	 */
	public boolean authenticate(String licenseKey, String email) {
		try {
			return Boolean.parseBoolean(ActivateRequest.activate(email, licenseKey).trim());
		} catch (Exception e) {
			processException("", e);
		}
		return false;
	}

}
