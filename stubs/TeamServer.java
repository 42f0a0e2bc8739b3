package stubs;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Stand-in for the team server, which can't be had here: teams and members in memory, on loopback.
 * An api is posted as JSON to /<api class name> with the user's uid in a header and answered as
 * {code, message, data}. GET /register?code=&name=[&time=epoch ms] is the register page that a
 * team's QR code points to: it adds a member to the team with that invite code.
 */
public class TeamServer {

    private static class Team {
        String id = "", uid, name = "", code = "";
        boolean isDefault;
        List<Map<String, String>> members = new ArrayList<>();
    }

    private final List<Team> teams = new ArrayList<>();
    public final String address;

    public TeamServer() throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
        http.start();
        address = http.getAddress().getHostString() + ":" + http.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> request = new Gson().fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8),
                new TypeToken<Map<String, String>>() { }.getType());
        if (request == null) {
            request = new HashMap<>();
            for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
                request.put(pair.split("=")[0], URLDecoder.decode(pair.split("=")[1], StandardCharsets.UTF_8));
            }
        }
        Object answer;
        try {
            answer = Map.of("code", 200, "data", answer(exchange.getRequestURI().getPath(), exchange.getRequestHeaders().getFirst("uid"), request));
        } catch (IllegalArgumentException e) {
            answer = Map.of("code", 400, "message", e.getMessage());
        }
        byte[] bytes = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    private synchronized Object answer(String path, String uid, Map<String, String> request) {
        switch (path) {
            case "/TeamCreateApi":
                return create(uid, request.get("teamName"));
            case "/TeamListApi":
                List<Object> records = teams.stream().filter(t -> t.uid.equals(uid))
                        .sorted(Comparator.comparing((Team t) -> !t.isDefault).thenComparing(t -> -teams.indexOf(t)))
                        .map(this::info).collect(Collectors.toList());
                int size = Integer.parseInt(request.get("pageSize"));
                int from = Math.min(records.size(), (Integer.parseInt(request.get("pageNumber")) - 1) * size);
                return Map.of("records", records.subList(from, Math.min(records.size(), from + size)), "total", records.size());
            case "/TeamInfoApi":
                return info(team(uid, request.get("teamId")));
            case "/TeamUpdateApi":
                Team team = team(uid, request.get("teamId"));
                if (request.containsKey("teamName")) {
                    team.name = requireName(request.get("teamName"));
                }
                if ("1".equals(request.get("isDefaultTeam"))) {
                    teams.stream().filter(t -> t.uid.equals(uid)).forEach(t -> t.isDefault = t == team);
                }
                return "";
            case "/TeamHomeInfoApi":
                Team all = new Team();
                teams.stream().filter(t -> t.uid.equals(request.get("userUid"))).forEach(t -> all.members.addAll(t.members));
                return info(all);
            case "/TeamMemberApi":
                return team(uid, request.get("teamId")).members;
            case "/register":
                join(request.get("code"), request.get("name"),
                        request.containsKey("time") ? Long.parseLong(request.get("time")) : System.currentTimeMillis());
                return "";
            default:
                throw new IllegalArgumentException("unknown request " + path);
        }
    }

    // Adds a team for the user and returns its invite code.
    public synchronized String create(String uid, String name) {
        Team team = new Team();
        team.id = String.valueOf(teams.size() + 1);
        team.uid = uid;
        team.name = requireName(name);
        team.code = UUID.randomUUID().toString().substring(0, 8).toUpperCase();
        teams.add(team);
        return team.code;
    }

    // Adds a member, joined at time (epoch ms), to the team with that invite code.
    public synchronized void join(String code, String name, long time) {
        LocalDate day = Instant.ofEpochMilli(time).atZone(ZoneId.systemDefault()).toLocalDate();
        teams.stream().filter(t -> t.code.equals(code)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("unknown invite code"))
                .members.add(Map.of("userName", requireName(name), "joinTime", day.toString()));
    }

    private Map<String, Object> info(Team team) {
        LocalDate today = LocalDate.now();
        return Map.of("teamId", team.id, "teamName", team.name, "inviteCode", team.code,
                "registerHtml", "http://" + address + "/register", "totalInviteNum", team.members.size(),
                "todayInviteNum", count(team, today::equals),
                "yesterdayInviteNum", count(team, today.minusDays(1)::equals),
                "mouthInviteCount", count(team, day -> day.withDayOfMonth(1).equals(today.withDayOfMonth(1))));
    }

    private static long count(Team team, Predicate<LocalDate> joinedOn) {
        return team.members.stream().filter(member -> joinedOn.test(LocalDate.parse(member.get("joinTime")))).count();
    }

    private Team team(String uid, String id) {
        return teams.stream().filter(t -> t.uid.equals(uid) && t.id.equals(id)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("unknown team"));
    }

    private static String requireName(String name) {
        if (name == null || name.isEmpty()) {
            throw new IllegalArgumentException("the name is empty");
        }
        return name;
    }
}
