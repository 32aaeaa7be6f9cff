/*
 * Turns the JSON text held in a result object's message into that object's typed fields. Each
 * parse method takes a result that AltatiaApi fetched, parses its message as a JSON array or
 * object, fills the same instance and returns it. The single-card and card-list cases both go
 * through fillCard, so they share key names and defaults. A key that is missing or JSON null
 * yields an empty string, 0 or false; a value that can't be converted to the requested type still
 * makes the getter throw JSONException.
 */
package com.altatia.json;

import com.altatia.model.CardItemVo;
import com.altatia.model.CarInfoVo;
import com.altatia.model.CarItemListVo;
import com.altatia.model.CarListVo;
import com.altatia.model.ShopVo;
import com.altatia.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 将联网获取的数据解析成实体类的工具
 */
public class ResponseParser {
	
	/**
	 * Created lazily by getInstance; the parse methods are all static and read no instance state.
	 */
	private static ResponseParser instance;
	
	public static CarListVo parseCardList(CarListVo cards)throws JSONException{
		String json=cards.getMessage();
		// The message must be JSON array text; anything else throws JSONException before cards is
		// changed. An empty array yields an empty list, not null.
		JSONArray jar=new JSONArray(json);
		List<CarInfoVo> carItems = new ArrayList<CarInfoVo>();
		for(int i=0;i<jar.length();i++){
			JSONObject jo=jar.getJSONObject(i);
			CarInfoVo carInfo=new CarInfoVo();
			fillCard(carInfo, jo);
			carItems.add(carInfo);
		}
		cards.setCars(carItems);
		return cards;
	}
	
	public static CarInfoVo parseCard(CarInfoVo carInfo)throws JSONException{
		JSONObject jo=new JSONObject(carInfo.getMessage());
		return fillCard(carInfo, jo);
	}
	
