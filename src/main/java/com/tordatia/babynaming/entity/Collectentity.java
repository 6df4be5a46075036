/*
 * Gson shape of the getcollectionlist response. Each entry identifies a saved name by nameID and
 * namePhoneID and nests collectInfo, whose name list reuses Namelistentity.NameListBean.
 */
package com.tordatia.babynaming.entity;

import java.util.List;

public class Collectentity {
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
         * A String here, while Namelistentity.InfoBean parses nameID as an int.
         */
        private String nameID;
        private String namePhoneID;
        private CollectInfoBean collectInfo;

        public String getNameID() {
            return nameID;
        }

        public String getNamePhoneID() {
            return namePhoneID;
        }

        public CollectInfoBean getCollectInfo() {
            return collectInfo;
        }
    }

    public static class CollectInfoBean {
        /**
         * Also a String, where Namelistentity.InfoBean holds iscollect as an int.
         */
        private String iscollect;
        private List<Namelistentity.NameListBean> nameList;

        public String getIscollect() {
            return iscollect;
        }

        public List<Namelistentity.NameListBean> getNameList() {
            return nameList;
        }
    }
}
