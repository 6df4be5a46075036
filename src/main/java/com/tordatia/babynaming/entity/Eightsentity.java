/*
 * Gson shape returned by both geteights and geteightsexplain: a code and an info object. info
 * holds a nameInfo list of NameListBean entries and a nextInfo block.
 */
package com.tordatia.babynaming.entity;

import java.util.List;

public class Eightsentity {
    private int code;
    private InfoBean info;

    public int getCode() {
        return code;
    }

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        /**
         * Shares NameListBean with Namelistentity and Collectentity, so the name, pinyin and
         * wuxing keys are parsed the same way in all three.
         */
        private List<Namelistentity.NameListBean> nameInfo;
        private NextInfoBean nextInfo;

        public List<Namelistentity.NameListBean> getNameInfo() {
            return nameInfo;
        }

        public NextInfoBean getNextInfo() {
            return nextInfo;
        }

        /** The chart fields are those of Eightentity.InfoBean. */
        public static class NextInfoBean extends Eightentity.InfoBean {
            /**
             * Gson also reads the fields a class inherits. So one nextInfo JSON object fills both
             * the inherited lists and these five strings.
             */
            private String sex;
            private String xingshi;
            private String shengxiao;
            private String gongli;
            private String nongli;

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
        }
    }
}
