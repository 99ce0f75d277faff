/*
 * Stand-in for the remote content servers that the app names by URL (see README). It computes
 * the lists, search, video information and media from the data set in data/programs.tsv (or the
 * file the contentserver.data property names); the information text, the version-control titles
 * and the empty clip are fixed.
 */
package contentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

/**
 * A small content server on the loopback interface; handle() routes each path the app asks for.
 * Run: {@code java stubs/server/contentserver/ContentServer.java [port]} (0 or none: any free port).
 */
public class ContentServer {

    static final int PAGE_SIZE = 10;

    private final HttpServer server;
    private final List<Item> items;
    private volatile String alert = "{\"visible\":false}";
    private volatile String gdpr = "null";

    /** One line of the data set. */
    static final class Item {
        final int id;
        final String kind, language, title, englishTitle, url;
        final List<String> franges;
        final int program;

        Item(String[] f) {
            id = Integer.parseInt(f[0]);
            kind = f[1];
            language = f[2];
            franges = "-".equals(f[3]) ? List.of() : Arrays.asList(f[3].split(","));
            title = f[4];
            englishTitle = f[5];
            program = "-".equals(f[6]) ? 0 : Integer.parseInt(f[6]);
            url = "-".equals(f[7]) ? null : f[7];
        }
    }

    public ContentServer(int port, Path data) throws IOException {
        items = Files.readAllLines(data, StandardCharsets.UTF_8).stream()
                .filter(l -> !l.isBlank() && !l.startsWith("#"))
                .map(l -> new Item(l.split("\t")))
                .collect(Collectors.toList());
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    public static ContentServer start(int port) throws IOException {
        ContentServer s = new ContentServer(port, Paths.get(System.getProperty("contentserver.data", "stubs/server/data/programs.tsv")));
        s.server.start();
        return s;
    }

    public void stop() {
        server.stop(0);
    }

    /** http://127.0.0.1:port */
    public String baseUrl() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();
    }

    /**
     * The JVM settings that point the app at this server.
     */
    public Map<String, String> appSettings() {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("super3.catalogue.url", baseUrl() + "/conf/");
        m.put("super3.videoinfo.url", baseUrl());
        m.put("super3.dynamic.url", baseUrl() + "/public");
        return m;
    }

    /**
     * What the version-control answer asks for: an alert to show (or none), and a consent
     * version to accept (or none). By default neither.
     */
    public void setVersionControl(String alertMessage, String consentVersion) {
        alert = alertMessage == null ? "{\"visible\":false}"
                : "{\"visible\":true,\"title\":\"Avís\",\"message\":" + str(alertMessage) + "}";
        gdpr = consentVersion == null ? "null"
                : "{\"version\":" + str(consentVersion) + ",\"title\":\"Privacitat\",\"text\":\"Acceptes les condicions?\"}";
    }

    public static void main(String[] args) throws Exception {
        ContentServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Content server at " + s.baseUrl());
        s.appSettings().forEach((k, v) -> System.out.println("  -D" + k + "=" + v));
    }

