/*
 * Stand-in for the app's backend (the server behind the /pages/...do endpoints, which can't be had):
 * the in-memory data it keeps (users, shops, cloths, tags, buys, replies, relations, outbox codes,
 * uploads, banners, ads) with a small seed. BackendServer answers the app's requests from it.
 */
package com.bramerix.backend;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

import javax.imageio.ImageIO;

/**
 * Builds every record at construction, in an order the code depends on: the tag tree is seeded
 * before the ads call tagArray, and the seeded images go into files before cloths, buys and users
 * refer to their paths. Record ids come from one counter whose first value is 1001, while the
 * seeded tag leaves are numbered 101 to 120 by a separate counter. tagArray prunes in place, but
 * it prunes the fresh copy that tagsFor returns, so the shared tagTree and customTags stay as they
 * were. sameColour decodes each comma-separated imgUrl path from files and keeps a row when any of
 * its images comes within SAME_COLOUR of the query image's mean colour.
 */
public class BackendStore {

    /** Records are JSON-ready maps; ids are numeric strings. */
    public final Map<String, Map<String, Object>> users = new LinkedHashMap<>();
    /** userId -> md5 hex of the password (the app sends md5(password)). */
    public final Map<String, String> passwords = new HashMap<>();
    public final Map<String, Map<String, Object>> cloths = new LinkedHashMap<>();
    public final Map<String, Map<String, Object>> buys = new LinkedHashMap<>();
    /** BuyUser records: replies (type reply) and clicks (type click) on buys. */
    public final List<Map<String, Object>> buyUsers = new ArrayList<>();
    /** ClothUser records: type favorite / click. */
    public final List<Map<String, Object>> clothUsers = new ArrayList<>();
    /** UserUser records: type favorite / click. */
    public final List<Map<String, Object>> userUsers = new ArrayList<>();
    public final List<Map<String, Object>> commonClicks = new ArrayList<>();
    public final List<Map<String, Object>> feedbacks = new ArrayList<>();
    public final List<Map<String, Object>> shares = new ArrayList<>();
    public final List<Map<String, Object>> payNotifies = new ArrayList<>();
    public final List<Map<String, Object>> banners = new ArrayList<>();
    public final List<Map<String, Object>> ads = new ArrayList<>();
    public final List<Map<String, Object>> posts = new ArrayList<>();
    /** The web pages page.html?name=... serves: name -> title. */
    public final Map<String, String> pages = new HashMap<>();
    /** The system tag tree: root -> category -> group -> leaf. */
    public final List<Map<String, Object>> tagTree = new ArrayList<>();
    /** Custom tags a user added: userId -> list of {pid, tag(leaf map)}. */
    public final Map<String, List<Map<String, Object>>> customTags = new HashMap<>();
    /** Outbox: phone -> the last code issued. */
    public final Map<String, String> outbox = new HashMap<>();
    /** Uploaded and seeded files: path (/upload/...) -> bytes. */
    public final Map<String, byte[]> files = new HashMap<>();
    public final Map<String, String> fileTypes = new HashMap<>();

    private final AtomicLong ids = new AtomicLong(1000);

    public BackendStore() {
        seed();
    }

    public String nextId() {
        return String.valueOf(ids.incrementAndGet());
    }

