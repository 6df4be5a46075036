/*
 * Gson shape of the login reply. LoginActivity treats code 1 as success and stores userID; for any
 * other code it shows msg.
 */
package com.tordatia.babynaming.entity;

public class Loginentity {
    private int code;
    private String msg;
    private String userID;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getUserID() {
        return userID;
    }
}
