/*
 * Gson shape of a plain code-and-msg reply, as returned by doCollect and addSuggestions.
 */
package com.tordatia.babynaming.entity;

public class Codeentity {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
