// Stand-in for the app's content server, which can't be had: the REST API behind the
// hosts in the app's URLs (api.example, api-host.example, app-backend.example, collage-api.example,
// content.example, frames-api.example, images.example, images-host.example, media.example,
// media-api.example, search.example, versions.example and the fixed IP of the categories call).
// Every host serves the same API. It answers requests in proxy form (absolute URI in the request
// line), so the app reaches it through the JVM's http.proxyHost=127.0.0.1 / http.proxyPort=<port>
// settings and no request leaves the machine. Uses only the JDK.
package contentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Serves, from the catalogue below:
 * <ul>
 * <li>GET /api/v1/categories: every category, {"status":"success","data":[{"_id","__v","categoryName","caption","orientation","thumbnail"}]}</li>
 * <li>GET /api/v1/sub-categories/&lt;categoryId&gt;: that category's sub-categories, {"status","data":[{"_id","__v","subCategoryName","thumbnail"}]}</li>
 * <li>GET /api/v1/sub-categories/images/&lt;subCategoryId&gt;: that sub-category's images, {"status","data":[{"_id","thumbnail","photoData":{key:file,...}}]}</li>
 * <li>GET /api/v1/image/&lt;name&gt;: a PNG placeholder (a solid coloured shape) for each file name the lists give</li>
 * <li>GET /api/v1/query: one search row per sub-category, {"results":[{"categoryName","categoryThumbnail","subCategoryId","subCategoryName","subCategoryThumbnail"}]}</li>
 * <li>GET /versions.xml: {@code <apps><app><name/><version/></app></apps>}</li>
 * </ul>
 * An unknown category or sub-category id gets an empty data list; an unknown image or path gets 404.
 */
public class ContentServer {

    /**
     * Categories: _id, categoryName, caption, orientation. The app hides "Stickers" and those with
     * caption testing_category from the home grid; it takes the ids of Stickers, Face Edit, Rainbow,
     * meme and collage for its tools, and the dailynotifications_<label> ones become reminders.
     */
    static final String[][] CATEGORIES = {
            {"c01", "Birthday", "Frames for birthday wishes", "portrait"},
            {"c02", "Nature", "Landscapes around your photo", "landscape"},
            {"c03", "Alphabets", "Your photo inside a letter", "square"},
            {"c04", "Love", "Hearts for the one you love", "portrait"},
            {"c05", "Greetings", "Good wishes for every day", "landscape"},
            {"c06", "Stickers", "Stickers for your photos", "square"},
            {"c07", "Face Edit", "testing_category", "square"},
            {"c08", "Rainbow", "testing_category", "square"},
            {"c09", "meme", "testing_category", "square"},
            {"c10", "collage", "testing_category", "square"},
            {"c11", "dailynotifications_morning", "testing_category", "portrait"},
            {"c12", "dailynotifications_evening", "testing_category", "landscape"},
            {"c13", "Video_Stickers", "testing_category", "square"},
    };

    /**
     * Sub-categories: _id, category _id, subCategoryName, keys, number of images. Image i's
     * photoData takes the i-th '|'-separated entry of keys (cycling), and each '+'-separated key
     * of that entry maps to its own file: "portrait" gives {"portrait":"<image>_portrait.png"},
     * "mask+full" gives {"mask":"<image>_mask.png","full":"<image>_full.png"}.
     */
    static final String[][] SUB_CATEGORIES = {
            {"s0101", "c01", "Kids", "portrait", "8"},
            {"s0102", "c01", "Cakes", "portrait", "3"},
            {"s0103", "c01", "Balloons", "mask+full", "3"},
            {"s0201", "c02", "Mountains", "landscape", "4"},
            {"s0202", "c02", "Beach", "landscape", "3"},
            {"s0203", "c02", "Forest", "bottom+top", "3"},
            {"s0301", "c03", "Letters", "alphabet", "6"},
            {"s0401", "c04", "Hearts", "portrait", "8"},
            {"s0501", "c05", "Good Morning", "landscape", "3"},
            {"s0601", "c06", "Emoji", "original", "6"},
            {"s0602", "c06", "Hats", "original", "4"},
            {"s0701", "c07", "Face Items", "glasses|glasses|glasses|hats|hats|mustache|mustache", "7"},
            {"s0801", "c08", "Rainbows", "rainbow", "4"},
            {"s0901", "c09", "meme", "surprised|thinking|laughing|crying", "4"},
            {"s1001", "c10", "collage_icons", "two_collage_1|two_collage_2|two_collage_3|two_collage_4"
                    + "|three_collage_1|three_collage_2|three_collage_3|three_collage_4"
                    + "|four_collage_1|four_collage_2|four_collage_3|four_collage_4"
                    + "|five_collage_1|five_collage_2|five_collage_3|five_collage_4"
                    + "|six_collage_1|six_collage_2|six_collage_3|six_collage_4", "20"},
            {"s1101", "c11", "testing_category", "portrait", "5"},
            {"s1201", "c12", "testing_category", "landscape", "5"},
            {"59f70ab4f5fdbb0ecceaa79c", "c13", "Video Stickers", "original", "6"},
    };

