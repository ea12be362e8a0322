// Stand-in for the app's backend server: home config, goods listings/search/detail from the seed,
// promotion links, clipboard parsing, CMS grids, local life, affiliate authorisation and orders.
package backend;

import static backend.BackendServer.USER;
import static backend.BackendServer.bad;
import static backend.BackendServer.obj;
import static backend.Store.num;
import static backend.Store.str;

import backend.BackendServer.Req;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class GoodsApi {
    private static final List<String> PLATFORMS = List.of("tb", "jd", "pdd", "vip");
    private final Store s;

    GoodsApi(Store s) {
        this.s = s;
    }

    void register(BackendServer b) {
        b.on("GET", "home/config", 0, r -> Store.toMap(s.seedObj("home")));
        b.on("GET", "home/goods", 0, r -> goodsPage(r, ""));
        b.on("GET", "goods/search", 0, r -> goodsPage(r, r.q("keyword")));
        b.on("GET", "goods/detail", 0, this::detail);
        b.on("POST", "goods/promotion-link", USER, this::goodsLink);
        b.on("POST", "goods/clipboard/parse", 0, this::parseClipboard);
        b.on("POST", "cms/grid/promotion-link", USER, this::cmsLink);
        b.on("GET", "local-life/home", 0, this::localHome);
        b.on("GET", "local-life/services", 0, this::localServices);
        b.on("POST", "local-life/promotion-link", USER, this::localLink);
        b.on("POST", "union/pdd/authority", USER, this::pddAuthority);
        b.on("POST", "union/taobao/relation", USER, this::taobaoRelation);
        b.on("GET", "orders", USER, this::orders);
    }

    // ---- goods ----

    /**
     * Seed goods of one platform (all when blank), with the user's share of the commission as estimatedRebate
     * and the discount off the price (the coupon, in yuan) as promotionFee.
     */
    private List<Map<String, Object>> goods(String platform) {
        List<Map<String, Object>> out = new ArrayList<>();
        int share = s.seedInt("rebateSharePercent");
        for (String p : PLATFORMS) {
            if (!platform.isEmpty() && !platform.equals(p)) continue;
            for (Map<String, Object> g : s.seedList("goods", p)) {
                int commission = num(g, "price") * num(g, "commissionRate") / 100;
                g.put("platform", p);
                g.put("promotionFee", String.format("%.2f", num(g, "couponAmount") / 100.0));
                g.put("estimatedRebate", commission * share / 100);
                g.put("goodsStatus", 1);
                out.add(g);
            }
        }
        return out;
    }

    /** Fields of a seed goods entry the app's GoodsItem has. */
    private static Map<String, Object> item(Map<String, Object> g) {
        Map<String, Object> m = obj();
        for (String k : List.of("goodsId", "platform", "platformGoodsId", "goodsSign", "title", "imageUrl", "shopName", "price",
            "originalPrice", "couponAmount", "promotionFee", "estimatedRebate", "sales", "goodsStatus")) {
            if (g.containsKey(k)) m.put(k, g.get(k));
        }
        return m;
    }

    private static Comparator<Map<String, Object>> order(String sort) {
        return switch (sort.toLowerCase().replace("_", "")) {
            case "priceasc" -> Comparator.comparingInt(g -> num(g, "price"));
            case "pricedesc" -> Comparator.comparingInt((Map<String, Object> g) -> num(g, "price")).reversed();
            case "salesdesc", "sales" -> Comparator.comparingInt((Map<String, Object> g) -> num(g, "sales")).reversed();
            case "commissiondesc" -> Comparator.comparingInt((Map<String, Object> g) -> num(g, "estimatedRebate")).reversed();
            default -> (a, b) -> 0;
        };
    }

    private Object goodsPage(Req r, String keyword) {
        String platform = r.q("platform");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> g : goods(platform)) {
            if (keyword.isEmpty() || str(g, "title").contains(keyword) || str(g, "shopName").contains(keyword)) list.add(item(g));
        }
        list.sort(order(r.q("sort")));
        int size = r.size("pageSize", 20);
        List<Map<String, Object>> page = BackendServer.slice(list, r.page(), size);
        return obj("page", r.page(), "pageSize", size, "total", list.size(), "hasMore", r.page() * size < list.size(),
            "platform", platform, "keyword", keyword, "source", "seed", "list", page);
    }

    private Map<String, Object> find(String goodsId, String platform, String platformGoodsId) {
        for (Map<String, Object> g : goods(platform)) {
            if (goodsId.equals(g.get("goodsId")) || goodsId.equals(g.get("platformGoodsId"))
                || !platformGoodsId.isEmpty() && platformGoodsId.equals(g.get("platformGoodsId"))) return g;
        }
        throw bad("商品不存在或已下架");
    }

    private Object detail(Req r) {
        Map<String, Object> g = find(r.q("goodsId"), r.q("platform"), r.q("platformGoodsId"));
        int coupon = num(g, "couponAmount");
        return obj("goods", item(g), "images", g.get("images"), "shop", g.get("shop"), "canPromote", true,
            "coupon", coupon == 0 ? null : obj("amount", coupon, "startTime", s.today() + " 00:00:00",
                "endTime", s.nowTime().toLocalDate().plusDays(7) + " 23:59:59", "useCondition", "满" + (coupon * 2 / 100) + "元可用"));
    }

    /** A link carrying the user's pid; traceId records who shared it. */
    private Map<String, Object> link(User u, String platform, String target) {
        String traceId = s.id("tr");
        String shortUrl = s.seed.get("h5Base").getAsString() + "p/" + traceId;
        return obj("traceId", traceId, "platform", platform, "pid", "pid_" + platform + "_" + u.userId, "isBound", true,
            "needAuthority", false, "jumpType", 1, "jumpUrl", target, "h5Url", target, "shortUrl", shortUrl, "schemaUrl", "");
    }

    private Object goodsLink(Req r) {
        Map<String, Object> g = find(r.s("goodsId"), "", "");
        String platform = str(g, "platform");
        boolean unbound = platform.equals("pdd") ? !r.user.pddBound : platform.equals("tb") && r.user.taobaoRelationId.isEmpty();
        if (unbound) {
            return obj("goodsId", g.get("goodsId"), "platform", platform, "isBound", false, "needAuthority", true,
                "authUrl", s.seedObj("authUrls").get(platform).getAsString(), "message", "请先完成授权");
        }
        Map<String, Object> link = link(r.user, platform, str(g, "itemUrl"));
        link.put("goodsId", g.get("goodsId"));
        // PDD links also come as its WeChat mini-program's link, which the share sheet shows as a QR code.
        if (platform.equals("pdd")) link.put("weAppInfo", obj("url", link.get("shortUrl")));
        return link;
    }

    /** Finds a seed goods by its URL or platform id in the text, else searches with the text as keyword. */
    private Object parseClipboard(Req r) {
        String content = r.s("content");
        if (content.isEmpty()) throw bad("剪贴板内容为空");
        for (Map<String, Object> g : goods("")) {
            if (content.contains(str(g, "itemUrl")) || content.contains(str(g, "platformGoodsId"))) {
                return obj("keyword", g.get("title"), "platform", g.get("platform"), "platformName", platformName(str(g, "platform")),
                    "source", "url", "page", 1, "pageSize", 1, "total", 1, "hasMore", false, "list", List.of(item(g)),
                    "matchedUrl", g.get("itemUrl"));
            }
        }
        String keyword = content.replaceAll("https?://\\S+", "").trim();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> g : goods("")) {
            if (!keyword.isEmpty() && (str(g, "title").contains(keyword) || keyword.contains(str(g, "title")))) list.add(item(g));
        }
        int size = Math.max(1, r.i("pageSize") == 0 ? 20 : r.i("pageSize"));
        int page = Math.max(1, r.i("page"));
        return obj("keyword", keyword, "platform", "", "platformName", "", "source", "keyword", "page", page, "pageSize", size,
            "total", list.size(), "hasMore", page * size < list.size(), "list", BackendServer.slice(list, page, size), "matchedUrl", "");
    }

    private String platformName(String platform) {
        for (Map<String, Object> tab : s.seedList("home", "tabs")) if (platform.equals(tab.get("platform"))) return str(tab, "name");
        return platform;
    }

    private Object cmsLink(Req r) {
        List<Map<String, Object>> grids = new ArrayList<>();
        for (String section : List.of("topBanners", "iconZone", "activityCards")) grids.addAll(s.seedList("home", section));
        for (String section : List.of("activityCards", "brandIcons")) grids.addAll(s.seedList("localLife", section));
        for (Map<String, Object> g : grids) {
            if (str(g, "gridId").equals(r.s("gridId")) && g.containsKey("promotionUrl")) {
                Map<String, Object> link = link(r.user, "cms", str(g, "promotionUrl"));
                link.put("cmsGridId", g.get("gridId"));
                return link;
            }
        }
        throw bad("活动不存在或已结束");
    }

    // ---- local life ----

    private Map<String, Object> city(String cityCode, String cityName) {
        List<Map<String, Object>> cities = s.seedList("localLife", "cities");
        for (Map<String, Object> c : cities) {
            if (cityCode.equals(c.get("cityCode")) || !cityName.isEmpty() && cityName.equals(c.get("cityName"))) return c;
        }
        for (Map<String, Object> c : cities) if (Boolean.TRUE.equals(c.get("isDefault"))) return c;
        return cities.get(0);
    }

    private Object localHome(Req r) {
        return obj("city", city("", ""), "activityCards", s.seedList("localLife", "activityCards"),
            "brandIcons", s.seedList("localLife", "brandIcons"), "categories", s.seedList("localLife", "categories"));
    }

    /** Services of the requested (else default) city; distance is computed from the caller's coordinates. */
    private Object localServices(Req r) {
        String cityCode = str(city(r.q("cityCode").isEmpty() ? r.q("adCode") : r.q("cityCode"), r.q("cityName")), "cityCode");
        double lat = r.qd("latitude");
        double lng = r.qd("longitude");
        int share = s.seedInt("rebateSharePercent");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> svc : s.seedList("localLife", "services")) {
            if (!cityCode.equals(svc.get("cityCode"))) continue;
            if (!r.q("categoryCode").isEmpty() && !r.q("categoryCode").equals(svc.get("categoryCode"))) continue;
            if (!r.q("keyword").isEmpty() && !str(svc, "title").contains(r.q("keyword")) && !str(svc, "shopName").contains(r.q("keyword"))) continue;
            double km = lat == 0 && lng == 0 ? -1 : distanceKm(lat, lng, ((Number) svc.get("latitude")).doubleValue(),
                ((Number) svc.get("longitude")).doubleValue());
            svc.put("distance", km < 0 ? "" : km < 1 ? Math.round(km * 1000) + "m" : String.format("%.1fkm", km));
            svc.put("estimatedRebate", num(svc, "price") * num(svc, "commissionRate") / 100 * share / 100);
            svc.put("km", km);
            list.add(svc);
        }
        String sort = r.q("sort").toLowerCase().replace("_", "");
        if (sort.equals("distance")) list.sort(Comparator.comparingDouble(m -> ((Number) m.get("km")).doubleValue()));
        else list.sort(order(sort));
        list.forEach(m -> {
            m.remove("km");
            m.remove("latitude");
            m.remove("longitude");
            m.remove("commissionRate");
        });
        int size = r.size("pageSize", 20);
        return obj("page", r.page(), "pageSize", size, "total", list.size(), "hasMore", r.page() * size < list.size(),
            "list", BackendServer.slice(list, r.page(), size));
    }

    private static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
            + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private Object localLink(Req r) {
        for (Map<String, Object> svc : s.seedList("localLife", "services")) {
            if (str(svc, "serviceId").equals(r.s("serviceId"))) {
                Map<String, Object> link = link(r.user, "meituan", s.seed.get("h5Base").getAsString() + "local/" + svc.get("serviceId"));
                link.put("serviceId", svc.get("serviceId"));
                link.put("mt_act_id", svc.get("mtActId"));
                return link;
            }
        }
        throw bad("服务不存在");
    }

    // ---- affiliate authorisation and orders ----

    /** The first check hands out the authorisation page; once the user has been through it the account counts as bound. */
    private Object pddAuthority(Req r) {
        User u = r.user;
        if (u.pddAuthorityIssued) u.pddBound = true;
        u.pddAuthorityIssued = true;
        String authUrl = s.seedObj("authUrls").get("pdd").getAsString() + "?uid=" + u.userId;
        return obj("platform", "pdd", "isBound", u.pddBound, "needAuthority", !u.pddBound, "authUrl", u.pddBound ? "" : authUrl,
            "authShortUrl", u.pddBound ? "" : authUrl, "pddUid", u.pddBound ? "pdd-" + u.userId : "", "bindStatus", u.pddBound ? 1 : 0);
    }

    /** action "status" (default) reports the relation; "save" stores the relation for the given sessionKey. */
    private Object taobaoRelation(Req r) {
        User u = r.user;
        String action = r.s("action").isEmpty() ? "status" : r.s("action");
        if (action.equals("save")) {
            if (r.s("sessionKey").isEmpty()) throw bad("淘宝授权已失效");
            u.taobaoRelationId = String.valueOf(Long.parseLong(Store.sha256(r.s("sessionKey")).substring(0, 10), 16));
        }
        boolean bound = !u.taobaoRelationId.isEmpty();
        return obj("platform", "tb", "action", action, "isBound", bound, "needAuthority", !bound,
            "authUrl", bound ? "" : s.seedObj("authUrls").get("tb").getAsString(), "relationId", u.taobaoRelationId,
            "bindStatus", bound ? 1 : 0, "message", bound ? "已绑定" : "请先完成淘宝授权");
    }

    /** The user's affiliate orders (reported by the platforms; none arrive in this stand-in unless stored). */
    private Object orders(Req r) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> o : r.user.orders) {
            String day = str(o, "orderTime").length() >= 10 ? str(o, "orderTime").substring(0, 10) : "";
            if (!r.q("platform").isEmpty() && !r.q("platform").equals(o.get("platform"))) continue;
            if (!r.q("orderStatus").isEmpty() && num(o, "orderStatus") != r.qi("orderStatus", 0)) continue;
            if (!r.q("settleStatus").isEmpty() && num(o, "settleStatus") != r.qi("settleStatus", 0)) continue;
            if (!r.q("startDate").isEmpty() && day.compareTo(r.q("startDate")) < 0) continue;
            if (!r.q("endDate").isEmpty() && day.compareTo(r.q("endDate")) > 0) continue;
            list.add(o);
        }
        int size = r.size("pageSize", 20);
        return obj("page", r.page(), "pageSize", size, "total", list.size(), "hasMore", r.page() * size < list.size(),
            "list", BackendServer.slice(list, r.page(), size));
    }
}
