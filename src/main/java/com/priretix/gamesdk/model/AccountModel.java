/*
 * Holds one account's session data as strings that all start empty, and turns part of it into JSON
 * through getJsonStr. getJsonStr reads each value through its getter, so the four null-guarded
 * getters put "" into the output where the field is null, while the other fields go out exactly as
 * set. autokey and pass have accessors but are never written to the JSON.
 */
package com.priretix.gamesdk.model;

import org.json.JSONObject;

public class AccountModel {
	private String token = "";
	private String autokey = "";
	private String ag_id = "";
	private String account = "";
	private String pass = "";
	private String is_auth = "";// 是否认证
	private String acc_type = "";// 账户类型
	private String game_acode_need = "";
	private String is_kid = "";

	/**
	 * Like getToken, getAcc_type and getIs_kid, this returns "" when the setter was given null;
	 * the other getters hand back the stored field unchanged, null included.
	 */
	public String getGame_acode_need() {
		return game_acode_need == null ? "" : game_acode_need;
	}

	public void setGame_acode_need(String game_acode_need) {
		this.game_acode_need = game_acode_need;
	}

	public String getAutokey() {
		return autokey;
	}

	public void setAutokey(String autokey) {
		this.autokey = autokey;
	}

	public String getAg_id() {
		return ag_id;
	}

	public void setAg_id(String ag_id) {
		this.ag_id = ag_id;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getIs_auth() {
		return is_auth;
	}

	public void setIs_auth(String is_auth) {
		this.is_auth = is_auth;
	}

	public String getToken() {
		return token == null ? "" : token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getPass() {
		return pass;
	}

	public void setPass(String pass) {
		this.pass = pass;
	}

	public String getAcc_type() {
		return acc_type == null ? "" : acc_type;
	}

	public void setAcc_type(String acc_type) {
		this.acc_type = acc_type;
	}

	public String getIs_kid() {
		return is_kid == null ? "" : is_kid;
	}

	public void setIs_kid(String is_kid) {
		this.is_kid = is_kid;
	}

	/**
	 * Builds a new JSONObject with seven keys named after the fields. Any exception while building
	 * is printed and answered with "", so callers get an empty string instead of an exception.
	 */
	public String getJsonStr() {
		try {
			JSONObject object = new JSONObject();
			object.put("token", getToken());
			object.put("ag_id", getAg_id());
			object.put("account", getAccount());
			object.put("is_auth", getIs_auth());
			object.put("acc_type", getAcc_type());
			object.put("game_acode_need", getGame_acode_need());
			object.put("is_kid", getIs_kid());
			return object.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

}
