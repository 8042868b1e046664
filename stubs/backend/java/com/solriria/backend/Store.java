/*
 * Stand-in for the backend server's database: named collections of JSON records, loaded from the
 * data file at start and kept in memory (changes are not written back).
 */
package com.solriria.backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fasterxml.jackson.databind.node.TextNode;

import java.io.File;
import java.io.IOException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Each record is an ObjectNode with an "id" (hex, so that an id survives Long.toHexString of its
 * decimal value) and, when it belongs to one company, a "companyId". In the data file a string
 * "@today", "@today-3" or "@today+1" stands for that day's date (yyyy-MM-dd) at load time, and
 * "@now-20" for the time (yyyy-MM-dd HH:mm:ss) that many minutes before it, so that positions,
 * trips and tasks stay recent and a position is never in the future.
 */
final class Store {

    private static final Pattern TODAY = Pattern.compile("@(today|now)([+-]\\d+)?");
    private final Map<String, List<ObjectNode>> cols = new LinkedHashMap<>();
    private long seq = 0x2000;

    Store(ObjectMapper json, String dataFile) throws IOException {
        if (dataFile == null) {
            return;
        }
        JsonNode root = json.readTree(new File(dataFile));
        for (Iterator<Map.Entry<String, JsonNode>> it = root.fields(); it.hasNext(); ) {
            Map.Entry<String, JsonNode> e = it.next();
            for (JsonNode r : e.getValue()) {
                col(e.getKey()).add((ObjectNode) dates(r));
            }
        }
    }

    private static JsonNode dates(JsonNode n) {
        if (n.isTextual() && n.asText().contains("@")) {
            Matcher m = TODAY.matcher(n.asText());
            StringBuilder sb = new StringBuilder();
            while (m.find()) {
                long k = m.group(2) == null ? 0 : Long.parseLong(m.group(2).replace("+", ""));
                m.appendReplacement(sb, m.group(1).equals("now") ? LocalDateTime.now().plusMinutes(k).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))
                        : LocalDate.now().plusDays(k).toString());
            }
            return new TextNode(m.appendTail(sb).toString());
        }
        if (n.isObject()) {
            for (Iterator<Map.Entry<String, JsonNode>> it = n.fields(); it.hasNext(); ) {
                Map.Entry<String, JsonNode> e = it.next();
                e.setValue(dates(e.getValue()));
            }
        } else if (n.isArray()) {
            for (int i = 0; i < n.size(); i++) {
                ((com.fasterxml.jackson.databind.node.ArrayNode) n).set(i, dates(n.get(i)));
            }
        }
        return n;
    }

    List<ObjectNode> col(String name) {
        return cols.computeIfAbsent(name, k -> new ArrayList<>());
    }

    String newId() {
        return Long.toHexString(++seq);
    }

    ObjectNode byId(String col, String id) {
        return first(col, r -> id != null && id.equals(s(r, "id")));
    }

    ObjectNode first(String col, Predicate<ObjectNode> p) {
        for (ObjectNode r : col(col)) {
            if (p.test(r)) {
                return r;
            }
        }
        return null;
    }

    // ---- small JSON and date helpers shared by the handlers ----

    /** The field as text, or null when absent, null or empty. */
    static String s(JsonNode n, String f) {
        JsonNode v = n == null ? null : n.get(f);
        return v == null || v.isNull() || v.isContainerNode() || v.asText().isEmpty() ? null : v.asText();
    }

    static String s(JsonNode n, String f, String def) {
        String v = s(n, f);
        return v == null ? def : v;
    }

    static int i(JsonNode n, String f) {
        String v = s(n, f);
        try {
            return v == null ? 0 : (int) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static double d(JsonNode n, String f) {
        String v = s(n, f);
        try {
            return v == null ? 0 : Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String money(double v) {
        return String.format("%.2f", v);
    }

    static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    static String today() {
        return LocalDate.now().toString();
    }

    /** The first 10 characters of a date or date-time, or "" for null. */
    static String day(String v) {
        return v == null ? "" : v.length() > 10 ? v.substring(0, 10) : v;
    }

    /** "yyyy-MM-dd" + "HH:mm" as a sortable "yyyy-MM-dd HH:mm". */
    static String at(String date, String time) {
        return day(date) + " " + (time == null ? "00:00" : time);
    }

    /** Days from start to end inclusive; 0 when either is missing. */
    static long days(String start, String end) {
        try {
            return java.time.temporal.ChronoUnit.DAYS.between(LocalDate.parse(day(start)), LocalDate.parse(day(end))) + 1;
        } catch (Exception e) {
            return 0;
        }
    }
}
