/*
 * Gson shape of the getorderlist response: a code and a list of order records. OrderAdapter shows
 * five of the string fields and reports namePhoneID when a row is tapped.
 */
package com.tordatia.babynaming.entity;

import java.util.List;

public class Orderentity {
    private int code;
    private List<InfoBean> info;

    public int getCode() {
        return code;
    }

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {
        /**
         * Not displayed in the row; it is the value OrderAdapter passes to its click listener.
         */
        private String namePhoneID;
        private String xingshi;
        private String sex;
        private String birth;
        private String single;
        private String createtime;

        public String getNamePhoneID() {
            return namePhoneID;
        }

        public String getXingshi() {
            return xingshi;
        }

        public String getSex() {
            return sex;
        }

        public String getBirth() {
            return birth;
        }

        public String getSingle() {
            return single;
        }

        public String getCreatetime() {
            return createtime;
        }
    }
}
