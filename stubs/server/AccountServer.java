/*
 * Stand-in for the app's account server (outside, can't be had): a small replacement that keeps ONE account in a
 * JSON data file and answers the app's requests the way com.obraren.tool.network.NetworkClient expects them
 * (HTTP POST of a JSON body, answer {"code":0,"msg":"","data":...}; a code other than 0 is a failure).
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.obraren.tool.network.NetworkUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The data file holds the account:
 * <pre>
 * {"user": {"coin": 5000, "signCount": 3, "showInvitedCodeButton": true, "myViewConfigList": [{"title": ".."}],
 *           "withdrawFailureContent": "..", "popUpTitle": "..", "popUpContent": ".."},
 *  "withdrawConfig": {"withdrawList": [{"money": "0.3", "coin": 3000, "show": true}, ...],
 *                     "jbbWithdrawAb": {"group": "B", "countDownUntil": 1700000000000, "canWithdraw": false,
 *                                       "money": 0.3, "content": "..", "buttonText": ".."}},
 *  "abValues": {"75": "B"},
 *  "properties": {"level": "gold"},
 *  "exitDialog": {"retainActivitiesConfig": {"imgUrl": "..", "jumpTitle": "..", "jumpContent": "..", "jumpUrl": ".."}}}
 * </pre>
 * It is read for every request and written back when a request changed the account.
 * Start: {@code main(dataFile, port)}; tests: {@link #startLocal(File)}.
 */
public class AccountServer {
    /** Answers one path: reads or changes the account, returns the answer's data. */
    public interface Handler {
        Object handle(JSONObject account, JSONObject request);
    }

    /** The paths the server answers. To answer another path, add one line here. */
    public static final Map<String, Handler> HANDLERS = new LinkedHashMap<>();

    static {
        HANDLERS.put("user/info", (account, request) -> account.getJSONObject("user"));
        HANDLERS.put("withdraw/config", (account, request) -> withdrawConfig(account));
        HANDLERS.put("ab/values", (account, request) -> account.getJSONObject("abValues"));
        HANDLERS.put("tool/properties", (account, request) -> account.getJSONObject("properties"));
        HANDLERS.put("ab/exit_dialog", (account, request) -> account.getJSONObject("exitDialog"));
        HANDLERS.put("reward/step", (account, request) -> addCoin(account, request.getIntValue("rewardAmount")));
    }

    private final File dataFile;
    private final HttpServer http;

    private AccountServer(File dataFile, int port) throws IOException {
        this.dataFile = dataFile;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
    }

    /** Starts the server on this machine's loopback; port 0 picks a free port. */
    public static AccountServer start(File dataFile, int port) throws IOException {
        if (!dataFile.exists()) {
            Files.write(dataFile.toPath(), "{\"user\": {\"coin\": 0, \"signCount\": 0}, \"withdrawConfig\": {}, \"abValues\": {}}"
                    .getBytes(StandardCharsets.UTF_8));
        }
        AccountServer server = new AccountServer(dataFile, port);
        server.http.start();
        return server;
    }

    /** Starts the server on a free loopback port and points the app at it (system property stepaward.server.url). */
    public static AccountServer startLocal(File dataFile) throws IOException {
        AccountServer server = start(dataFile, 0);
        System.setProperty(NetworkUtils.SERVER_URL_PROPERTY, server.getUrl());
        return server;
    }

    public String getUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** Adds coins to the account (a reported reward); returns the new balance. */
    public static int addCoin(JSONObject account, int coins) {
        JSONObject user = account.getJSONObject("user");
        int coin = user.getIntValue("coin") + coins;
        user.put("coin", coin);
        return coin;
    }

    /** A copy of the withdraw config, with the seconds left of the guided-withdraw countdown. */
    private static JSONObject withdrawConfig(JSONObject account) {
        JSONObject config = JSON.parseObject(JSON.toJSONString(account.getJSONObject("withdrawConfig")));
        JSONObject ab = config == null ? null : config.getJSONObject("jbbWithdrawAb");
        if (ab != null) {
            long left = ab.getLongValue("countDownUntil") - System.currentTimeMillis();
            ab.put("countDownSecs", Math.max(0, (left + 999) / 1000));
            ab.remove("countDownUntil");
        }
        return config;
    }

    private synchronized void serve(HttpExchange exchange) throws IOException {
        JSONObject answer = new JSONObject(true);
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        Handler handler = HANDLERS.get(path);
        try {
            if (handler == null) {
                throw new IllegalArgumentException("no such path: " + path);
            }
            String request = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JSONObject account = JSON.parseObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8),
                    Feature.OrderedField);
            String unchanged = account.toJSONString();
            Object data = JSON.toJSON(handler.handle(account, request.isEmpty() ? new JSONObject() : JSON.parseObject(request)));
            if (!account.toJSONString().equals(unchanged)) {
                // written beside the file, then moved over it: a reader never sees a half-written account
                File written = new File(dataFile.getPath() + ".tmp");
                Files.write(written.toPath(), JSON.toJSONString(account, SerializerFeature.PrettyFormat)
                        .getBytes(StandardCharsets.UTF_8));
                Files.move(written.toPath(), dataFile.toPath(), StandardCopyOption.REPLACE_EXISTING,
                        StandardCopyOption.ATOMIC_MOVE);
            }
            answer.put("code", 0);
            answer.put("msg", "");
            answer.put("data", data);
        } catch (RuntimeException e) {
            answer.put("code", 1);
            answer.put("msg", String.valueOf(e.getMessage()));
        }
        byte[] body = answer.toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Arguments: the data file, and the port (8090, where the app looks by default, when left out). */
    public static void main(String[] args) throws IOException {
        if (args.length < 1) {
            System.err.println("usage: AccountServer <account.json> [port]");
            System.exit(2);
        }
        AccountServer server = start(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 8090);
        System.out.println("account server on " + server.getUrl() + " with " + args[0]);
    }
}
