/*
 * Holds the home-screen response: the list of HomeJsonData entries with the message, status code
 * and type mapped from the API, plus request metadata filled through setters. It implements no
 * Parcelable, so it cannot be put into a Bundle or Intent as a Parcelable.
 */
package com.sydevan.me.data.model;

import com.sydevan.me.data.model.homeresponse.HomeJsonData;

import java.util.List;

import lib.shared.core.common.support.util.ApiField;

public class HomeUIDataModel {


	/**
	 * These six fields carry no ApiField annotation, unlike the response fields below, and are
	 * filled through their setters such as setEtag and setMenuId.
	 */
	private String country;
	/**
	 * etag and lastModified are kept as raw strings; nothing here parses or compares them.
	 */
	private String etag;
	private String language;
	private String lastModified;
	private int menuId;
	private int menuTempId;

	/**
	 * Stays null until setData or the annotated mapping fills it, so callers of getData should
	 * expect null.
	 */
	@ApiField("data")
	private List<HomeJsonData> data;
	@ApiField("message")
	private String message;

	@ApiField("statusCode")
	private int statusCode;

	@ApiField("type")
	private String type;


	public String getCountry() {
		return country;
	}

	public List<HomeJsonData> getData() {
		return data;
	}

	public String getEtag() {
		return etag;
	}

	public String getLanguage() {
		return language;
	}

	public String getLastModified() {
		return lastModified;
	}

	public int getMenuId() {
		return menuId;
	}

	public int getMenuTempId() {
		return menuTempId;
	}

	public String getMessage() {
		return message;
	}

	public int getStatusCode() {
		return statusCode;
	}

	public String getType() {
		return type;
	}



	public void setCountry(String country) {
		this.country = country;
	}

	public void setData(List<HomeJsonData> data) {
		this.data = data;
	}

	public void setEtag(String etag) {
		this.etag = etag;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public void setLastModified(String lastModified) {
		this.lastModified = lastModified;
	}

	public void setMenuId(int menuId) {
		this.menuId = menuId;
	}

	public void setMenuTempId(int menuTempId) {
		this.menuTempId = menuTempId;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	public void setType(String type) {
		this.type = type;
	}
}
