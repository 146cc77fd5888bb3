/*
 * Part of the backend stand-in: the site-wide data the app reads before anyone logs in, the
 * teacher configuration (ConfigBean) and the region tree (ProvinceBean).
 */
package backend;

import java.util.List;
import java.util.Map;

import static backend.Backend.list;
import static backend.Backend.map;
import static backend.Backend.ok;

class Site {
    /** province -> city -> district, as ProvinceBean reads it: id, name, short_name, sub */
    static final List<Map<String, Object>> REGIONS = list(
            region(330000, "浙江省", "浙江",
                    region(330100, "杭州市", "杭州", region(330102, "上城区", "上城"), region(330106, "西湖区", "西湖")),
                    region(330200, "宁波市", "宁波", region(330203, "海曙区", "海曙"), region(330212, "鄞州区", "鄞州"))),
            region(320000, "江苏省", "江苏",
                    region(320100, "南京市", "南京", region(320102, "玄武区", "玄武"), region(320104, "秦淮区", "秦淮"))));

    @SafeVarargs
    static Map<String, Object> region(int id, String name, String shortName, Map<String, Object>... sub) {
        Map<String, Object> region = map("id", id, "name", name, "short_name", shortName);
        if (sub.length > 0) {
            region.put("sub", list(sub));
        }
        return region;
    }

    /** The name of the region with this id at any level, or null. */
    static String regionName(String id) {
        return find(REGIONS, id);
    }

    @SuppressWarnings("unchecked")
    private static String find(List<Map<String, Object>> regions, String id) {
        if (regions == null) {
            return null;
        }
        for (Map<String, Object> region : regions) {
            if (String.valueOf(region.get("id")).equals(id)) {
                return (String) region.get("name");
            }
            String name = find((List<Map<String, Object>>) region.get("sub"), id);
            if (name != null) {
                return name;
            }
        }
        return null;
    }

    static void register(Backend backend) {
        backend.route(call -> ok(map(
                "search", list(map("name", "分数"), map("name", "方程"), map("name", "阅读理解")),
                "course_price", list(map("name", "免费", "value", "0"), map("name", "1-50元", "value", "1-50")),
                "course_sort", list(map("id", 1, "name", "小学"), map("id", 2, "name", "初中")),
                "course_type", list(map("id", 1, "name", "数学"), map("id", 2, "name", "语文")),
                "app_version", map("latest_version", "1.0", "latest_version_note", "", "latest_version_url", "",
                        "apk_size", "0M", "review", "0"),
                "about", "<h3>关于我们</h3><p>教师端:布置作业、组卷与查看学情。</p>",
                "agreement", "<h3>用户协议</h3><p>使用本应用即表示同意本协议。</p>",
                "teacher_help_url", "",
                "sts_bucket", "teacher-bucket",
                "reward", "10")), "app/v1/site/teacher-config");
        backend.route(call -> ok(REGIONS), "app/v1/site/get-city-list");
    }
}
