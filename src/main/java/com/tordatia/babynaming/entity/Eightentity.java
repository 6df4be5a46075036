/*
 * Gson shape of the geteight response: a code, the namePhoneID that geteights, getnamelist and
 * doCollect take, and an info object of string lists. Missing keys parse to null lists.
 */
package com.tordatia.babynaming.entity;

import java.util.List;

public class Eightentity {
    private int code;
    private String namePhoneID;
    private InfoBean info;

    public int getCode() {
        return code;
    }

    public String getNamePhoneID() {
        return namePhoneID;
    }

    public InfoBean getInfo() {
        return info;
    }

    /**
     * Eightsentity's NextInfoBean extends this class, so a field added here is parsed from both
     * responses.
     */
    public static class InfoBean {
        private List<String> bazi;
        private List<String> shishen;
        private List<String> wuxing;
        private List<String> nayin;
        private List<String> dishi;
        /**
         * The only nested field: one list of strings per position, so a position can hold several
         * strings.
         */
        private List<List<String>> canggan;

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
