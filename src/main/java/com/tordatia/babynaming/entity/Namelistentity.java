/*
 * Gson shape of the getnamelist response: a code, two price strings, an int payType, and a list of
 * entries. Each entry has an int nameID, an int iscollect and a nameList of NameListBean strings.
 * An absent int key parses as 0.
 */
package com.tordatia.babynaming.entity;

import java.util.List;

public class Namelistentity {
    private int code;
    private String wxprice;
    private String price;
    private int payType;
    private List<InfoBean> info;

    public int getCode() {
        return code;
    }

    public String getWxprice() {
        return wxprice;
    }

    public String getPrice() {
        return price;
    }

    public int getPayType() {
        return payType;
    }

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {
        /**
         * An int here, but doCollect sends nameID as a String and Collectentity parses it as one.
         */
        private int nameID;
        private int iscollect;
        private List<NameListBean> nameList;

        public int getNameID() {
            return nameID;
        }

        public int getIscollect() {
            return iscollect;
        }

        public List<NameListBean> getNameList() {
            return nameList;
        }
    }

    /**
     * Reused by Collectentity and Eightsentity, so renaming a field changes how those responses
     * parse too.
     */
    public static class NameListBean {
        private String name;
        private String pinyin;
        private String wuxing;

        public String getName() {
            return name;
        }

        public String getPinyin() {
            return pinyin;
        }

        public String getWuxing() {
            return wuxing;
        }
    }
}
