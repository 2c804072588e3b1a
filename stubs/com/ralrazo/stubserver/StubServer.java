// Stand-in for the app's back end (the API host earn-api.app-service.example, not reachable here):
// a small HTTP server on the JDK's com.sun.net.httpserver with Gson that answers every path
// CommonRepository's ApiService calls. Answers are computed from the request, the accounts it
// keeps in memory and the small data it ships (cities with station codes, a few train lines);
// festivals and solar terms come from cn.6tail:lunar. Wrapper: {"code", "msg", "data"}, code 200
// on success; an unknown TOKEN gets -101 "请登录", business errors -100.
package com.ralrazo.stubserver;

import com.google.gson.Gson;
import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubServer {

    public static final int SUCCESS = 200;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final int COIN_RATE = 10000;//金币兑换 1 元
    private static StubServer current;

    // 城市：名称、车站代码、拼音
    private static final String[][] CITIES = {
            {"北京", "BJP", "beijing"}, {"上海", "SHH", "shanghai"}, {"广州", "GZQ", "guangzhou"},
            {"深圳", "SZQ", "shenzhen"}, {"杭州", "HZH", "hangzhou"}, {"南京", "NJH", "nanjing"},
            {"武汉", "WHN", "wuhan"}, {"成都", "CDW", "chengdu"}, {"西安", "XAY", "xian"},
            {"天津", "TJP", "tianjin"}, {"济南", "JNK", "jinan"}, {"苏州", "SZH", "suzhou"},
            {"郑州", "ZZF", "zhengzhou"}, {"长沙", "CSQ", "changsha"}, {"重庆", "CQW", "chongqing"},
            {"合肥", "HFH", "hefei"}};

    // 线路：车站代码:里程，车次前缀与起始编号，速度 km/h，席别，始发时刻（两个方向相同）
    private static final Object[][] LINES = {
            {"BJP:0 TJP:120 JNK:406 NJH:1023 SZH:1237 SHH:1318", "G", 1, 280, "9MOW",
                    "06:30 07:00 07:35 08:00 09:00 10:00 11:00 12:00 13:00 14:00 15:00 16:00 17:00 18:00"},
            {"BJP:0 TJP:120 JNK:406 NJH:1023 SZH:1237 SHH:1318", "T", 109, 100, "1234W", "20:05"},
            {"BJP:0 ZZF:693 WHN:1229 CSQ:1591 GZQ:2298 SZQ:2400", "G", 71, 290, "9MOW",
                    "07:00 08:00 09:00 10:00 12:00 14:00"},
            {"BJP:0 ZZF:693 WHN:1229 CSQ:1591 GZQ:2298", "Z", 35, 110, "346", "12:35"},
            {"SHH:0 HZH:159", "G", 7301, 220, "MOW", "07:00 09:00 11:00 13:00 15:00 17:00 19:00"},
            {"XAY:0 CDW:658", "G", 307, 230, "9MOW", "08:00 12:00 16:00"},
            {"CDW:0 CQW:308", "G", 8501, 250, "MOW", "07:00 09:30 12:00 14:30 17:00 19:30"},
            {"NJH:0 HFH:157", "D", 3001, 180, "MOW", "08:10 13:10 18:10"}};

    private static final String SEAT_CODES = "9MOW13462";
    private static final String[] SEAT_FIELDS = {"shangwu", "yideng", "erdeng", "wuzuo", "yingzuo", "yingwo", "ruanwo", "ruanwo", "ruanzuo"};
    private static final String[] PRICE_KEYS = {"A9", "M", "O", "WZ", "A1", "A3", "A4", "A6", "A2"};
    private static final int[] CAPACITY = {10, 56, 500, 100, 600, 300, 72, 16, 80};
    private static final double[] RATE = {1.33, 0.71, 0.42, 0.42, 0.14, 0.25, 0.39, 0.62, 0.22};

    private final HttpServer server;
    private final ExecutorService executor = Executors.newFixedThreadPool(4);
    private final Gson gson = new Gson();
    private final List<Train> trains = new ArrayList<>();
    private final Map<String, Account> tokens = new HashMap<>();
    private final Set<String> loggedOutTokens = new HashSet<>();
    private final Map<String, Account> devices = new HashMap<>();
    private final List<String> records = new ArrayList<>();
    private final Map<String, List<Map<String, Object>>> countDownCache = new HashMap<>();
    private int nextUid = 10000001;

    private static final class Account {
        final String uid;
        final LocalDateTime createdAt = LocalDateTime.now();
        final Set<LocalDate> loginDays = new HashSet<>();
        final List<Map<String, Object>> coinLog = new ArrayList<>();
        final List<Map<String, Object>> rewardLog = new ArrayList<>();
        final Set<String> rewardTransIds = new HashSet<>();
        String wxOpenId;//绑定的微信
        LocalDateTime deleteAt;//注销生效时间，null 为未申请
        int coin;
        int riskAction;
        String registerId;

        Account(String uid) {
            this.uid = uid;
        }
    }

    private static final class Train {
        String code, trainNo, seatTypes;
        String[] stations;
        int[] km, minutes;//里程与到站分钟（相对始发）
        int depart;//始发分钟
        double speed;
    }

    /** error answer: code and msg, no data */
    private static final class Fail extends Exception {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private StubServer(int port) throws IOException {
        buildTrains();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        server.start();
    }

    /** Starts a fresh server (port 0 = any free port) and returns its base URL. */
    public static synchronized String start(int port) throws IOException {
        stop();
        current = new StubServer(port);
        return "http://127.0.0.1:" + current.server.getAddress().getPort() + "/";
    }

    public static synchronized void stop() {
        if (current != null) {
            current.server.stop(0);
            current.executor.shutdownNow();
            current = null;
        }
    }

    /** The logging / status calls received so far, as "path key=value ...". */
    public static synchronized List<String> records() {
        if (current == null) return Collections.emptyList();
        synchronized (current) {
            return new ArrayList<>(current.records);
        }
    }

    public static void main(String[] args) throws IOException {
        String url = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stub server at " + url + " (run the app with -Dapp.baseUrl=" + url + ")");
    }

    private void handle(HttpExchange ex) throws IOException {
        Map<String, Object> body = new LinkedHashMap<>();
        int status = 200;
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            Map<String, String> p = params(ex);
            Object data;
            synchronized (this) {
                data = answer(path, p, ex);
            }
            if (data == null) {
                status = 404;
            } else {
                body.put("code", SUCCESS);
                body.put("msg", "success");
                body.put("data", data);
            }
        } catch (Fail f) {
            body.put("code", f.code);
            body.put("msg", f.getMessage());
        } catch (RuntimeException e) {
            body.put("code", -100);
            body.put("msg", "参数错误");
        }
        byte[] out = (status == 404 ? "not found" : gson.toJson(body)).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        String query = ex.getRequestURI().getRawQuery();
        String form = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String part : ((query == null ? "" : query) + "&" + form).split("&")) {
            if (part.isEmpty()) continue;
            int i = part.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? part : part.substring(0, i), StandardCharsets.UTF_8);
            p.put(k, i < 0 ? "" : URLDecoder.decode(part.substring(i + 1), StandardCharsets.UTF_8));
        }
        return p;
    }

    /** The answer's data for a path; null for an unknown path. */
    private Object answer(String path, Map<String, String> p, HttpExchange ex) throws Fail {
        String appCode = header(ex, "APPCODE", "00000");
        if (path.equals("api/user/login")) return login(p, header(ex, "TOKEN", ""));
        if (!path.startsWith("api/")) return null;
        String token = header(ex, "TOKEN", "");
        Account a = tokens.get(token);
        if (a == null) {
            throw new Fail(-101, loggedOutTokens.contains(token) ? "登录已失效，请重新登录" : "请登录");
        }
        switch (path) {
            case "api/app/initData":
                return initData(a, appCode);
            case "api/app/systemCheck": {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("isRisk", a.riskAction == 1);
                String[] names = {"screenImageInfo", "screenVideoInfo", "twiceOpenScreenInfo", "splashInfo", "feedInfo", "fullInfo", "rewardInfo"};
                String[] slots = {"07", "08", "09", "01", "04", "02", "03"};
                for (int i = 0; i < names.length; i++) m.put(names[i], ad(appCode, slots[i]));
                return m;
            }
            case "api/wifi/toWifiPage":
            case "api/wifi/preData": {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("isInformationFlow", true);//信息流开启（非少广告模式）
                for (String k : new String[]{"isUsedWifiFluency", "isUsedWifiPreventNetwork", "isUsedWifiFlowProtection",
                        "isUsedWifiSystemNetwork", "isUsedWifiGuard", "isUsedActivity1", "isUsedWifiItem4_2",
                        "isUsedWifiItem4_4", "isUsedWifiItem4_5", "isUsedWifiItem4_6"}) {
                    m.put(k, false);
                }
                return m;
            }
            case "api/calendar/lunarCountDown":
                return countDown(Integer.parseInt(p.get("type")));
            case "api/user/baseInfo":
                return map("uid", a.uid, "coin", a.coin, "isBindWx", a.wxOpenId != null);
            case "api/coin/log":
                return a.coinLog;
            case "api/reward/hundredLog":
                return map("logs", a.rewardLog);
            case "api/coin/withdrawData":
                return map("coin", a.coin, "rate", COIN_RATE);
            case "api/coin/withdraw":
                withdraw(a, p);
                return new ArrayList<>();
            case "api/sign/preData":
                return map("signDays", a.loginDays.size(), "isSignToday", a.loginDays.contains(LocalDate.now()));
            case "api/reward/byActivity":
                return reward(a, p);
            case "api/user/loginOut":
                tokens.remove(token);
                loggedOutTokens.add(token);
                return new ArrayList<>();
            case "api/user/deleteSelf":
                if (a.deleteAt != null) throw new Fail(-100, "已申请注销");
                a.deleteAt = LocalDateTime.now().plusDays(7);
                return new ArrayList<>();
            case "api/user/cancelDeleteSelf":
                if (a.deleteAt == null) throw new Fail(-100, "没有待注销的申请");
                a.deleteAt = null;
                return new ArrayList<>();
            case "api/user/bindWx":
                if (!wxAppId(appCode).equals(p.get("wxAppId"))) throw new Fail(-100, "微信AppId错误");
                if (p.getOrDefault("code", "").isEmpty()) throw new Fail(-100, "微信授权失败");
                if (a.wxOpenId != null) throw new Fail(-100, "已绑定微信");
                a.wxOpenId = "o" + Integer.toHexString(p.get("code").hashCode());
                return new ArrayList<>();
            case "api/user/unbindAccount":
                if (a.wxOpenId == null) throw new Fail(-100, "未绑定微信");
                a.wxOpenId = null;
                return new ArrayList<>();
            case "api/push/bindRegId":
                a.registerId = p.get("registerId");
                record(path, p);
                return new ArrayList<>();
            case "api/risk/check":
                a.riskAction = p.getOrDefault("blackBox", "").isEmpty() ? 1 : 0;
                record(path, p);
                return map("actionType", a.riskAction);
            case "api/ad/initStatus":
            case "api/ad/failLog":
            case "api/ad/trace":
                record(path, p);
                return new ArrayList<>();
            case "api/train/cityList":
                return cityList(p.getOrDefault("key", "").trim());
            case "api/train/ticketList":
                return ticketList(p);
            case "api/train/priceInfo":
                return priceInfo(p);
            default:
                return null;
        }
    }

    private static String header(HttpExchange ex, String name, String def) {
        String v = ex.getRequestHeaders().getFirst(name);
        return v == null || v.isEmpty() ? def : v;
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private void record(String path, Map<String, String> p) {
        StringBuilder sb = new StringBuilder(path);
        new TreeMap<>(p).forEach((k, v) -> sb.append(' ').append(k).append('=').append(v));
        records.add(sb.toString());
    }

    // 游客登录：已登录的 TOKEN、设备 id（imei / androidId）或上次的 uid 找回账号，否则新建
    private Map<String, Object> login(Map<String, String> p, String token) {
        String device = first(p.get("imei"), p.get("androidId"));
        String key = device.isEmpty() ? "uid:" + p.getOrDefault("uid", "") : device;
        Account a = tokens.get(token);
        if (a == null) a = devices.get(key);
        if (a != null && a.deleteAt != null && !LocalDateTime.now().isBefore(a.deleteAt)) {
            a = null;//注销已生效
        }
        if (a == null) {
            a = new Account(String.valueOf(nextUid++));
            devices.put("uid:" + a.uid, a);
        }
        if (!key.equals("uid:")) devices.put(key, a);
        a.loginDays.add(LocalDate.now());
        String newToken = UUID.randomUUID().toString().replace("-", "");
        tokens.put(newToken, a);
        return map("token", newToken, "uid", a.uid, "weatherFocus", false,
                "isCreatedOver24Hours", a.createdAt.plusHours(24).isBefore(LocalDateTime.now()));
    }

    private static String first(String... values) {
        for (String v : values) if (v != null && !v.isEmpty()) return v;
        return "";
    }

    private static String wxAppId(String appCode) {
        return "wx" + UUID.nameUUIDFromBytes(appCode.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "").substring(0, 16);
    }

    // 广告位：代码位 = 9 + appCode + 位置编号
    private static Map<String, Object> ad(String appCode, String slot) {
        return map("adNetwork", 1, "adUnitId", "9" + appCode + slot, "openAppCodeId", "9" + appCode + "00");
    }

    private Map<String, Object> initData(Account a, String appCode) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("pangleLinkAppId", "8" + appCode);
        m.put("isApplyDelete", a.deleteAt != null);
        m.put("deleteTime", a.deleteAt == null ? "" : a.deleteAt.format(TIME));
        m.put("updateType", 0);
        m.put("downloadUrl", "");
        m.put("lowLimit", "0");
        m.put("lowOfficialInterval", "0");
        m.put("planId", "P" + appCode);
        m.put("isAudit", false);
        m.put("backToFrontTwice", 0);
        m.put("twiceOpenScreen", 0);
        m.put("lessAdInterval", 0);
        m.put("isLessAdLimit", false);
        m.put("officialInterval", 0);
        m.put("lessAdLimit", map("kpLimit", "", "rewardLimit", "", "cqpLimit", "", "xxlLimit", "", "cqpImgLimit", "", "cqpVideoLimit", ""));
        m.put("secondaryScreen", 0);
        m.put("isJlOfficial", 0);
        m.put("aliAppId", "2021" + appCode);
        m.put("wxAppId", wxAppId(appCode));
        m.put("gromoreAppId", "5" + appCode);
        m.put("ksAppId", "6" + appCode);
        m.put("ylhAppId", "7" + appCode);
        m.put("adInfo", ad(appCode, "01"));
        m.put("fullAdInfo", ad(appCode, "02"));
        m.put("adInfo3", ad(appCode, "03"));
        m.put("adInfo4", ad(appCode, "04"));
        m.put("xxlLowInfo", ad(appCode, "05"));
        m.put("screenLowInfo", ad(appCode, "06"));
        m.put("wxTransferNotice", "提现将在1-3个工作日内到账");
        m.put("lessAd", false);
        m.put("transparencyPlanSwitch", 0);
        m.put("isAlive", false);
        m.put("isRealAuth", a.wxOpenId != null);
        m.put("isRiskOpen", true);
        m.put("withdrawPlatformType", 1);
        m.put("jPush", true);
        m.put("showSplashTimes", 1);
        m.put("showSplashSeconds", 3);
        return m;
    }

    private Map<String, Object> reward(Account a, Map<String, String> p) throws Fail {
        String transId = p.getOrDefault("transId", "");
        if (transId.isEmpty()) throw new Fail(-100, "参数错误");
        if (!a.rewardTransIds.add(transId)) throw new Fail(-100, "奖励已领取");
        int coin = Math.max(1, (int) Math.round(Double.parseDouble(p.get("ecpm"))));
        String name = p.getOrDefault("activityName", "");
        a.coin += coin;
        String now = LocalDateTime.now().format(TIME);
        a.rewardLog.add(0, map("activityName", name, "coin", coin, "time", now));
        a.coinLog.add(0, map("title", name, "coin", coin, "time", now));
        return map("coin", coin, "totalCoin", a.coin);
    }

    private void withdraw(Account a, Map<String, String> p) throws Fail {
        int num = Integer.parseInt(p.get("withdrawCoinNum"));
        if (num <= 0 || num > a.coin) throw new Fail(-100, "金币不足");
        if (Math.abs(Double.parseDouble(p.get("withdrawAmount")) - num / (double) COIN_RATE) > 0.005) {
            throw new Fail(-100, "提现金额错误");
        }
        if (a.wxOpenId == null) throw new Fail(-100, "请先绑定微信");
        a.coin -= num;
        a.coinLog.add(0, map("title", "提现", "coin", -num, "time", LocalDateTime.now().format(TIME)));
    }

    // type 0：一年内的节日（农历节日、公历节日、清明）；type 1：接下来的 24 个节气
    private List<Map<String, Object>> countDown(int type) throws Fail {
        if (type != 0 && type != 1) throw new Fail(-100, "type错误");
        LocalDate today = LocalDate.now();
        String cacheKey = today + "/" + type;
        List<Map<String, Object>> cached = countDownCache.get(cacheKey);
        if (cached != null) return cached;
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < 366 && !(type == 1 && list.size() >= 24); i++) {
            LocalDate d = today.plusDays(i);
            Lunar lunar = Solar.fromYmd(d.getYear(), d.getMonthValue(), d.getDayOfMonth()).getLunar();
            List<String> names = new ArrayList<>();
            String jieQi = lunar.getJieQi();
            if (type == 1) {
                if (!jieQi.isEmpty()) names.add(jieQi);
            } else {
                names.addAll(lunar.getFestivals());
                for (String f : lunar.getSolar().getFestivals()) {
                    if (f.endsWith("节") || f.endsWith("夜")) names.add(f);
                }
                if (jieQi.equals("清明")) names.add("清明节");
            }
            for (String name : names) {
                list.add(map("date", d.toString(), "name", name, "spaceDays", i, "imgUrl", ""));
            }
        }
        countDownCache.put(cacheKey, list);
        return list;
    }

    // 按首字母分组的城市，key 匹配名称、拼音前缀或车站代码前缀
    private Map<String, Object> cityList(String key) {
        TreeMap<String, List<Map<String, Object>>> groups = new TreeMap<>();
        for (String[] c : CITIES) {
            if (key.isEmpty() || c[0].contains(key) || c[2].startsWith(key.toLowerCase())
                    || c[1].startsWith(key.toUpperCase())) {
                groups.computeIfAbsent(c[2].substring(0, 1).toUpperCase(), k -> new ArrayList<>())
                        .add(map("cityCode", c[1], "cityName", c[0]));
            }
        }
        List<Map<String, Object>> letterData = new ArrayList<>();
        groups.forEach((letter, list) -> letterData.add(map("letter", letter, "list", list)));
        return map("letterArr", new ArrayList<>(groups.keySet()), "letterData", letterData);
    }

    private static String cityName(String code) {
        for (String[] c : CITIES) if (c[1].equals(code)) return c[0];
        return code;
    }

    private static int stationIndex(Train t, String station) {
        for (int i = 0; i < t.stations.length; i++) {
            if (t.stations[i].equals(station) || cityName(t.stations[i]).equals(station)) return i;
        }
        return -1;
    }

    private void buildTrains() {
        for (Object[] line : LINES) {
            String[] stops = ((String) line[0]).split(" ");
            int n = stops.length;
            String[] codes = new String[n];
            int[] km = new int[n];
            for (int i = 0; i < n; i++) {
                codes[i] = stops[i].split(":")[0];
                km[i] = Integer.parseInt(stops[i].split(":")[1]);
            }
            String[] departs = ((String) line[5]).split(" ");
            for (int dir = 0; dir < 2; dir++) {
                for (int j = 0; j < departs.length; j++) {
                    Train t = new Train();
                    t.code = line[1] + String.valueOf((int) line[2] + 2 * j + dir);
                    t.trainNo = "24" + String.format("%6s", t.code).replace(' ', '0') + "0C";
                    t.seatTypes = (String) line[4];
                    t.speed = (int) line[3];
                    t.stations = new String[n];
                    t.km = new int[n];
                    t.minutes = new int[n];
                    for (int i = 0; i < n; i++) {
                        int src = dir == 0 ? i : n - 1 - i;
                        t.stations[i] = codes[src];
                        t.km[i] = dir == 0 ? km[src] : km[n - 1] - km[src];
                        t.minutes[i] = (int) Math.round(t.km[i] * 60 / t.speed) + 4 * i;//每个中间站停 4 分钟
                    }
                    String[] hm = departs[j].split(":");
                    t.depart = Integer.parseInt(hm[0]) * 60 + Integer.parseInt(hm[1]);
                    trains.add(t);
                }
            }
        }
    }

    private static String clock(int minutes) {
        return String.format("%02d:%02d", minutes / 60 % 24, minutes % 60);
    }

    // 某车次某天某席别的余票：越临近发车越少，部分为 0
    private static String remain(Train t, LocalDate date, int daysAhead, int seat) {
        int h = Math.abs((t.code + date + SEAT_CODES.charAt(seat)).hashCode()) % 100;
        if (h < 15) return "0";
        double left = CAPACITY[seat] * (0.2 + 0.8 * daysAhead / 14.0) * h / 100.0;
        return String.valueOf(Math.max(1, (int) left));
    }

    private List<Map<String, Object>> ticketList(Map<String, String> p) {
        LocalDate date = LocalDate.parse(p.get("date"));
        long daysAhead = ChronoUnit.DAYS.between(LocalDate.now(), date);
        boolean gd = "1".equals(p.get("isGd"));
        int pageNo = Math.max(1, Integer.parseInt(p.getOrDefault("pageNo", "1")));
        int pageSize = Integer.parseInt(p.getOrDefault("pageSize", "10"));
        if (pageSize <= 0) pageSize = 10;
        List<Map<String, Object>> all = new ArrayList<>();
        if (daysAhead < 0 || daysAhead > 14) return all;//不在预售期内
        List<Train> found = new ArrayList<>();
        for (Train t : trains) {
            int from = stationIndex(t, p.getOrDefault("fromStation", ""));
            int to = stationIndex(t, p.getOrDefault("toStation", ""));
            if (from >= 0 && to > from && (!gd || "GDC".indexOf(t.code.charAt(0)) >= 0)) found.add(t);
        }
        found.sort((x, y) -> Integer.compare(x.depart + x.minutes[stationIndex(x, p.get("fromStation"))],
                y.depart + y.minutes[stationIndex(y, p.get("fromStation"))]));
        for (Train t : found) {
            int from = stationIndex(t, p.get("fromStation"));
            int to = stationIndex(t, p.get("toStation"));
            int cost = t.minutes[to] - t.minutes[from];
            Map<String, Object> m = map("trainNo", t.trainNo, "trainCode", t.code,
                    "startStation", cityName(t.stations[from]), "endStation", cityName(t.stations[to]),
                    "startTime", clock(t.depart + t.minutes[from]), "endTime", clock(t.depart + t.minutes[to]),
                    "totalTime", cost / 60 + "小时" + cost % 60 + "分", "seatType", t.seatTypes,
                    "fromStationNo", String.format("%02d", from + 1), "toStationNo", String.format("%02d", to + 1));
            for (int s = 0; s < SEAT_CODES.length(); s++) {
                if (t.seatTypes.indexOf(SEAT_CODES.charAt(s)) >= 0) {
                    m.put(SEAT_FIELDS[s], remain(t, date, (int) daysAhead, s));
                }
            }
            all.add(m);
        }
        int start = (pageNo - 1) * pageSize;
        return start >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(start, Math.min(all.size(), start + pageSize)));
    }

    // 票价：区间里程 × 席别费率，取 0.5 元整
    private Map<String, Object> priceInfo(Map<String, String> p) throws Fail {
        Train train = null;
        for (Train t : trains) if (t.trainNo.equals(p.get("trainNo"))) train = t;
        if (train == null) throw new Fail(-100, "车次不存在");
        int from = Integer.parseInt(p.get("fromStationNo")) - 1;
        int to = Integer.parseInt(p.get("toStationNo")) - 1;
        if (from < 0 || to >= train.stations.length || to <= from) throw new Fail(-100, "车站错误");
        String wanted = p.getOrDefault("seatType", "");
        Map<String, Object> m = new LinkedHashMap<>();
        for (int s = 0; s < SEAT_CODES.length(); s++) {
            char c = SEAT_CODES.charAt(s);
            if (train.seatTypes.indexOf(c) < 0 || (!wanted.isEmpty() && wanted.indexOf(c) < 0)) continue;
            double rate = c == 'W' && train.seatTypes.indexOf('1') >= 0 ? RATE[4] : RATE[s];//普速无座同硬座
            m.put(PRICE_KEYS[s], String.format(Locale.ROOT, "%.1f", Math.round((train.km[to] - train.km[from]) * rate * 2) / 2.0));
        }
        return m;
    }
}