    // ------------------------------------------------------------------ routing

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        try {
            if (path.equals("/conf/super3.xml")) {
                send(ex, 200, "application/xml", catalogue());
            } else if (path.equals("/public/apps/mobils/ini/super3.xml")) {
                send(ex, 200, "application/xml", dynamicXml());
            } else if (path.equals("/api/tvshows")) {
                send(ex, 200, "application/json", list(q, i -> i.kind.equals("program") || i.kind.equals("featured")));
            } else if (path.equals("/api/english")) {
                send(ex, 200, "application/json", list(q, i -> i.kind.equals("english") || i.kind.equals("program")));
            } else if (path.equals("/api/music")) {
                send(ex, 200, "application/json", list(q, i -> i.kind.equals("music")));
            } else if (path.equals("/api/search")) {
                send(ex, 200, "application/json", search(q));
            } else if (path.equals("/api/info")) {
                send(ex, 200, "application/json", info(q.get("nom")));
            } else if (path.equals("/api/videoinfo")) {
                send(ex, 200, "application/json", videoInfo(q.get("idint")));
            } else if (path.equals("/api/avis")) {
                send(ex, 200, "application/json", "{\"alert\":" + alert + ",\"gdpr\":" + gdpr + "}");
            } else if (path.equals("/player/config.json")) {
                send(ex, 200, "application/json", "{\"url\":\"" + baseUrl() + "/player/index.html?id=$(id)&device=$(device)\","
                        + "\"urlMediaJsp\":\"" + baseUrl() + "/player/media.json?idint=$(idint)&device=$(device)\"}");
            } else if (path.equals("/player/media.json") || path.equals("/mvp/media.json")) {
                send(ex, 200, "application/json", media(q.get("idint")));
            } else if (path.equals("/player/index.html")) {
                send(ex, 200, "text/html", page("Player " + q.get("id"), "<video src=\"" + baseUrl() + "/mvp/clip.mp4\" controls></video>"));
            } else if (path.equals("/mvp/core.html")) {
                send(ex, 200, "text/html", mvpCore());
            } else if (path.equals("/mvp/clip.mp4")) {
                send(ex, 200, "video/mp4", new byte[0]);
            } else if (path.startsWith("/embed/programa/") || path.startsWith("/embed/english/")) {
                send(ex, 200, "text/html", embed(path.substring(path.lastIndexOf('/') + 1)));
            } else if (path.startsWith("/jocs") || path.startsWith("/pages/")) {
                send(ex, 200, "text/html", page("Super3", "<p>" + path + "</p>"));
            } else if (path.startsWith("/img/") && path.endsWith(".png")) {
                send(ex, 200, "image/png", png(Integer.parseInt(path.substring(5, path.length() - 4))));
            } else {
                send(ex, 404, "text/plain", "not found: " + path);
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e));
        }
    }

    static Map<String, String> query(String raw) {
        Map<String, String> m = new LinkedHashMap<>();
        if (raw == null) return m;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) m.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
        }
        return m;
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    // ------------------------------------------------------------------ documents

    private String catalogue() {
        String b = baseUrl();
        StringBuilder x = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<apis name=\"super3\">\n");
        x.append(" <api baseUrl=\"").append(b).append("\">\n");
        x.append("  <trait name=\"json\"><param name=\"format\" value=\"json\" type=\"query\" mandatory=\"true\"/></trait>\n");
        service(x, "S3VService_getTVShows_v2", "api/tvshows", "json", "");
        service(x, "S3VService_getMusicVideos_v2", "api/music", "json", "");
        service(x, "S3VService_getEnglish_v2", "api/english", "json", "");
        service(x, "S3VService_search_v2", "api/search", "json", "<param name=\"items_pagina\" value=\"" + PAGE_SIZE + "\" type=\"query\" mandatory=\"true\"/>");
        service(x, "S3VService_videoInfo", "api/videoinfo", "json", "");
        service(x, "S3VService_getInfo", "api/info", "json", "");
        service(x, "S3VService_getProgramaEmbed", "embed/programa/{id}", null, "<param name=\"id\" type=\"path\" mandatory=\"true\"/>");
        service(x, "S3VService_getProgramaEnglishEmbed", "embed/english/{id}", null, "<param name=\"id\" type=\"path\" mandatory=\"true\"/>");
        service(x, "S3VService_getJocs", "jocs/index.html", null, "");
        service(x, "S3VService_getMVP_v7", "player/config.json", null, "");
        service(x, "S3VService_getAvisVersion_android", "api/avis", null, "<param name=\"app\" value=\"super3\" type=\"query\" mandatory=\"true\"/>");
        return x.append(" </api>\n</apis>\n").toString();
    }

    private static void service(StringBuilder x, String name, String url, String trait, String params) {
        x.append("  <service name=\"").append(name).append("\" url=\"").append(url).append("\" verb=\"GET\"");
        if (trait != null) x.append(" traits=\"").append(trait).append('"');
        x.append('>').append(params).append("</service>\n");
    }

    private String dynamicXml() {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<api baseUrl=\"" + baseUrl() + "/\">\n"
                + " <traits><trait name=\"json\"><param name=\"format\" value=\"json\"/></trait></traits>\n"
                + " <service name=\"S3VService_getTVShows_v2\" url=\"api/tvshows\" traits=\"json\"><param name=\"franja\"/></service>\n"
                + " <service name=\"S3VService_search_v2\" url=\"api/search\" traits=\"json\"><param name=\"text\"/></service>\n"
                + "</api>\n";
    }

    /** A list for a grid: optional "franja" (age slot) and "filtre" (progangles: English only). */
    private String list(Map<String, String> q, Predicate<Item> kind) {
        Predicate<Item> p = kind.and(forAge(q.get("franja")));
        if ("progangles".equals(q.get("filtre"))) p = p.and(i -> i.language.equals("PU_ANGLES"));
        List<Item> found = items.stream().filter(p).collect(Collectors.toList());
        return answer(found, 1, Math.max(found.size(), 1));
    }

    private static Predicate<Item> forAge(String franja) {
        return i -> franja == null || i.franges.isEmpty() || i.franges.contains(franja);
    }

    /** Titles that contain every word of "text" (the app sends it URL-encoded once more). */
    private String search(Map<String, String> q) {
        String text = decode(q.getOrDefault("text", "")).toLowerCase(Locale.ROOT).trim();
        int page = Math.max(1, Integer.parseInt(q.getOrDefault("pagina", "1")));
        List<String> words = text.isEmpty() ? List.of() : Arrays.asList(text.split("\\s+"));
        List<Item> found = items.stream()
                .filter(i -> !i.kind.equals("featured") && !words.isEmpty())
                .filter(i -> words.stream().allMatch(w -> i.title.toLowerCase(Locale.ROOT).contains(w)))
                .filter(forAge(q.get("franja")))
                .collect(Collectors.toList());
        int from = Math.min((page - 1) * PAGE_SIZE, found.size());
        return answer(found.subList(from, Math.min(from + PAGE_SIZE, found.size())), page, PAGE_SIZE, found.size());
    }

    private String answer(List<Item> page, int current, int perPage) {
        return answer(page, current, perPage, page.size());
    }

    /** resposta/paginacio/items; "item" is an object for one result and an array otherwise. */
    private String answer(List<Item> page, int current, int perPage, int total) {
        int pages = Math.max(1, (total + perPage - 1) / perPage);
        String list = page.stream().map(this::json).collect(Collectors.joining(","));
        String item = page.size() == 1 ? list : "[" + list + "]";
        return "{\"resposta\":{\"status\":\"OK\",\"paginacio\":{\"total_items\":" + total + ",\"items_pagina\":" + perPage
                + ",\"pagina_actual\":" + current + ",\"total_pagines\":" + pages + "},"
                + "\"items\":{\"num\":" + page.size() + ",\"item\":" + item + "}}}";
    }

    private String json(Item i) {
        String tipologia = i.kind.equals("featured") ? "DTY_DESTACAT"
                : i.kind.equals("episode") || i.kind.equals("music") ? "PTVC_VIDEO" : "PTVC_PROGRAMA";
        String img = baseUrl() + "/img/" + i.id + ".png";
        return "{\"id\":" + i.id + ",\"titol\":" + str(i.title) + ",\"titol_ang\":" + str(i.englishTitle)
                + ",\"tipologia\":\"" + tipologia + "\""
                + (i.url != null ? ",\"url\":" + str(i.url.replace("{base}", baseUrl())) : "")
                + ",\"idioma\":{\"id\":\"" + i.language + "\",\"desc\":\"" + (i.language.equals("PU_ANGLES") ? "Anglès" : "Català") + "\"}"
                + ",\"imatges\":[{\"text\":" + str(img + "?mida=320x180") + ",\"mida\":\"320x180\"},"
                + "{\"text\":" + str(img + "?mida=1280x720") + ",\"mida\":\"1280x720\"},"
                + "{\"text\":" + str(img + "?mida=600x600") + ",\"mida\":\"600x600\"}]}";
    }

    private String info(String nom) {
        if (!"info_s3_app_pares_mares".equals(nom)) return answer(List.of(), 1, 1);
        String text = "Aquesta aplicació és per als més petits. Més informació a "
                + "<a href=\\\"" + baseUrl() + "/pages/pares.html\\\">la guia per a famílies</a> i a "
                + "<a href=\\\"" + baseUrl() + "/pages/privacitat.html\\\">la política de privacitat</a>.";
        return "{\"resposta\":{\"status\":\"OK\",\"paginacio\":{\"total_items\":1,\"items_pagina\":1,\"pagina_actual\":1,"
                + "\"total_pagines\":1},\"items\":{\"num\":1,\"item\":{\"id\":1,\"titol\":\"" + text + "\"}}}}";
    }

    private Item find(String idint) {
        try {
            int id = Integer.parseInt(idint);
            return items.stream().filter(i -> i.id == id).findFirst().orElse(null);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private String videoInfo(String idint) {
        Item i = find(idint);
        if (i == null) return "{}";
        return "{\"informacio\":{\"id\":" + i.id + ",\"titol\":" + str(i.title) + ",\"descripcio\":" + str(i.englishTitle) + "},"
                + "\"imatges\":{\"url\":" + str(baseUrl() + "/img/" + i.id + ".png") + "},"
                + "\"subtitols\":[{\"url\":" + str(baseUrl() + "/pages/" + i.id + ".srt") + ",\"format\":\"srt\"},"
                + "{\"url\":" + str(baseUrl() + "/pages/" + i.id + ".vtt") + ",\"format\":\"vtt\"}]}";
    }

    /** Media of one video (web player cast, MVP player): title, stream and poster. */
    private String media(String idint) {
        Item i = find(idint);
        if (i == null) return "{}";
        return "{\"informacio\":{\"titol\":" + str(i.title) + "},\"media\":{\"url\":" + str(baseUrl() + "/mvp/clip.mp4") + "},"
                + "\"imatges\":{\"url\":" + str(baseUrl() + "/img/" + i.id + ".png") + "}}";
    }

    private String embed(String id) {
        Item program = find(id);
        StringBuilder body = new StringBuilder("<h1>" + (program == null ? id : program.title) + "</h1><ul>");
        for (Item e : items) {
            if (program != null && e.program == program.id) {
                body.append("<li><a href=\"").append(baseUrl()).append("/video/").append(e.id).append("/\">").append(e.title).append("</a></li>");
            }
        }
        body.append("</ul><p><a href=\"").append(baseUrl()).append("/pages/more.html\">+</a></p>");
        return page(program == null ? id : program.title, body.toString());
    }

    /** The MVP player core: loads the media of "launch(type, idint)" and drives MVPNative. */
    private String mvpCore() {
        return page("MVP", "<script>\nwindow.mvp = {\n"
                + " autoplay: false,\n setAutoplay: function (a) { this.autoplay = a; },\n"
                + " launch: function (type, params) {\n"
                + "  fetch('" + baseUrl() + "/mvp/media.json?idint=' + encodeURIComponent(params))\n"
                + "   .then(function (r) { return r.json(); }).then(function (m) {\n"
                + "    MVPNative.setPoster(m.imatges ? m.imatges.url : '');\n"
                + "    MVPNative.startPlaylist();\n    MVPNative.setSource(m.media.url);\n   });\n },\n"
                + " startVideo: function () { MVPNative.startMedia(); },\n"
                + " playNextElement: function () { MVPNative.endPlaylist(); },\n"
                + " onNativeEvent: function (e) {\n"
                + "  if (e === 'play') MVPNative.setPoster('');\n"
                + "  if (e === 'ended') MVPNative.endPlaylist();\n },\n"
                + " updateCurrentTime: function (ms) {}, onSeek: function (from, to) {}\n};\n"
                + "MVPNative.playerReady();\n</script>");
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>" + body + "</body></html>";
    }

    private static String str(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    /** A 16x9 PNG in one colour taken from the id. */
    static byte[] png(int id) throws IOException {
        BufferedImage image = new BufferedImage(16, 9, BufferedImage.TYPE_INT_RGB);
        Graphics g = image.getGraphics();
        g.setColor(new Color(0x3060C0 + id * 0x1F2F3F));
        g.fillRect(0, 0, 16, 9);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        send(ex, status, type + "; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
