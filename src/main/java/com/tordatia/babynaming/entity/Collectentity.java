package com.tordatia.babynaming.entity;

import java.util.List;

public class Collectentity {
    private int code;
    private String msg;
    private List<InfoBean> info;

    public int getCode() {
        return code;
    }

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {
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
        private String iscollect;
        private List<NameListBean> nameList;

        public String getIscollect() {
            return iscollect;
        }

        public List<NameListBean> getNameList() {
            return nameList;
        }
    }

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
