/*
 * Carries the fields of one login result as strings that all start empty, each with a getter and a
 * setter. Null handling is split between the two sides: most getters map a null field to "", and
 * the setters for username, userface, istui and ucode store "" instead of null. getIsreg and
 * getIslead do neither, so they return whatever was set, null included.
 */
package com.priretix.gamesdk.model;

public class LoginInfoModel {
	/**
	 * The fields have package access, so other classes in com.priretix.gamesdk.model can read or
	 * write them directly and skip the null handling in the accessors.
	 */
	String userid = "";
	String phone = "";
	String autokey = "";
	String ticket = "";
	String isreg = "";
	String username = "";
	String userface = "";
	String islead = "";
	String istui = "";
	String ucode = "";

	public String getUserid() {
		return userid == null ? "" : userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getPhone() {
		return phone == null ? "" : phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getAutokey() {
		return autokey == null ? "" : autokey;
	}

	public void setAutokey(String autokey) {
		this.autokey = autokey;
	}

	public String getTicket() {
		return ticket == null ? "" : ticket;
	}

	public void setTicket(String ticket) {
		this.ticket = ticket;
	}

	/**
	 * No null guard here or in setIsreg, so a null that is set comes back as null; getIslead
	 * behaves the same way.
	 */
	public String getIsreg() {
		return isreg;
	}

	public void setIsreg(String isreg) {
		this.isreg = isreg;
	}

	public String getUsername() {
		return username == null ? "" : username;
	}

	public void setUsername(String username) {
		this.username = username == null ? "" : username;
	}

	public String getUserface() {
		return userface == null ? "" : userface;
	}

	public void setUserface(String userface) {
		this.userface = userface == null ? "" : userface;
	}

	public String getIslead() {
		return islead;
	}

	public void setIslead(String islead) {
		this.islead = islead;
	}

	public String getIstui() {
		return istui == null ? "" : istui;
	}

	public void setIstui(String istui) {
		this.istui = istui == null ? "" : istui;
	}

	public String getUcode() {
		return ucode == null ? "" : ucode;
	}

	public void setUcode(String ucode) {
		this.ucode = ucode == null ? "" : ucode;
	}

}
