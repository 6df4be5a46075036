/*
 * Gson shape of the groupon response: a code plus a list of entries, each holding a link string
 * and an int approute. data is null if the key is absent.
 */
package com.tordatia.babynaming.entity;

import java.util.List;

public class Bannerentity {
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String link;
        private int approute;

        public String getLink() {
            return link;
        }

        public int getApproute() {
            return approute;
        }
    }
}
