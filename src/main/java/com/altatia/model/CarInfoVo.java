/*
 * Serializable value object for one card and its shop, carrying the success flag and message it
 * inherits from ResultVo. Tick fields and flags are boxed Long and Boolean values that stay null
 * until set. Only setCardIndex changes its input, keeping just the first character.
 */
package com.altatia.model;

import java.io.Serializable;

public class CarInfoVo extends ResultVo implements Serializable {

	/**
	 * id has only a setter and is read back only through toString.
	 */
	private int id;

	private String shopId;

	/**
	 * Tick fields are Long objects, so unboxing an unset one into a long throws
	 * NullPointerException.
	 */
	private Long startDateTicks;

	private Long beginExpiredDateTicks;

	private Long expiredDateTicks;

	private Long lastUpdateTicks;

	private String cardNo;

	private String cardIndex;

	private String description;

	private String rules;

	private String unit;

	private Long duration;

	private Long usedTimes;

	/**
	 * cardType and status are free strings; no allowed values are checked here.
	 */
	private String cardType;

	private Long registTimeTicks;

	private Long invalidDateTicks;

	private String status;

	/**
	 * isFree and isFreeForUser are Boolean objects, so null means unset rather than false.
	 */
	private Boolean isFree;

	private Boolean isFreeForUser;

	private String content;

	private String name;

	private String qrCode;

	/**
	 * shop holds the full ShopVo beside the separate shopId string, and nothing here keeps the two
	 * in step.
	 */
	private ShopVo shop;

	public final void setId(int id) {
		this.id = id;
	}

	public final void setShop(ShopVo shop) {
		this.shop = shop;
	}

	public final void setIsFree(Boolean isFree) {
		this.isFree = isFree;
	}

	public final void setBeginExpiredDateTicks(Long beginExpiredDateTicks) {
		this.beginExpiredDateTicks = beginExpiredDateTicks;
	}

	public final void setIsFreeForUser(Boolean isFreeForUser) {
		this.isFreeForUser = isFreeForUser;
	}

	public final void setDuration(Long duration) {
		this.duration = duration;
	}

	/**
	 * Keeps only the first character, so "B2" becomes "B". An empty string makes substring throw
	 * StringIndexOutOfBoundsException and null throws NullPointerException, both leaving the field
	 * unchanged.
	 */
	public final void setCardIndex(String cardIndex) {
		this.cardIndex = cardIndex.substring(0, 1);
	}

	public final Long getBeginExpiredDateTicks() {
		return beginExpiredDateTicks;
	}

	public final void setExpiredDateTicks(Long expiredDateTicks) {
		this.expiredDateTicks = expiredDateTicks;
	}

	public final void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public final String getCardIndex() {
		return cardIndex;
	}

	public final void setInvalidDateTicks(Long invalidDateTicks) {
		this.invalidDateTicks = invalidDateTicks;
	}

	public final void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public final String getCardNo() {
		return cardNo;
	}

	public final void setLastUpdateTicks(Long lastUpdateTicks) {
		this.lastUpdateTicks = lastUpdateTicks;
	}

	public final void setContent(String content) {
		this.content = content;
	}

	public final String getCardType() {
		return cardType;
	}

	public final void setRegistTimeTicks(Long registTimeTicks) {
		this.registTimeTicks = registTimeTicks;
	}

	public final void setDescription(String description) {
		this.description = description;
	}

	public final String getContent() {
		return content;
	}

	public final void setStartDateTicks(Long startDateTicks) {
		this.startDateTicks = startDateTicks;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final String getDescription() {
		return description;
	}

	public final void setUsedTimes(Long usedTimes) {
		this.usedTimes = usedTimes;
	}

	public final void setQrCode(String qrCode) {
		this.qrCode = qrCode;
	}

	public final Long getDuration() {
		return duration;
	}

	public final void setRules(String rules) {
		this.rules = rules;
	}

	public final Long getExpiredDateTicks() {
		return expiredDateTicks;
	}

	public final void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public final Long getInvalidDateTicks() {
		return invalidDateTicks;
	}

	public final void setStatus(String status) {
		this.status = status;
	}

	public final Boolean getIsFree() {
		return isFree;
	}

	public final void setUnit(String unit) {
		this.unit = unit;
	}

	public final Boolean getIsFreeForUser() {
		return isFreeForUser;
	}

	public final Long getLastUpdateTicks() {
		return lastUpdateTicks;
	}

	public final String getName() {
		return name;
	}

	public final String getQrCode() {
		return qrCode;
	}

	public final Long getRegistTimeTicks() {
		return registTimeTicks;
	}

	public final String getRules() {
		return rules;
	}

	public final Long getStartDateTicks() {
		return startDateTicks;
	}

	public final String getStatus() {
		return status;
	}

	/**
	 * Lists every own field including the nested shop, printed through ShopVo.toString, but leaves
	 * out the inherited success flag and message.
	 */
	@Override
	public String toString() {
		return "CarInfoVo [id=" + id + ", beginExpiredDateTicks="
				+ beginExpiredDateTicks + ", cardIndex=" + cardIndex
				+ ", cardNo=" + cardNo + ", cardType=" + cardType
				+ ", content=" + content + ", description=" + description
				+ ", duration=" + duration + ", expiredDateTicks="
				+ expiredDateTicks + ", invalidDateTicks=" + invalidDateTicks
				+ ", isFree=" + isFree + ", isFreeForUser=" + isFreeForUser
				+ ", lastUpdateTicks=" + lastUpdateTicks + ", name=" + name
				+ ", qrCode=" + qrCode + ", registTimeTicks=" + registTimeTicks
				+ ", rules=" + rules + ", startDateTicks=" + startDateTicks
				+ ", status=" + status + ", unit=" + unit + ", usedTimes="
				+ usedTimes + ", shopId=" + shopId + ", shop=" + shop + "]";
	}

	public final String getUnit() {
		return unit;
	}

	public final Long getUsedTimes() {
		return usedTimes;
	}

	/**
	 * Returns the stored ShopVo itself, so changes made through it show up in this card.
	 */
	public final ShopVo getShop() {
		return shop;
	}
}
