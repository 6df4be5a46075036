// Stand-in for the app's backend server: eight-character charts (lunar-java) and names ranked by the chart's weakest elements.
package backend;

import com.nlf.calendar.EightChar;
import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.DateTimeException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Naming {
    private static final String ELEMENTS = "金木水火土";
    /** Pinyin initials and their elements by the five-sounds rule. */
    private static final String INITIALS = "bpmfdtnlgkhjqxzcsr", SOUNDS = "水水水水火火火火木木木金金金金金金金";
    private static final Pattern BIRTH = Pattern.compile("\\s*(\\d{4})-(\\d{1,2})-(\\d{1,2})[ T](\\d{1,2})(:\\d{1,2}){0,2}\\s*");
    /** {character, element, m/f/u/s} in file order. */
    private final List<String[]> chars = new ArrayList<>();
    private final Map<String, String> elementOf = new HashMap<>();
    private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    Naming() throws IOException {
        format.setToneType(HanyuPinyinToneType.WITH_TONE_MARK);
        format.setVCharType(HanyuPinyinVCharType.WITH_U_UNICODE);
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                Naming.class.getResourceAsStream("/backend/chars.txt"), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                String[] f = line.trim().split("\\s+");
                if (f.length == 3 && !f[0].startsWith("#")) {
                    chars.add(f);
                    elementOf.put(f[0], f[1]);
                }
            }
        }
    }

    /** "yyyy-MM-dd HH" (a trailing ":mm" is allowed); null when malformed. */
    static Solar parseBirth(String s) {
        Matcher m = BIRTH.matcher(s == null ? "" : s);
        if (!m.matches()) return null;
        int y = Integer.parseInt(m.group(1)), mo = Integer.parseInt(m.group(2)), d = Integer.parseInt(m.group(3)), h = Integer.parseInt(m.group(4));
        try {
            LocalDate.of(y, mo, d);
        } catch (DateTimeException e) {
            return null;
        }
        return h > 23 || y < 1900 || y > 2100 ? null : Solar.fromYmdHms(y, mo, d, h, 0, 0);
    }

    static Map<String, Object> chart(Solar solar) {
        EightChar e = solar.getLunar().getEightChar();
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("bazi", Arrays.asList(e.getYear(), e.getMonth(), e.getDay(), e.getTime()));
        m.put("wuxing", Arrays.asList(e.getYearWuXing(), e.getMonthWuXing(), e.getDayWuXing(), e.getTimeWuXing()));
        m.put("shishen", Arrays.asList(e.getYearShiShenGan(), e.getMonthShiShenGan(), e.getDayShiShenGan(), e.getTimeShiShenGan()));
        m.put("nayin", Arrays.asList(e.getYearNaYin(), e.getMonthNaYin(), e.getDayNaYin(), e.getTimeNaYin()));
        m.put("dishi", Arrays.asList(e.getYearDiShi(), e.getMonthDiShi(), e.getDayDiShi(), e.getTimeDiShi()));
        m.put("canggan", Arrays.asList(e.getYearHideGan(), e.getMonthHideGan(), e.getDayHideGan(), e.getTimeHideGan()));
        return m;
    }

    /** The chart plus the person's texts, as nextInfo of geteights / geteightsexplain. */
    static Map<String, Object> nextInfo(Solar solar, boolean female, String xingshi) {
        Lunar lunar = solar.getLunar();
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("sex", female ? "女" : "男");
        m.put("xingshi", xingshi);
        m.put("shengxiao", lunar.getYearShengXiao());
        m.put("gongli", String.format("%04d年%02d月%02d日%02d时", solar.getYear(), solar.getMonth(), solar.getDay(), solar.getHour()));
        m.put("nongli", lunar + " " + lunar.getTimeZhi() + "时");
        m.putAll(chart(solar));
        return m;
    }

    /** Given names (1 or 2 characters) suiting the sex, those of the chart's least-present elements first. */
    List<String> givenNames(Solar solar, String surname, boolean female, boolean doubleName) {
        EightChar e = solar.getLunar().getEightChar();
        String all = e.getYearWuXing() + e.getMonthWuXing() + e.getDayWuXing() + e.getTimeWuXing();
        int[] count = new int[5];
        for (char c : all.toCharArray()) if (ELEMENTS.indexOf(c) >= 0) count[ELEMENTS.indexOf(c)]++;
        List<Integer> order = new ArrayList<>(Arrays.asList(0, 1, 2, 3, 4));
        order.sort(Comparator.comparingInt(i -> count[i]));
        String sex = female ? "f" : "m";
        List<String[]> cands = new ArrayList<>();
        for (String[] c : chars) if ((c[2].equals("u") || c[2].equals(sex)) && !surname.contains(c[0])) cands.add(c);
        cands.sort(Comparator.comparingInt(c -> order.indexOf(ELEMENTS.indexOf(c[1]))));
        int[] rank = cands.stream().mapToInt(c -> order.indexOf(ELEMENTS.indexOf(c[1]))).toArray();
        List<String> names = new ArrayList<>();
        if (!doubleName) {
            for (String[] c : cands) names.add(c[0]);
            return names;
        }
        List<int[]> pairs = new ArrayList<>();
        for (int i = 0; i < cands.size(); i++)
            for (int j = 0; j < cands.size(); j++) if (i != j) pairs.add(new int[]{rank[i] + rank[j], i + j, i, j});
        pairs.sort(Comparator.<int[]>comparingInt(p -> p[0]).thenComparingInt(p -> p[1]).thenComparingInt(p -> p[2]));
        for (int[] p : pairs) names.add(cands.get(p[2])[0] + cands.get(p[3])[0]);
        return names;
    }

    /** One {name, pinyin, wuxing} per character of the full name. */
    List<Map<String, String>> nameList(String full) {
        List<Map<String, String>> list = new ArrayList<>();
        for (char c : full.toCharArray()) {
            String[] readings = PinyinHelper.toHanyuPinyinStringArray(c);
            int r = reading(readings);
            Map<String, String> m = new LinkedHashMap<>();
            m.put("name", String.valueOf(c));
            m.put("pinyin", r < 0 ? "" : pinyin(c, r));
            m.put("wuxing", elementOf.getOrDefault(String.valueOf(c), r < 0 ? "" : sound(readings[r])));
            list.add(m);
        }
        return list;
    }

    /** The first reading ("zi3") of tone 1–4, else the first one; -1 when pinyin4j does not know the character. */
    private static int reading(String[] readings) {
        if (readings == null || readings.length == 0) return -1;
        for (int i = 0; i < readings.length; i++) if (!readings[i].endsWith("5")) return i;
        return 0;
    }

    /** The five-sounds rule on the reading's initial (zh ch sh as z c s); y, w and vowels are 土. */
    private static String sound(String reading) {
        int i = INITIALS.indexOf(reading.charAt(0));
        return i < 0 ? "土" : String.valueOf(SOUNDS.charAt(i));
    }

    private String pinyin(char c, int r) {
        try {
            return PinyinHelper.toHanyuPinyinStringArray(c, format)[r];
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            return "";
        }
    }
}
