package stubs;

import com.google.gson.*;
import com.google.gson.reflect.*;
import com.sun.net.httpserver.*;

import java.io.*;
import java.net.*;
import java.nio.charset.*;
import java.time.*;
import java.util.*;

/**
 * Stand-in for the team server, which can't be had here: teams in memory, answered on loopback as
 * {code, message, data}. GET /register?code=&name=[&time=epoch ms] is the register page that the
 * QR codes point to: it adds a member to the team with that invite code.
 */
public class TeamServer {

    // A team as the app reads it: the counts are worked out when it is sent.
    private static class Team {
        String teamId, teamName, inviteCode, registerHtml;
        long totalInviteNum, todayInviteNum, yesterdayInviteNum, mouthInviteCount;
        transient boolean isDefault;
        transient List<Map<String, String>> members = new ArrayList<>();
    }

    private final Map<String, List<Team>> teams = new HashMap<>(); // by user, the default first, then the newest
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
        List<Team> mine = teams.computeIfAbsent(uid, key -> new ArrayList<>());
        Team team = mine.stream().filter(t -> t.teamId.equals(request.get("teamId"))).findFirst().orElse(null);
        if (request.containsKey("teamId") && team == null) {
            throw new IllegalArgumentException("unknown team");
        }
        switch (path) {
            case "/TeamCreateApi":
                return create(uid, request.get("teamName"));
            case "/TeamListApi":
                int size = Integer.parseInt(request.get("pageSize"));
                int from = Math.min(mine.size(), (Integer.parseInt(request.get("pageNumber")) - 1) * size);
                mine.forEach(TeamServer::count);
                return Map.of("records", mine.subList(from, Math.min(mine.size(), from + size)), "total", mine.size());
            case "/TeamInfoApi":
                return count(team);
            case "/TeamUpdateApi":
                if (request.containsKey("teamName")) {
                    team.teamName = requireName(request.get("teamName"));
                }
                if ("1".equals(request.get("isDefaultTeam"))) {
                    mine.forEach(t -> t.isDefault = t == team);
                    mine.remove(team);
                    mine.add(0, team);
                }
                return "";
            case "/TeamHomeInfoApi":
                Team all = new Team();
                teams.getOrDefault(request.get("userUid"), List.of()).forEach(t -> all.members.addAll(t.members));
                return count(all);
            case "/TeamMemberApi":
                return team.members;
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
        team.teamId = UUID.randomUUID().toString();
        team.teamName = requireName(name);
        team.inviteCode = team.teamId.substring(0, 8).toUpperCase();
        team.registerHtml = "http://" + address + "/register";
        List<Team> mine = teams.computeIfAbsent(uid, key -> new ArrayList<>());
        mine.add(!mine.isEmpty() && mine.get(0).isDefault ? 1 : 0, team);
        return team.inviteCode;
    }

    // Adds a member, joined at time (epoch ms), to the team with that invite code.
    public synchronized void join(String code, String name, long time) {
        String day = Instant.ofEpochMilli(time).atZone(ZoneId.systemDefault()).toLocalDate().toString();
        teams.values().stream().flatMap(List::stream).filter(t -> t.inviteCode.equals(code)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("unknown invite code"))
                .members.add(Map.of("userName", requireName(name), "joinTime", day));
    }

    private static Team count(Team team) {
        LocalDate today = LocalDate.now();
        team.totalInviteNum = team.members.size();
        team.todayInviteNum = joined(team, today, today);
        team.yesterdayInviteNum = joined(team, today.minusDays(1), today.minusDays(1));
        team.mouthInviteCount = joined(team, today.withDayOfMonth(1), today);
        return team;
    }

    private static long joined(Team team, LocalDate from, LocalDate to) {
        return team.members.stream().map(member -> LocalDate.parse(member.get("joinTime")))
                .filter(day -> !day.isBefore(from) && !day.isAfter(to)).count();
    }

    private static String requireName(String name) {
        if (name == null || name.isEmpty()) {
            throw new IllegalArgumentException("the name is empty");
        }
        return name;
    }
}
