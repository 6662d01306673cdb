package com.obdedor.xingyikao.receiver;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Splits a Chinese address line, such as the Geocoder's "中国河北省秦皇岛市海港区文化路街道xx号", into
 * its administrative parts.
 */
public class AddressResolutionUtil {
    private static final Pattern ADDRESS = Pattern.compile(
            "(?<province>[^省]+?自治区|[^省]+?省|[^市]+?特别行政区|北京市|天津市|上海市|重庆市)?"
                    + "(?<city>[^市]+?自治州|[^市]+?地区|[^市]+?盟|[^市]+?市)?"
                    + "(?<county>[^县]+?自治县|[^县]+?县|[^区]+?区|[^市]+?市|[^旗]+?旗)?"
                    + "(?<town>[^镇]+?镇|[^乡]+?乡|[^道]+?街道)?"
                    + "(?<village>.*)");

    /**
     * One map with the keys province, city, county, town and village (absent parts are ""; a
     * municipality is its own city), or an empty list when no county can be found, e.g. for
     * "unknown".
     */
    public static List<Map<String, String>> addressResolution(String address) {
        List<Map<String, String>> list = new ArrayList<>();
        if (TextUtils.isEmpty(address)) {
            return list;
        }
        String line = address.replaceAll("\\s", "").replaceFirst("^中国", "").replaceFirst("^\\d{6}", "");
        Matcher m = ADDRESS.matcher(line);
        if (!m.matches() || TextUtils.isEmpty(m.group("county"))) {
            return list;
        }
        Map<String, String> row = new LinkedHashMap<>();
        String province = valueOf(m.group("province"));
        String city = valueOf(m.group("city"));
        row.put("province", province);
        row.put("city", city.isEmpty() && province.endsWith("市") ? province : city);
        row.put("county", m.group("county"));
        row.put("town", valueOf(m.group("town")));
        row.put("village", valueOf(m.group("village")));
        list.add(row);
        return list;
    }

    private static String valueOf(String group) {
        return group == null ? "" : group;
    }
}