	private static CarInfoVo fillCard(CarInfoVo carInfo, JSONObject jo) throws JSONException {
		// Each line reads one key with its default. For example, card JSON without "UsedTimes"
		// gets usedTimes 0, and card JSON with "Name": null gets name "".
		carInfo.setBeginExpiredDateTicks(!jo.isNull("BeginExpiredDateTicks") ? jo.getLong("BeginExpiredDateTicks") : 0);
		carInfo.setCardIndex(!jo.isNull("CardIndex") ? jo.getString("CardIndex") : "");
		carInfo.setCardNo(!jo.isNull("CardNo") ? jo.getString("CardNo") : "");
		carInfo.setCardType(!jo.isNull("CardType") ? jo.getString("CardType") : "");
		carInfo.setDescription(!jo.isNull("Description") ? jo.getString("Description") : "");
		carInfo.setDuration(!jo.isNull("Duration") ? jo.getLong("Duration") : 0);
		carInfo.setExpiredDateTicks(!jo.isNull("ExpiredDateTicks") ? jo.getLong("ExpiredDateTicks") : 0);
		carInfo.setInvalidDateTicks(!jo.isNull("InvalidDateTicks") ? jo.getLong("InvalidDateTicks") : 0);
		carInfo.setIsFree(!jo.isNull("IsFree") ? jo.getBoolean("IsFree") : false);
		carInfo.setIsFreeForUser(!jo.isNull("IsFreeForUser") ? jo.getBoolean("IsFreeForUser") : false);
		carInfo.setLastUpdateTicks(!jo.isNull("LastUpdateTicks") ? jo.getLong("LastUpdateTicks") : 0);
		carInfo.setName(!jo.isNull("Name") ? jo.getString("Name") : "");
		carInfo.setQrCode(!jo.isNull("QRCode") ? jo.getString("QRCode") : "");
		carInfo.setRegistTimeTicks(!jo.isNull("RegistTimeTicks") ? jo.getLong("RegistTimeTicks") : 0);
		carInfo.setRules(!jo.isNull("Rules") ? jo.getString("Rules") : "");
		carInfo.setShopId(!jo.isNull("ShopId") ? jo.getString("ShopId") : "");
		carInfo.setStartDateTicks(!jo.isNull("StartDateTicks") ? jo.getLong("StartDateTicks") : 0);
		carInfo.setContent(!jo.isNull("Content") ? jo.getString("Content") : "");
		carInfo.setStatus(!jo.isNull("Status") ? jo.getString("Status") : "");
		carInfo.setUnit(!jo.isNull("Unit") ? jo.getString("Unit") : "");
		carInfo.setUsedTimes(!jo.isNull("UsedTimes") ? jo.getLong("UsedTimes") : 0);
		// A missing or null "Shop" is replaced by an empty object, so the card still gets a
		// ShopVo, in that case with every field set to the empty string.
		JSONObject sjo=!jo.isNull("Shop") ? jo.getJSONObject("Shop") : new JSONObject();
		if(null!=sjo){
			ShopVo shop=new ShopVo();
			shop.setAddress(!sjo.isNull("Address") ? sjo.getString("Address") : "");
			shop.setBlogUrl(!sjo.isNull("BlogUrl") ? sjo.getString("BlogUrl") : "");
			shop.setCompanyName(!sjo.isNull("CompanyName") ? sjo.getString("CompanyName") : "");
			shop.setContact(!sjo.isNull("Contact") ? sjo.getString("Contact") : "");
			shop.setDescription(!sjo.isNull("Description") ? sjo.getString("Description") : "");
			shop.setDistrict(!sjo.isNull("District") ? sjo.getString("District") : "");
			shop.setEmail(!sjo.isNull("Email") ? sjo.getString("Email") : "");
			shop.setLogoUrl(!sjo.isNull("LogoUrl") ? sjo.getString("LogoUrl") : "");
			shop.setName(!sjo.isNull("Name") ? sjo.getString("Name") : "");
			shop.setQq(!sjo.isNull("QQ") ? sjo.getString("QQ") : "");
			shop.setShopId(!sjo.isNull("ShopId") ? sjo.getString("ShopId") : "");
			shop.setShopUrl(!sjo.isNull("ShopUrl") ? sjo.getString("ShopUrl") : "");
			shop.setTelephone(!sjo.isNull("Telephone") ? sjo.getString("Telephone") : "");
			
			carInfo.setShop(shop);
		}
		return carInfo;
	}

	public static CarItemListVo parsePayList(CarItemListVo shopList)throws JSONException{
			String json=shopList.getMessage();
			JSONArray jar=new JSONArray(json);
			List<CardItemVo> cardItems = new ArrayList<CardItemVo>();
			for(int i=0;i<jar.length();i++){
				JSONObject jo=jar.getJSONObject(i);
				CardItemVo cardItem=new CardItemVo();
				// The server's "Content" key is stored as the item's name; only Content and
				// CreateTimeTicks are read from each entry.
				cardItem.setName(!jo.isNull("Content") ? jo.getString("Content") : "");
				cardItem.setCreateTimeTicks(!jo.isNull("CreateTimeTicks") ? jo.getLong("CreateTimeTicks") : 0L);
				cardItems.add(cardItem);
			}
			shopList.setItems(cardItems);
			return shopList;
		 
	}
	
	public static UserInfo parseProfile(UserInfo userInfo)throws JSONException{
		String json=userInfo.getMessage();
		JSONObject jo=new JSONObject(json);
		userInfo.setMobile(!jo.isNull("Mobile") ? jo.getString("Mobile") : "");
		userInfo.setNickname(!jo.isNull("Nickname") ? jo.getString("Nickname") : "");
		userInfo.setSex(!jo.isNull("Sex") ? jo.getString("Sex") : "");
		return userInfo;
	}
	/**
	 * Creation is guarded by a check, a lock on the class and a second check, so concurrent first
	 * calls construct the instance only once.
	 */
	public static ResponseParser getInstance(){
		if(null==instance){
			synchronized (ResponseParser.class) {
				if(null==instance){
					instance=new ResponseParser();
				}
			}
		}
		return instance;
	}
}
