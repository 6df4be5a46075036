/*
 * Gson shape of the getSaleCode reply: a code plus an info object holding two strings, wxcodeUrl
 * and wxID. info is null if absent.
 */
package com.tordatia.babynaming.entity;

public class Contactentity {
    private int code;
    private InfoBean info;

    public int getCode() {
        return code;
    }

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private String wxcodeUrl;
        private String wxID;

        public String getWxcodeUrl() {
            return wxcodeUrl;
        }

        public String getWxID() {
            return wxID;
        }
    }
}