    public static String md5(String s) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] b = md.digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte x : b) {
                sb.append(Integer.toHexString((x & 0xFF) | 0x100).substring(1, 3));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Same shape as a java.util.Date serialized by Gson's reflective adapter (TimeSmash). */
    public static Map<String, Object> timeSmash(long ms) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(ms);
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("date", c.get(Calendar.DAY_OF_MONTH));
        t.put("day", c.get(Calendar.DAY_OF_WEEK) - 1);
        t.put("hours", c.get(Calendar.HOUR_OF_DAY));
        t.put("minutes", c.get(Calendar.MINUTE));
        t.put("month", c.get(Calendar.MONTH));
        t.put("seconds", c.get(Calendar.SECOND));
        t.put("time", ms);
        t.put("timezoneOffset", -c.getTimeZone().getOffset(ms) / 60000);
        t.put("year", c.get(Calendar.YEAR) - 1900);
        return t;
    }

    public static String timeString(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
    }

    /** Sets createTime/editTime (+ strings) and the internal _created stamp. */
    public static void stamp(Map<String, Object> rec, long ms, boolean created) {
        if (created) {
            rec.put("_created", ms);
            rec.put("createTime", timeSmash(ms));
            rec.put("createTimeString", timeString(ms));
        }
        rec.put("editTime", timeSmash(ms));
        rec.put("editTimeString", timeString(ms));
    }

    public String storeFile(String name, byte[] data, String type) {
        String ext = name != null && name.lastIndexOf('.') > 0 ? name.substring(name.lastIndexOf('.')) : ".jpg";
        String path = "/upload/" + nextId() + ext;
        files.put(path, data);
        fileTypes.put(path, type);
        return path;
    }

    // ------------------------------------------------------------------ image search

    /** Largest RGB distance between two mean colours that still counts as the same colour. */
    public static final double SAME_COLOUR = 16;

    /** Mean colour {r, g, b} of a stored image, or null when it is missing or can't be decoded. */
    public double[] meanColour(String path) {
        byte[] data = path == null ? null : files.get(path);
        BufferedImage img = null;
        try {
            img = data == null ? null : ImageIO.read(new java.io.ByteArrayInputStream(data));
        } catch (IOException e) {
            img = null;
        }
        if (img == null) {
            return null;
        }
        double[] sum = new double[3];
        for (int x = 0; x < img.getWidth(); x++) {
            for (int y = 0; y < img.getHeight(); y++) {
                int rgb = img.getRGB(x, y);
                sum[0] += (rgb >> 16) & 0xFF;
                sum[1] += (rgb >> 8) & 0xFF;
                sum[2] += rgb & 0xFF;
            }
        }
        int n = img.getWidth() * img.getHeight();
        return new double[] {sum[0] / n, sum[1] / n, sum[2] / n};
    }

    /**
     * The cloths (rows with imgUrl) with an image whose mean colour is within SAME_COLOUR of the
     * image at path, nearest first.
     */
    public List<Map<String, Object>> sameColour(List<Map<String, Object>> rows, String path) {
        double[] wanted = meanColour(path);
        Map<Map<String, Object>, Double> near = new LinkedHashMap<>();
        for (Map<String, Object> row : rows) {
            for (String img : wanted == null ? new ArrayList<String>() : split((String) row.get("imgUrl"))) {
                double[] c = meanColour(img);
                if (c != null) {
                    double d = Math.sqrt(Math.pow(c[0] - wanted[0], 2) + Math.pow(c[1] - wanted[1], 2)
                            + Math.pow(c[2] - wanted[2], 2));
                    if (d <= SAME_COLOUR && (!near.containsKey(row) || d < near.get(row))) {
                        near.put(row, d);
                    }
                }
            }
        }
        List<Map<String, Object>> out = new ArrayList<>(near.keySet());
        out.sort((a, b) -> Double.compare(near.get(a), near.get(b)));
        return out;
    }

    // ------------------------------------------------------------------ users

    public Map<String, Object> userByName(String name) {
        for (Map<String, Object> u : users.values()) {
            if (name != null && name.equals(u.get("name"))) {
                return u;
            }
        }
        return null;
    }

    public Map<String, Object> addUser(String phone, String password, int type, String nick, String company,
            String province, String city) {
        String id = nextId();
        Map<String, Object> u = new LinkedHashMap<>();
        u.put("id", id);
        u.put("name", phone);
        u.put("phone", phone);
        u.put("tel", phone);
        u.put("nickName", nick);
        u.put("userName", nick);
        u.put("type", type);
        u.put("level", type == 1 ? 3 : 1);
        u.put("rating", type == 1 ? 5 : 0);
        u.put("status", "1");
        u.put("headUrl", "");
        u.put("shopUrl", "");
        u.put("imgUrl", "");
        u.put("logo", "");
        u.put("company", company);
        u.put("myCompany", company);
        u.put("bussinessType", type == 1 ? "面料" : "");
        u.put("job", "");
        u.put("desc", "");
        u.put("descr", "");
        u.put("province", province);
        u.put("city", city);
        u.put("addr", "");
        u.put("myProvince", province);
        u.put("myCity", city);
        u.put("myArea", "");
        u.put("myAddr", "");
        u.put("x", 0.0);
        u.put("y", 0.0);
        stamp(u, System.currentTimeMillis(), true);
        users.put(id, u);
        passwords.put(id, md5(password == null ? "" : password));
        return u;
    }

    // ------------------------------------------------------------------ tags

    private Map<String, Object> tag(String id, String name, int type) {
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("id", id);
        t.put("name", name);
        t.put("icon", "");
        t.put("type", type);
        t.put("total", 0);
        t.put("value", new ArrayList<Map<String, Object>>());
        return t;
    }

    @SuppressWarnings("unchecked")
    public static List<Map<String, Object>> children(Map<String, Object> t) {
        return (List<Map<String, Object>>) t.get("value");
    }

    /** Deep copy of a tag tree. */
    public static List<Map<String, Object>> copyTree(List<Map<String, Object>> tree) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> t : tree) {
            Map<String, Object> c = new LinkedHashMap<>(t);
            c.put("value", copyTree(children(t)));
            out.add(c);
        }
        return out;
    }

    public static Map<String, Object> findTag(List<Map<String, Object>> tree, String id) {
        for (Map<String, Object> t : tree) {
            if (t.get("id").equals(id)) {
                return t;
            }
            Map<String, Object> f = findTag(children(t), id);
            if (f != null) {
                return f;
            }
        }
        return null;
    }

    /** The system tree, plus the custom tags of userId when given. */
    @SuppressWarnings("unchecked")
    public List<Map<String, Object>> tagsFor(String userId) {
        List<Map<String, Object>> tree = copyTree(tagTree);
        if (userId != null && customTags.containsKey(userId)) {
            for (Map<String, Object> c : customTags.get(userId)) {
                Map<String, Object> group = findTag(tree, (String) c.get("pid"));
                if (group != null) {
                    children(group).add(new LinkedHashMap<>((Map<String, Object>) c.get("tag")));
                }
            }
        }
        return tree;
    }

    /**
     * Prunes the tree (with userId's custom tags) down to the given leaf ids: the shape a cloth's or
     * buy's tagArray has (root -> category -> group -> chosen leaves).
     */
    public List<Map<String, Object>> tagArray(String tagIds, String userId) {
        Set<String> wanted = new HashSet<>(split(tagIds));
        return prune(tagsFor(userId), wanted);
    }

    private List<Map<String, Object>> prune(List<Map<String, Object>> tree, Set<String> wanted) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> t : tree) {
            List<Map<String, Object>> kids = children(t);
            if (kids.isEmpty()) {
                if (wanted.contains(t.get("id"))) {
                    out.add(t);
                }
            } else {
                List<Map<String, Object>> kept = prune(kids, wanted);
                if (!kept.isEmpty() || wanted.contains(t.get("id"))) {
                    t.put("value", kept);
                    out.add(t);
                }
            }
        }
        return out;
    }

    /** Every tag id (any level) and name under the tree, for search. */
    public static void collectTags(List<Map<String, Object>> tree, List<Map<String, Object>> out) {
        for (Map<String, Object> t : tree) {
            out.add(t);
            collectTags(children(t), out);
        }
    }

    public static List<String> split(String s) {
        List<String> out = new ArrayList<>();
        if (s != null) {
            for (String p : s.split(",")) {
                if (!p.trim().isEmpty()) {
                    out.add(p.trim());
                }
            }
        }
        return out;
    }

    // ------------------------------------------------------------------ seed

    private byte[] png(Color color) {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                img.setRGB(x, y, ((x / 8 + y / 8) % 2 == 0 ? color : color.darker()).getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            return new byte[0];
        }
        return out.toByteArray();
    }

    private String seedImage(String name, Color color) {
        String path = "/upload/seed/" + name + ".png";
        files.put(path, png(color));
        fileTypes.put(path, "image/png");
        return path;
    }

    private int leafId = 100;

    private void group(Map<String, Object> category, String name, int type, String... leaves) {
        Map<String, Object> g = tag(category.get("id") + "-" + name, name, type);
        for (String leaf : leaves) {
            children(g).add(tag(String.valueOf(++leafId), leaf, 0));
        }
        children(category).add(g);
    }

    private void seedTags() {
        Map<String, Object> fabric = tag("面料", "面料", 0);
        Map<String, Object> woven = tag("面料-梭织", "梭织", 1);
        group(woven, "成分", 1, "棉", "涤纶", "真丝", "亚麻");       // 101-104
        group(woven, "工艺", 2, "平纹", "斜纹", "提花");             // 105-107
        group(woven, "用途", 1, "衬衫", "西装", "连衣裙");           // 108-110
        Map<String, Object> knit = tag("面料-针织", "针织", 1);
        group(knit, "成分", 1, "棉", "莫代尔", "氨纶");              // 111-113
        group(knit, "用途", 1, "T恤", "卫衣");                      // 114-115
        children(fabric).add(woven);
        children(fabric).add(knit);
        Map<String, Object> accessory = tag("辅料", "辅料", 0);
        Map<String, Object> button = tag("辅料-纽扣", "纽扣", 1);
        group(button, "材质", 1, "树脂", "金属", "贝壳");            // 116-118
        Map<String, Object> zipper = tag("辅料-拉链", "拉链", 1);
        group(zipper, "材质", 1, "尼龙", "金属");                   // 119-120
        children(accessory).add(button);
        children(accessory).add(zipper);
        tagTree.add(fabric);
        tagTree.add(accessory);
    }

    private Map<String, Object> addCloth(Map<String, Object> seller, String title, String type, String tags,
            String price, int category, String img, long created) {
        String id = nextId();
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("id", id);
        c.put("uuid", "cloth-" + id);
        c.put("title", title);
        c.put("name", "NO." + id);
        c.put("type", type);
        c.put("tag", tags);
        c.put("price", price);
        c.put("priceUnit", category == 0 ? "元/米" : "元/个");
        c.put("category", category);
        c.put("imgUrl", img);
        c.put("userId", seller.get("id"));
        c.put("status", 1);
        c.put("rating", 4);
        c.put("width", category == 0 ? "150cm" : "");
        c.put("weight", category == 0 ? "120g/m2" : "");
        c.put("composition", "");
        c.put("loc", seller.get("city"));
        c.put("area", seller.get("province"));
        c.put("onDate", timeString(created));
        c.put("canAskfor", 1);
        stamp(c, created, true);
        cloths.put(id, c);
        return c;
    }

    public Map<String, Object> addBuy(Map<String, Object> buyer, String title, String content, String tags, int num,
            String unit, String img, long created) {
        String id = nextId();
        Map<String, Object> b = new LinkedHashMap<>();
        b.put("id", id);
        b.put("id2", Long.parseLong(id));
        b.put("name", "QG" + id);
        b.put("title", title);
        b.put("content", content);
        b.put("tags", tags);
        b.put("num", num);
        b.put("numUnit", unit);
        b.put("imgUrl", img);
        b.put("voiceUrl", "");
        b.put("voiceTime", 0);
        b.put("status", 1);
        b.put("category", 0);
        b.put("type", "0");
        b.put("tel", buyer.get("name"));
        b.put("showContact", 1);
        b.put("loc", buyer.get("city"));
        b.put("x", 0.0);
        b.put("y", 0.0);
        b.put("userId", buyer.get("id"));
        b.put("_top", created);
        b.put("topTimeString", timeString(created));
        stamp(b, created, true);
        buys.put(id, b);
        return b;
    }

    /** A seller's reply (BuyUser, type reply, not yet viewed) to a buy. */
    public Map<String, Object> addReply(String buyId, String sellerId, String content, String price, String img) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("id", nextId());
        r.put("buyId", buyId);
        r.put("userId", sellerId);
        r.put("type", "reply");
        r.put("content", content);
        r.put("price", price);
        r.put("priceUnit", "元/米");
        r.put("imgUrl", img == null ? "" : img);
        r.put("status", 0);
        r.put("isView", 0);
        r.put("ownStatus", 0);
        stamp(r, System.currentTimeMillis(), true);
        buyUsers.add(r);
        return r;
    }

    private void seed() {
        seedTags();
        String[] imgs = {
                seedImage("cloth1", new Color(0xC0392B)), seedImage("cloth2", new Color(0x2980B9)),
                seedImage("cloth3", new Color(0x27AE60)), seedImage("cloth4", new Color(0x8E44AD)),
                seedImage("cloth5", new Color(0xF39C12)), seedImage("cloth6", new Color(0x16A085)),
        };
        String head = seedImage("head", new Color(0x7F8C8D));
        String banner1 = seedImage("banner1", new Color(0xE74C3C));
        String banner2 = seedImage("banner2", new Color(0x3498DB));

        Map<String, Object> buyer1 = addUser("13800000001", "buyer123", 0, "小王", "王氏服饰", "浙江", "杭州");
        Map<String, Object> buyer2 = addUser("13800000002", "buyer456", 0, "小李", "李记制衣", "广东", "广州");
        Map<String, Object> s1 = addUser("13900000001", "seller123", 1, "华纺布业", "绍兴华纺布业有限公司", "浙江", "绍兴");
        Map<String, Object> s2 = addUser("13900000002", "seller123", 1, "锦绣面料", "广州锦绣面料行", "广东", "广州");
        Map<String, Object> s3 = addUser("13900000003", "seller123", 1, "丝绸坊", "苏州丝绸坊", "江苏", "苏州");
        for (Map<String, Object> s : Arrays.asList(s1, s2, s3)) {
            s.put("headUrl", head);
            s.put("shopUrl", imgs[0]);
            s.put("logo", head);
            s.put("desc", s.get("company") + "，常年供应各类面辅料。");
            s.put("descr", s.get("desc"));
            s.put("addr", s.get("city") + "市中国轻纺城");
        }

        long now = System.currentTimeMillis();
        long day = 24L * 3600 * 1000;
        addCloth(s1, "全棉平纹衬衫布", "梭织", "101,105,108", "18.5", 0, imgs[0] + "," + imgs[1], now - 9 * day);
        addCloth(s1, "涤纶斜纹西装面料", "梭织", "102,106,109", "26", 0, imgs[1], now - 8 * day);
        addCloth(s2, "莫代尔针织T恤布", "针织", "112,114", "32", 0, imgs[2], now - 7 * day);
        addCloth(s2, "棉氨纶卫衣布", "针织", "111,113,115", "28", 0, imgs[3], now - 6 * day);
        addCloth(s3, "真丝提花连衣裙面料", "梭织", "103,107,110", "88", 0, imgs[4], now - 5 * day);
        addCloth(s3, "亚麻平纹衬衫布", "梭织", "104,105,108", "35", 0, imgs[5], now - 4 * day);
        addCloth(s1, "树脂四眼纽扣", "纽扣", "116", "0.2", 1, imgs[3], now - 3 * day);
        addCloth(s2, "金属拉链", "拉链", "120", "1.5", 1, imgs[5], now - 2 * day);

        Map<String, Object> b1 = addBuy(buyer1, "求购全棉衬衫布", "需要全棉平纹衬衫布，幅宽150cm", "101,105,108", 500, "米",
                imgs[0], now - 3 * day);
        addBuy(buyer1, "求购针织T恤布", "莫代尔针织布，颜色白色", "112,114", 1000, "米", imgs[2], now - 2 * day);
        addBuy(buyer2, "求购树脂纽扣", "四眼树脂扣 18L", "116", 20000, "个", "", now - day);
        addReply((String) b1.get("id"), (String) s1.get("id"), "我们有现货，欢迎来看样", "18", imgs[0]);
        addReply((String) b1.get("id"), (String) s3.get("id"), "可以定做，七天交货", "20", "");

        Map<String, Object> ban1 = new LinkedHashMap<>();
        ban1.put("img", banner1);
        ban1.put("link", "page.html?name=cotton");
        ban1.put("name", "全棉专场");
        banners.add(ban1);
        Map<String, Object> ban2 = new LinkedHashMap<>();
        ban2.put("img", banner2);
        ban2.put("link", "page.html?name=trims");
        ban2.put("name", "辅料专场");
        banners.add(ban2);
        pages.put("cotton", "全棉专场");
        pages.put("trims", "辅料专场");
        pages.put("agreement", "用户协议");
        pages.put("protocol", "订单协议");

        String[][] adRows = {
                {"梭织", "梭织面料", "衬衫西装一站采购", "/pages/Cloth/list.do?type=梭织", "101", "0"},
                {"针织", "针织面料", "T恤卫衣好面料", "/pages/Cloth/list.do?type=针织", "112", "2"},
                {"辅料", "纽扣拉链", "辅料配齐", "/pages/Cloth/list.do?category=1", "116", "3"},
        };
        for (String[] r : adRows) {
            Map<String, Object> ad = new LinkedHashMap<>();
            ad.put("name", r[0]);
            ad.put("h1", r[1]);
            ad.put("h2", r[2]);
            ad.put("link", r[3]);
            ad.put("img", imgs[Integer.parseInt(r[5])]);
            ad.put("tagArray", tagArray(r[4], null));
            ads.add(ad);
        }

        String[] postNames = {"如何发布求购", "面料成分怎么看"};
        for (String p : postNames) {
            Map<String, Object> post = new LinkedHashMap<>();
            post.put("id", nextId());
            post.put("chName", p);
            post.put("name", "guide");
            stamp(post, now, true);
            posts.add(post);
        }
    }
}
