/*
 * Surname check by regular expression.
 */
package com.tordatia.babynaming.util;

public class FirstName {
    /**
     * 姓氏校验：1 到 2 个汉字
     */
    public static boolean ClearName(String name) {
        // matches tests the whole string. So one or two characters in U+4E00–U+9FA5 pass, and
        // three characters or an empty string fail. name must be non-null.
        return name.matches("[\\u4E00-\\u9FA5]{1,2}");
    }
}
