// Stand-in for the app's backend server, which no registry serves: the endpoints of utils.URLs on
// the JDK's HTTP server, answering from the data in backend.json. Built with the tests only.
package backend;

import com.ant.smasher.activity.MCrypt;
import com.ant.smasher.utils.Constant;
import com.ant.smasher.utils.URLs;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Backend {

    public static class Account {
        public String imei, auth_key, ads_id, contact_no, invite_code;
        public double total_earning, balance;
        public List<Map<String, String>> tasks, notifications, history, installs;
    }

    public static class Data {
        public Account account;
        public double install_reward;
        public String ads_second;
        public List<Map<String, String>> ads;
        public Map<String, String> news;
    }

    public static Data data;
    /** The last request at each endpoint: its form fields, and its Token header under "Token". */
    public static final Map<String, Map<String, String>> received = new HashMap<>();
    public static volatile int requests;
    private static HttpServer server;

    /** Starts the server once, on the address of URLs.BASE, with the data as backend.json has it. */
    public static synchronized void start() throws IOException {
        data = new Gson().fromJson(new InputStreamReader(Backend.class.getResourceAsStream("backend.json"), StandardCharsets.UTF_8), Data.class);
        received.clear();
        if (server != null) return;
        URI base = URI.create(URLs.BASE);
        server = HttpServer.create(new InetSocketAddress(base.getHost(), base.getPort()), 0);
        server.createContext(base.getPath(), exchange -> handle(exchange, exchange.getRequestURI().getPath().substring(base.getPath().length())));
        server.start();
    }

    private static void handle(HttpExchange exchange, String endpoint) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) form.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
        }
        form.put("Token", exchange.getRequestHeaders().getFirst("Token"));
        byte[] body;
        synchronized (Backend.class) {
            requests++;
            received.put(endpoint, form);
            body = new Gson().toJson(answer(endpoint, form)).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private static Map<String, Object> reply(boolean result, String message) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("Result", result);
        reply.put("ResponseMsg", message);
        return reply;
    }

    private static Map<String, Object> list(List<?> items, String none) {
        Map<String, Object> reply = reply(!items.isEmpty(), items.isEmpty() ? none : "Success");
        reply.put("resultData", items);
        return reply;
    }

    private static String lastFour(String text) {
        return text.substring(Math.max(0, text.length() - 4));
    }

    private static Map<String, Object> answer(String endpoint, Map<String, String> form) {
        Account account = data.account;
        if (!account.imei.equals(form.get("user_imei"))) return reply(false, "Unknown account");
        if (!account.auth_key.equals(form.get("auth_key"))) return reply(false, "Wrong auth key");
        switch (endpoint) {
            case "start": {
                Map<String, Object> reply = reply(true, "Success");
                reply.put("user_invite", account.invite_code);
                reply.put("AdSettingData", List.of(Map.of("ads_second", data.ads_second)));
                reply.put("manageAddData", data.ads);
                reply.put("newsData", List.of(data.news));
                return reply;
            }
            case "daily_task_list":
                return list(account.tasks, "No task for today");
            case "notification_list": {
                int start = Math.min(Integer.parseInt(form.get("start")), account.notifications.size());
                return list(account.notifications.subList(start, Math.min(start + 10, account.notifications.size())), "No notification yet");
            }
            case "wallet": {
                Map<String, Object> reply = reply(true, "Success");
                reply.put("total_earning", account.total_earning);
                reply.put("balance", account.balance);
                return reply;
            }
            case "redeem_history":
                return list(account.history, "No redeem request yet");
            case "send_request":
                return sendRequest(account, form);
            case "install_task": {
                boolean success = Constant.SUCCESS_INSTALL.equals(form.get("status"));
                account.installs.add(Map.of("status", form.get("status"), "date", LocalDate.now().toString()));
                if (!success) return reply(true, "Install rejected, no reward");
                account.total_earning += data.install_reward;
                account.balance += data.install_reward;
                return reply(true, "Install verified, reward added");
            }
            default:
                return reply(false, "No such endpoint");
        }
    }

    private static Map<String, Object> sendRequest(Account account, Map<String, String> form) {
        String mobile = form.get("recharge_mobile");
        try {
            String expected = MCrypt.bytesToHex(new MCrypt().encrypt(form.get("device_id") + lastFour(mobile) + lastFour(account.imei)));
            if (!expected.equals(form.get("enc_msg"))) return reply(false, "Invalid request");
        } catch (Exception e) {
            return reply(false, "Invalid request");
        }
        double amount;
        try {
            amount = Double.parseDouble(form.get("recharge_amount"));
        } catch (NumberFormatException e) {
            amount = 0;
        }
        if (amount <= 0 || amount > account.balance) {
            String why = "Redeem of " + form.get("recharge_amount") + " refused: the amount must be above 0 and within your balance of " + account.balance;
            account.notifications.add(Map.of("message", why, "created_date", LocalDate.now().toString()));
            return reply(false, why);
        }
        account.balance -= amount;
        Map<String, String> request = new LinkedHashMap<>();
        request.put("recharge_amount", form.get("recharge_amount"));
        request.put("recharge_mobile", mobile);
        request.put("payment_method", form.get("payment_method"));
        request.put("status", "Pending");
        account.history.add(request);
        return reply(true, "Redeem request of " + form.get("recharge_amount") + " sent");
    }
}
