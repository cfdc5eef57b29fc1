/*
 * Holds SDK configuration values as fourteen string fields that all start empty, with a plain
 * getter and setter for each and no parsing or validation. Only getUcerter_url turns a null into
 * an empty string; every other getter returns exactly what its setter last stored, so a null set
 * from outside comes back as null. Nothing in the class links fields to each other or needs calls
 * in any particular order.
 */
package com.priretix.gamesdk.model;

public class SdkConfigModel {
	/**
	 * The fields have package access, so code in the same package can read and write them directly
	 * without going through the accessors.
	 */
	String publicKey = "";
	String is_reg_guest = "";
	String ucerter_url = "";
	String sbind_url = "";
	/**
	 * The conf values and all the others are kept as plain strings; any structure inside them is
	 * left to the code that reads them.
	 */
	String android_game_conf = "";
	String android_global_conf = "";
	String anti_addict = "";
	String game_prompt = "";
	String user_protocol = "";
	String guest_pay_allow = "";
	String game_logo_hide = "";
	/**
	 * game_curfew and game_curfew_err are separate fields, and nothing here keeps them consistent
	 * with each other.
	 */
	String game_curfew = "";
	String game_curfew_err = "";
	String login_wait_conf = "";

	public String getAnti_addict() {
		return anti_addict;
	}

	public void setAnti_addict(String anti_addict) {
		this.anti_addict = anti_addict;
	}

	public String getPublicKey() {
		return publicKey;
	}

	public void setPublicKey(String publicKey) {
		this.publicKey = publicKey;
	}

	public String getIs_reg_guest() {
		return is_reg_guest;
	}

	public void setIs_reg_guest(String is_reg_guest) {
		this.is_reg_guest = is_reg_guest;
	}

	/**
	 * This is the only null-guarded getter in the class: a null stored through setUcerter_url is
	 * returned as "".
	 */
	public String getUcerter_url() {
		return ucerter_url == null ? "" : ucerter_url;
	}

	public void setUcerter_url(String ucerter_url) {
		this.ucerter_url = ucerter_url;
	}

	public String getAndroid_game_conf() {
		return android_game_conf;
	}

	public void setAndroid_game_conf(String android_game_conf) {
		this.android_game_conf = android_game_conf;
	}

	public String getAndroid_global_conf() {
		return android_global_conf;
	}

	public void setAndroid_global_conf(String android_global_conf) {
		this.android_global_conf = android_global_conf;
	}

	public String getSbind_url() {
		return sbind_url;
	}

	public void setSbind_url(String sbind_url) {
		this.sbind_url = sbind_url;
	}

	public String getGame_prompt() {
		return game_prompt;
	}

	public void setGame_prompt(String game_prompt) {
		this.game_prompt = game_prompt;
	}

	public String getUser_protocol() {
		return user_protocol;
	}

	public void setUser_protocol(String user_protocol) {
		this.user_protocol = user_protocol;
	}

	public String getGuest_pay_allow() {
		return guest_pay_allow;
	}

	public void setGuest_pay_allow(String guest_pay_allow) {
		this.guest_pay_allow = guest_pay_allow;
	}

	public String getGame_logo_hide() {
		return game_logo_hide;
	}

	public void setGame_logo_hide(String game_logo_hide) {
		this.game_logo_hide = game_logo_hide;
	}

	public String getGame_curfew() {
		return game_curfew;
	}

	public void setGame_curfew(String game_curfew) {
		this.game_curfew = game_curfew;
	}

	public String getGame_curfew_err() {
		return game_curfew_err;
	}

	public void setGame_curfew_err(String game_curfew_err) {
		this.game_curfew_err = game_curfew_err;
	}

	public String getLogin_wait_conf() {
		return login_wait_conf;
	}

	public void setLogin_wait_conf(String login_wait_conf) {
		this.login_wait_conf = login_wait_conf;
	}
}
