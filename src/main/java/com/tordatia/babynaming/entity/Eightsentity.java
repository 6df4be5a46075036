package com.tordatia.babynaming.entity;

import java.util.List;

public class Eightsentity {
    private int code;
    private String msg;
    private InfoBean info;

    public int getCode() {
        return code;
    }

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private List<NameInfoBean> nameInfo;
        private NextInfoBean nextInfo;

        public List<NameInfoBean> getNameInfo() {
            return nameInfo;
        }

        public NextInfoBean getNextInfo() {
            return nextInfo;
        }

        public static class NameInfoBean {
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

        public static class NextInfoBean {
            private String sex;
            private String xingshi;
            private String shengxiao;
            private String gongli;
            private String nongli;
            private List<String> bazi;
            private List<String> shishen;
            private List<String> wuxing;
            private List<String> nayin;
            private List<String> dishi;
            private List<List<String>> canggan;

            public String getSex() {
                return sex;
            }

            public String getXingshi() {
                return xingshi;
            }

            public String getShengxiao() {
                return shengxiao;
            }

            public String getGongli() {
                return gongli;
            }

            public String getNongli() {
                return nongli;
            }

            public List<String> getBazi() {
                return bazi;
            }

            public List<String> getShishen() {
                return shishen;
            }

            public List<String> getWuxing() {
                return wuxing;
            }

            public List<String> getNayin() {
                return nayin;
            }

            public List<String> getDishi() {
                return dishi;
            }

            public List<List<String>> getCanggan() {
                return canggan;
            }
        }
    }
}