    /**
     * versions.xml: app name and its latest version (the app's versionName is 1.0).
     */
    static final String[][] APPS = {
            {"photy", "1.0"},
    };

    static final int BLOCK = 0, FRAME = 1, DISC = 2;

    /**
     * Keys whose image is a frame: a coloured border around a transparent middle for the photo.
     * The collage templates' overlay pieces (keys with "_collage_") are frames too, so the
     * photos in the cells show through them.
     */
    static final String FRAME_KEYS = " portrait landscape alphabet full top rainbow ";
    /**
     * Keys whose image is opaque; every other key's image is a disc on a transparent ground.
     */
    static final String BLOCK_KEYS = " bottom surprised thinking laughing crying ";

    static final int[] COLOURS = {
            0xFFE53935, 0xFF8E24AA, 0xFF3949AB, 0xFF039BE5, 0xFF00897B, 0xFF7CB342,
            0xFFFDD835, 0xFFFB8C00, 0xFF6D4C41, 0xFF546E7A, 0xFFD81B60, 0xFF00ACC1,
    };

    /**
     * Every image file name the lists give, with its width, height, shape and colour.
     */
    static final Map<String, int[]> IMAGES = new LinkedHashMap<>();

    static {
        for (String[] category : CATEGORIES) {
            int[] size = size(category[3]);
            addImage(category[0] + "_thumb.png", size[0] / 2, size[1] / 2, BLOCK);
        }
        for (String[] sub : SUB_CATEGORIES) {
            String firstKey = sub[3].split("[|+]")[0];
            int[] size = size(firstKey);
            addImage(sub[0] + "_thumb.png", size[0] / 3, size[1] / 3, BLOCK);
            String[] entries = sub[3].split("\\|");
            int count = Integer.parseInt(sub[4]);
            for (int i = 1; i <= count; i++) {
                String imageId = sub[0] + "-" + i;
                String[] keys = entries[(i - 1) % entries.length].split("\\+");
                size = size(keys[0]);
                addImage(imageId + "_thumb.png", size[0] / 3, size[1] / 3, BLOCK);
                for (String key : keys) {
                    size = size(key);
                    int shape = FRAME_KEYS.contains(" " + key + " ") || key.contains("_collage_") ? FRAME
                            : BLOCK_KEYS.contains(" " + key + " ") ? BLOCK : DISC;
                    addImage(imageId + "_" + key + ".png", size[0], size[1], shape);
                }
            }
        }
    }

    private static HttpServer server;
    private static ExecutorService executor;
    private static final Map<String, byte[]> pngCache = new ConcurrentHashMap<>();

