/*
 * Serializable value object holding a shop's contact and profile strings, each behind a plain
 * getter and setter that store and return the value unchanged, and each null until set. Unlike the
 * other value objects it does not extend ResultVo, so it carries no success flag or message.
 * CarInfoVo holds one of these as its shop.
 */
package com.altatia.model;

import java.io.Serializable;

public final class ShopVo implements Serializable {

	/**
	 * address and district are kept as separate free-text strings.
	 */
	private String address;

	private String blogUrl;

	private String companyName;

	private String contact;

	private String description;

	private String district;

	private String email;

	/**
	 * The URL fields are plain strings; nothing here checks their form.
	 */
	private String logoUrl;

	private String name;

	private String qq;

	/**
	 * shopId matches CarInfoVo.shopId by name only; nothing here links the two.
	 */
	private String shopId;

	private String shopUrl;

	private String telephone;

	public final String getAddress() {
		return address;
	}

	public final void setAddress(String address) {
		this.address = address;
	}

	public final String getBlogUrl() {
		return blogUrl;
	}

	public final void setBlogUrl(String blogUrl) {
		this.blogUrl = blogUrl;
	}

	public final String getCompanyName() {
		return companyName;
	}

	public final void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public final String getContact() {
		return contact;
	}

	public final void setContact(String contact) {
		this.contact = contact;
	}

	public final String getDescription() {
		return description;
	}

	public final void setDescription(String description) {
		this.description = description;
	}

	public final String getDistrict() {
		return district;
	}

	public final void setDistrict(String district) {
		this.district = district;
	}

	public final String getEmail() {
		return email;
	}

	public final void setEmail(String email) {
		this.email = email;
	}

	public final String getLogoUrl() {
		return logoUrl;
	}

	public final void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}

	public final String getName() {
		return name;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final String getQq() {
		return qq;
	}

	public final void setQq(String qq) {
		this.qq = qq;
	}

	public final String getShopId() {
		return shopId;
	}

	public final void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public final String getShopUrl() {
		return shopUrl;
	}

	public final void setShopUrl(String shopUrl) {
		this.shopUrl = shopUrl;
	}

	public final String getTelephone() {
		return telephone;
	}

	public final void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	/**
	 * toString is final here and includes every field; CarInfoVo.toString prints it for its shop.
	 */
	@Override
	public final String toString() {
		return "ShopVo [address=" + address + ", blogUrl=" + blogUrl
				+ ", companyName=" + companyName + ", contact=" + contact
				+ ", description=" + description + ", district=" + district
				+ ", email=" + email + ", logoUrl=" + logoUrl + ", name="
				+ name + ", qq=" + qq + ", shopId=" + shopId + ", shopUrl="
				+ shopUrl + ", telephone=" + telephone + "]";
	}
}
