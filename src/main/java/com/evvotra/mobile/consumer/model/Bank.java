/*
 * Holds a bank entry's name, account, id and bank name, read from a JSON object under the same key
 * names, each defaulting to the empty string.
 */
package com.evvotra.mobile.consumer.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Bank implements Serializable {
    public String name;
    public String bank_account;
    public String bank_id;
    public String bank_name;

    public Bank(JSONObject bank) throws JSONException {

        name = "";
        bank_account = "";
        bank_id = "";
        bank_name = "";

        // A null object keeps all four fields empty rather than throwing.
        if (bank == null) {
            return;
        }

        name = bank.optString("name", "");
        bank_account = bank.optString("bank_account", "");
        bank_id = bank.optString("bank_id", "");
        bank_name = bank.optString("bank_name", "");

    }
}
