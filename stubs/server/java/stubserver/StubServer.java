package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's three servers: the content server (the XML feed and the media it names),
 * the ticket (defects) service and the survey endpoint. Tests and the start command run it in the
 * app's JVM: {@link #start()} before the app starts (it also sets the system property
 * {@code cityguide.server} that points the app's Config at it; a second call keeps the same port),
 * {@link #reset()} between tests. It keeps what it is sent in memory
 * ({@link #reports}, {@link #surveys}); a repeated survey send for the same e-mail and survey is
 * refused with 403 and a message.
 *
 * Paths are those of the Config's URLs: /data/demo/** (feed and media, from server/demo/** on the
 * class path), /services/client/send_report and /services/client/my_defects (tickets),
 * /services/demo/surveys (surveys).
 */
public final class StubServer {

    /** The Config's content server origin; text files name it and are served with this server's origin instead. */
    private static final String ORIGIN = "https://preparator.cityguide.example";
    public static final String DEFAULT_FEED = "demo/database2.xml";
    /** Date text of the feed's date attributes. */
    static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";
    /** iconId of a defect that is still open (DefectsListFragment). */
    static final int OPEN_DEFECT_ICON = 1061;

    /** A defect report as received by send_report. */
    public static final class Report {
        public final long guid;
        /** The text parts by name: customer, name, desc, latitude, longitude, address, time, category, userId. */
        public final Map<String, String> fields;
        public final byte[] attachment;
        public final Date received = new Date();

        Report(long guid, Map<String, String> fields, byte[] attachment) {
            this.guid = guid;
            this.fields = fields;
            this.attachment = attachment;
        }

        public String userId() {
            return fields.get("userId");
        }
    }

    public static final List<Report> reports = new CopyOnWriteArrayList<>();
    /** Each survey send as its query parameters: email, surveyName, questions[i], answers[i], validTo, oneSignalId. */
    public static final List<Map<String, String>> surveys = new CopyOnWriteArrayList<>();

    private static HttpServer server;
    private static String baseUrl;
    private static volatile String feed = DEFAULT_FEED;
    private static final AtomicLong nextGuid = new AtomicLong(90001);

    private StubServer() {
    }

    /** Starts the server on a free loopback port (once), sets {@code cityguide.server} and returns the base URL. */
    public static synchronized String start() {
        if (server == null) {
            try {
                server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            server.createContext("/", StubServer::handle);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            }));
            server.start();
            baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        }
        System.setProperty("cityguide.server", baseUrl);
        return baseUrl;
    }

    public static synchronized String baseUrl() {
        return baseUrl;
    }

    /**
     * Serves another feed file (a path under server/ on the class path, e.g. "demo/diff/2.xml")
     * at the content URLs, so a test can have the app re-import changed content.
     */
    public static void serveFeed(String resource) {
        feed = resource;
    }

    /** Forgets received reports and surveys and serves the default feed again. */
    public static void reset() {
        reports.clear();
        surveys.clear();
        feed = DEFAULT_FEED;
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            if (path.equals("/services/client/send_report") && method.equals("POST")) {
                sendReport(ex);
            } else if (path.equals("/services/client/my_defects")) {
                myDefects(ex);
            } else if (path.equals("/services/demo/surveys") && method.equals("POST")) {
                survey(ex);
            } else if (path.matches("/data/demo/(diff/current/\\d+/)?database2\\.xml")) {
                // the default URL and the update URL that the feed's Content names
                file(ex, feed);
            } else if (path.startsWith("/data/") && !path.contains("..")) {
                file(ex, path.substring("/data/".length()));
            } else {
                send(ex, 404, "text/plain", "Nenalezeno");
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e));
        } finally {
            ex.close();
        }
    }

    private static void file(HttpExchange ex, String name) throws IOException {
        byte[] bytes;
        try (InputStream in = StubServer.class.getClassLoader().getResourceAsStream("server/" + name)) {
            bytes = in == null ? null : in.readAllBytes();
        }
        if (bytes == null && name.endsWith(".png")) {
            bytes = png(name);
        }
        if (bytes == null) {
            send(ex, 404, "text/plain", "Nenalezeno");
        } else if (name.matches(".*\\.(xml|json|geojson)")) {
            String text = new String(bytes, StandardCharsets.UTF_8).replace(ORIGIN, baseUrl);
            send(ex, 200, name.endsWith(".xml") ? "text/xml" : "application/json", text);
        } else {
            send(ex, 200, name.endsWith(".pdf") ? "application/pdf" : name.endsWith(".png") ? "image/png" : "application/octet-stream", bytes);
        }
    }

    /** A 64x48 image of one colour taken from the name, for the pictures the feed names. */
    private static byte[] png(String name) throws IOException {
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        int rgb = 0x404040 | (name.hashCode() & 0xBFBFBF);
        for (int y = 0; y < 48; y++) {
            for (int x = 0; x < 64; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static void sendReport(HttpExchange ex) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        String boundary = type.substring(type.indexOf("boundary=") + "boundary=".length()).replace("\"", "");
        byte[] body = ex.getRequestBody().readAllBytes();

        Map<String, String> fields = new LinkedHashMap<>();
        byte[] file = null;
        for (byte[] part : split(body, ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1))) {
            int headerEnd = indexOf(part, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), 0);
            if (headerEnd < 0) continue;
            String headers = new String(part, 0, headerEnd, StandardCharsets.UTF_8);
            int end = part.length;
            // the CRLF before the next boundary belongs to the boundary
            if (end >= headerEnd + 6 && part[end - 2] == '\r' && part[end - 1] == '\n') end -= 2;
            byte[] content = java.util.Arrays.copyOfRange(part, headerEnd + 4, end);
            String name = headerParam(headers, "name");
            if (headerParam(headers, "filename") != null) {
                file = content;
            } else if (name != null) {
                fields.put(name, new String(content, StandardCharsets.UTF_8));
            }
        }
        Report report = new Report(nextGuid.getAndIncrement(), fields, file);
        reports.add(report);
        List<Report> one = new ArrayList<>();
        one.add(report);
        send(ex, 200, "text/xml", defectsXml(one));
    }

    private static void myDefects(HttpExchange ex) throws IOException {
        String userId = query(ex).get("userId");
        List<Report> mine = new ArrayList<>();
        // newest first, as a ticket list is read
        for (Report r : reports) {
            if (userId != null && userId.equals(r.userId())) mine.add(0, r);
        }
        send(ex, 200, "text/xml", defectsXml(mine));
    }

    /** Reports as the feed's Item rows, which the app reads from entities.item. */
    private static String defectsXml(List<Report> list) {
        SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT);
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<cityguidePreparatorResponse>\n<entities>\n");
        for (Report r : list) {
            xml.append("<Item guid=\"").append(r.guid).append("\" iconId=\"").append(OPEN_DEFECT_ICON).append('"');
            attr(xml, "title", r.fields.get("name"));
            attr(xml, "subtitle", r.fields.get("category"));
            attr(xml, "text", r.fields.get("desc"));
            attr(xml, "place", r.fields.get("address"));
            attr(xml, "latitude", number(r.fields.get("latitude")));
            attr(xml, "longitude", number(r.fields.get("longitude")));
            attr(xml, "releaseDate", format.format(r.received));
            xml.append("/>\n");
        }
        return xml.append("</entities>\n</cityguidePreparatorResponse>\n").toString();
    }

    private static void survey(HttpExchange ex) throws IOException {
        Map<String, String> params = query(ex);
        String email = params.get("email");
        String surveyName = params.get("surveyName");
        // one answer per e-mail address and survey; the app shows this message
        for (Map<String, String> s : surveys) {
            if (email.equalsIgnoreCase(s.get("email")) && surveyName.equals(s.get("surveyName"))) {
                send(ex, 403, "text/plain", "Z této e-mailové adresy už byla anketa vyplněna.");
                return;
            }
        }
        surveys.add(params);
        send(ex, 200, "text/plain", "Odpovědi byly uloženy.");
    }

    private static Map<String, String> query(HttpExchange ex) {
        Map<String, String> params = new LinkedHashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw == null) return params;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }

    /** Parts between boundary lines; the preamble and the closing "--" are dropped. */
    private static List<byte[]> split(byte[] body, byte[] delimiter) {
        List<byte[]> parts = new ArrayList<>();
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int from = start + delimiter.length;
            if (from + 1 < body.length && body[from] == '-' && body[from + 1] == '-') break;
            from += 2; // CRLF after the boundary
            int next = indexOf(body, delimiter, from);
            if (next < 0) break;
            parts.add(java.util.Arrays.copyOfRange(body, from, next));
            start = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static String headerParam(String headers, String param) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + param + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    /**
     * The app's TikXml reads attribute values literally (no entities), as the feed writes them: a
     * value with a double quote goes in single quotes; one with both kinds loses its double quotes.
     */
    private static void attr(StringBuilder xml, String name, String value) {
        if (value == null) return;
        char quote = '"';
        if (value.contains("\"")) {
            if (value.contains("'")) value = value.replace('"', '\'');
            else quote = '\'';
        }
        xml.append(' ').append(name).append('=').append(quote).append(value).append(quote);
    }

    /** A coordinate part as the feed's number text, or null when it is not a number. */
    private static String number(String value) {
        try {
            return value == null ? null : String.valueOf(Double.parseDouble(value.trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static void send(HttpExchange ex, int code, String type, String text) throws IOException {
        send(ex, code, type + "; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
