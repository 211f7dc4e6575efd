package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * STAND-IN for the factory's web API (the app's "web_api" setting): a small working replacement of
 * the /api/Alpha/... endpoints that the app calls. Users, lines and parts come from
 * webapi-seed.json beside this file; serials issued and logs saved live as long as the process.
 * Every answer is {"message":{"Table":[rows]}}, but SaveLog's, which is {"status":"success"}; an
 * unknown user, id or serial gets an empty Table.
 */
public class WebApi {

    private final HttpServer server;
    private final JSONObject seed;
    /** Saved logs, oldest first: id, str_date, handyid, jigid, handyip, line_no, part_no, serial_no, partslabelno, result, pic, leader. */
    private final List<JSONObject> logs = new ArrayList<>();

    /** Starts the server on port (0 picks a free one) of this machine. */
    public WebApi(int port) throws IOException, JSONException {
        try (InputStream in = WebApi.class.getResourceAsStream("webapi-seed.json")) {
            seed = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/api/Alpha/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String getUrl() {
        return "http://localhost:" + getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String endpoint = exchange.getRequestURI().getPath().substring("/api/Alpha/".length());
        int status = 200;
        String answer;
        try {
            JSONObject request = new JSONObject(read(exchange.getRequestBody()));
            synchronized (logs) {
                answer = answer(endpoint, request);
            }
            if (answer == null) {
                status = 404;
                answer = "{\"error\":\"no endpoint " + endpoint + "\"}";
            }
        } catch (JSONException e) {
            status = 400;
            answer = "{\"status\":\"error\",\"message\":" + JSONObject.quote(String.valueOf(e.getMessage())) + "}";
        }
        System.out.println("[web api] " + endpoint + " -> " + answer);
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private String answer(String endpoint, JSONObject request) throws JSONException {
        JSONArray rows = new JSONArray();
        switch (endpoint) {
            case "UserData": {
                JSONObject user = user(request.getString("userid"));
                if (user != null && user.getString("password").equals(request.getString("password"))) {
                    rows.put(user);
                }
                break;
            }
            case "LineData":
                for (int i = 0; i < seed.getJSONArray("lines").length(); i++) {
                    rows.put(new JSONObject().put("line_no", seed.getJSONArray("lines").getString(i)));
                }
                break;
            case "PartData":
                for (int i = 0; i < seed.getJSONArray("parts").length(); i++) {
                    rows.put(new JSONObject().put("part_no", seed.getJSONArray("parts").getString(i)));
                }
                break;
            case "GetID": {
                String device = request.getString("deviceid");
                Set<String> used = new LinkedHashSet<>();
                for (JSONObject log : logs) {
                    if (log.getString("handyid").equals(device)) {
                        used.add(log.getString("serial_no"));
                    }
                }
                int next = 1;
                while (used.contains(serial(device, next))) {
                    next++;
                }
                rows.put(new JSONObject().put("sn", serial(device, next)));
                break;
            }
            case "SerialData": {
                Set<String> serials = new LinkedHashSet<>();
                for (JSONObject log : logs) {
                    if (log.getString("handyid").equals(request.getString("deviceid"))) {
                        serials.add(log.getString("serial_no"));
                    }
                }
                for (String serial : serials) {
                    rows.put(new JSONObject().put("serial_no", serial));
                }
                break;
            }
            case "SaveLog":
                logs.add(new JSONObject()
                        .put("id", String.valueOf(logs.size() + 1))
                        .put("str_date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()))
                        .put("handyid", request.getString("handyid"))
                        .put("jigid", request.getString("jigid"))
                        .put("handyip", request.getString("handyip"))
                        .put("line_no", request.getString("lineno"))
                        .put("part_no", request.getString("partno"))
                        .put("serial_no", request.getString("serialno"))
                        .put("partslabelno", request.getString("partslabelno"))
                        .put("result", request.getString("result"))
                        .put("pic", request.getString("pic"))
                        .put("leader", JSONObject.NULL));
                return new JSONObject().put("status", "success").toString();
            case "LeaderData": {
                JSONObject user = user(request.getString("userid"));
                if (user != null && user.getString("auth_id").equals("leader")) {
                    for (JSONObject log : logs) {
                        if (log.getString("serial_no").equals(request.getString("serialno"))) {
                            log.put("leader", user.getString("name"));
                        }
                    }
                    rows.put(user);
                }
                break;
            }
            case "PlayLoadData":
                for (JSONObject log : logs) {
                    if (log.getString("serial_no").equals(request.getString("serialno"))) {
                        rows.put(new JSONObject().put("playload", String.join(",", log.getString("serial_no"),
                                log.getString("part_no"), log.getString("line_no"),
                                log.getString("str_date").substring(0, 10), log.getString("result"))));
                    }
                }
                break;
            case "WorkHistoryData":
                for (JSONObject log : logs) {
                    if (log.getString("str_date").startsWith(request.optString("processdate"))
                            && matches(request, "partno", log, "part_no")
                            && matches(request, "lineno", log, "line_no")
                            && matches(request, "serialno", log, "serial_no")
                            && matches(request, "result", log, "result")) {
                        rows.put(log);
                    }
                }
                break;
            default:
                return null;
        }
        return new JSONObject().put("message", new JSONObject().put("Table", rows)).toString();
    }

    /** An empty filter matches every log. */
    private static boolean matches(JSONObject request, String filter, JSONObject log, String field)
            throws JSONException {
        String value = request.optString(filter).trim();
        return value.isEmpty() || value.equals(log.getString(field));
    }

    private JSONObject user(String id) throws JSONException {
        JSONArray users = seed.getJSONArray("users");
        for (int i = 0; i < users.length(); i++) {
            if (users.getJSONObject(i).getString("id").equals(id.trim())) {
                return users.getJSONObject(i);
            }
        }
        return null;
    }

    private static String serial(String device, int number) {
        return String.format("%s-%05d", device, number);
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        in.transferTo(buffer);
        return buffer.toString(StandardCharsets.UTF_8);
    }
}