    /**
     * Starts serving on 127.0.0.1:port (0 picks a free port) and returns the bound port. A server
     * already running is stopped first.
     */
    public static synchronized int start(int port) throws IOException {
        stop();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", new Handler());
        executor = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "ContentServer");
                thread.setDaemon(true);
                return thread;
            }
        });
        server.setExecutor(executor);
        server.start();
        return server.getAddress().getPort();
    }

    /**
     * Stops the server, if running.
     */
    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
            executor = null;
        }
    }

    /**
     * Starts on the port given as the first argument, or 8089, and runs until the process is
     * ended. Point a JVM at it with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=&lt;port&gt;.
     */
    public static void main(String[] args) throws Exception {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("ContentServer listening on 127.0.0.1:" + port);
        Thread.currentThread().join();
    }

    static class Handler implements HttpHandler {
        @Override
        public void handle(HttpExchange exchange) throws IOException {
            try {
                if (!"GET".equals(exchange.getRequestMethod())) {
                    send(exchange, 405, "text/plain", "Method Not Allowed".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                String path = exchange.getRequestURI().getPath();
                String json = null;
                if (path.equals("/api/v1/categories")) {
                    json = categories();
                } else if (path.startsWith("/api/v1/sub-categories/images/")) {
                    json = images(path.substring("/api/v1/sub-categories/images/".length()));
                } else if (path.startsWith("/api/v1/sub-categories/")) {
                    json = subCategories(path.substring("/api/v1/sub-categories/".length()));
                } else if (path.equals("/api/v1/query")) {
                    json = search();
                } else if (path.startsWith("/api/v1/image/")) {
                    String name = path.substring("/api/v1/image/".length());
                    int[] spec = IMAGES.get(name);
                    if (spec != null) {
                        byte[] png = pngCache.get(name);
                        if (png == null) {
                            png = png(spec[0], spec[1], spec[2], spec[3]);
                            pngCache.put(name, png);
                        }
                        send(exchange, 200, "image/png", png);
                        return;
                    }
                } else if (path.equals("/versions.xml")) {
                    send(exchange, 200, "text/xml; charset=utf-8", versions().getBytes(StandardCharsets.UTF_8));
                    return;
                }
                if (json != null) {
                    send(exchange, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 404, "text/plain", "Not Found".getBytes(StandardCharsets.UTF_8));
                }
            } finally {
                exchange.close();
            }
        }
    }

    static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    static String categories() {
        StringBuilder sb = new StringBuilder("{\"status\":\"success\",\"data\":[");
        for (int i = 0; i < CATEGORIES.length; i++) {
            String[] c = CATEGORIES[i];
            sb.append(i == 0 ? "" : ",")
                    .append("{\"_id\":").append(q(c[0]))
                    .append(",\"__v\":0")
                    .append(",\"categoryName\":").append(q(c[1]))
                    .append(",\"caption\":").append(q(c[2]))
                    .append(",\"orientation\":").append(q(c[3]))
                    .append(",\"thumbnail\":").append(q(c[0] + "_thumb.png"))
                    .append("}");
        }
        return sb.append("]}").toString();
    }

    /**
     * The sub-categories of one category; none for an unknown id.
     */
    static String subCategories(String categoryId) {
        StringBuilder sb = new StringBuilder("{\"status\":\"success\",\"data\":[");
        boolean first = true;
        for (String[] s : SUB_CATEGORIES) {
            if (s[1].equals(categoryId)) {
                sb.append(first ? "" : ",")
                        .append("{\"_id\":").append(q(s[0]))
                        .append(",\"__v\":0")
                        .append(",\"subCategoryName\":").append(q(s[2]))
                        .append(",\"thumbnail\":").append(q(s[0] + "_thumb.png"))
                        .append("}");
                first = false;
            }
        }
        return sb.append("]}").toString();
    }

    /**
     * The images of one sub-category; none for an unknown id.
     */
    static String images(String subCategoryId) {
        StringBuilder sb = new StringBuilder("{\"status\":\"success\",\"data\":[");
        for (String[] s : SUB_CATEGORIES) {
            if (s[0].equals(subCategoryId)) {
                String[] entries = s[3].split("\\|");
                int count = Integer.parseInt(s[4]);
                for (int i = 1; i <= count; i++) {
                    String imageId = s[0] + "-" + i;
                    sb.append(i == 1 ? "" : ",")
                            .append("{\"_id\":").append(q(imageId))
                            .append(",\"thumbnail\":").append(q(imageId + "_thumb.png"))
                            .append(",\"photoData\":{");
                    String[] keys = entries[(i - 1) % entries.length].split("\\+");
                    for (int k = 0; k < keys.length; k++) {
                        sb.append(k == 0 ? "" : ",").append(q(keys[k])).append(":").append(q(imageId + "_" + keys[k] + ".png"));
                    }
                    sb.append("}}");
                }
            }
        }
        return sb.append("]}").toString();
    }

    /**
     * One row per sub-category, joined with its category.
     */
    static String search() {
        StringBuilder sb = new StringBuilder("{\"results\":[");
        boolean first = true;
        for (String[] s : SUB_CATEGORIES) {
            for (String[] c : CATEGORIES) {
                if (c[0].equals(s[1])) {
                    sb.append(first ? "" : ",")
                            .append("{\"categoryName\":").append(q(c[1]))
                            .append(",\"categoryThumbnail\":").append(q(c[0] + "_thumb.png"))
                            .append(",\"subCategoryId\":").append(q(s[0]))
                            .append(",\"subCategoryName\":").append(q(s[2]))
                            .append(",\"subCategoryThumbnail\":").append(q(s[0] + "_thumb.png"))
                            .append("}");
                    first = false;
                }
            }
        }
        return sb.append("]}").toString();
    }

    static String versions() {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<apps>\n");
        for (String[] app : APPS) {
            sb.append("  <app>\n    <name>").append(app[0]).append("</name>\n    <version>")
                    .append(app[1]).append("</version>\n  </app>\n");
        }
        return sb.append("</apps>\n").toString();
    }

    /**
     * Pixel size of an image of the given key (or category orientation).
     */
    static int[] size(String key) {
        if (key.equals("landscape")) {
            return new int[]{900, 600};
        } else if (key.equals("portrait") || key.equals("mask") || key.equals("full")
                || key.equals("bottom") || key.equals("top")) {
            return new int[]{600, 900};
        }
        return new int[]{600, 600};
    }

    static void addImage(String name, int width, int height, int shape) {
        IMAGES.put(name, new int[]{width, height, shape, COLOURS[(name.hashCode() & 0x7fffffff) % COLOURS.length]});
    }

    /**
     * A JSON string literal.
     */
    static String q(String s) {
        StringBuilder sb = new StringBuilder("\"");
        for (char ch : s.toCharArray()) {
            if (ch == '"' || ch == '\\') {
                sb.append('\\').append(ch);
            } else if (ch < 0x20) {
                sb.append(String.format("\\u%04x", (int) ch));
            } else {
                sb.append(ch);
            }
        }
        return sb.append('"').toString();
    }

    /**
     * An RGBA PNG of one shape in one colour: BLOCK fills the image, FRAME is a border a tenth of
     * the shorter side thick around a transparent middle, DISC is the inscribed ellipse on a
     * transparent ground.
     */
    static byte[] png(int width, int height, int shape, int argb) throws IOException {
        int border = Math.min(width, height) / 10;
        double rx = width / 2.0, ry = height / 2.0;
        byte[] raw = new byte[height * (1 + width * 4)];
        int p = 0;
        for (int y = 0; y < height; y++) {
            raw[p++] = 0; // filter type None
            for (int x = 0; x < width; x++) {
                boolean inside;
                if (shape == FRAME) {
                    inside = x < border || y < border || x >= width - border || y >= height - border;
                } else if (shape == DISC) {
                    double dx = (x + 0.5 - rx) / rx, dy = (y + 0.5 - ry) / ry;
                    inside = dx * dx + dy * dy <= 1.0;
                } else {
                    inside = true;
                }
                if (inside) {
                    raw[p++] = (byte) (argb >> 16);
                    raw[p++] = (byte) (argb >> 8);
                    raw[p++] = (byte) argb;
                    raw[p++] = (byte) (argb >>> 24);
                } else {
                    p += 4; // transparent
                }
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        byte[] buffer = new byte[65536];
        while (!deflater.finished()) {
            idat.write(buffer, 0, deflater.deflate(buffer));
        }
        deflater.end();

        ByteArrayOutputStream header = new ByteArrayOutputStream();
        DataOutputStream h = new DataOutputStream(header);
        h.writeInt(width);
        h.writeInt(height);
        h.writeByte(8); // bit depth
        h.writeByte(6); // colour type RGBA
        h.writeByte(0); // compression
        h.writeByte(0); // filter
        h.writeByte(0); // no interlace

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(png);
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", header.toByteArray());
        chunk(out, "IDAT", idat.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return png.toByteArray();
    }

    static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        out.writeInt(data.length);
        out.write(typeBytes);
        out.write(data);
        out.writeInt((int) crc.getValue());
    }
}
