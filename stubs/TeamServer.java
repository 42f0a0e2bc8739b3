/*
 * Answers every path through one handler on a loopback port the system picks. The uid header
 * selects that user's list, a teamId in the body must name one of its teams, and the path selects
 * the action; any other path returns that team's members. Empty names and unknown teams come back
 * as code 400 with the message, and counts are worked out against today's date.
 */
package stubs;

import com.google.gson.*;
import com.google.gson.reflect.*;
import com.sun.net.httpserver.*;

import java.io.*;
import java.net.*;
import java.nio.charset.*;
import java.time.*;
import java.util.*;

// Stand-in for the team server, which can't be had here: each user's teams in memory, answered on
// loopback as {code, message, data}. The register page that registerHtml names is not served.
public class TeamServer {

    // A team as the app reads it; the counts are worked out as it is sent.
    private static class Team {
        String teamId, teamName, inviteCode, registerHtml;
        long totalInviteNum, todayInviteNum, yesterdayInviteNum, mouthInviteCount;
        transient boolean isDefault;
        transient List<Map<String, String>> members = new ArrayList<>();
    }

    private final Map<String, List<Team>> teams = new HashMap<>(); // the default team first, then the newest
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
        Object answer;
        try {
            answer = Map.of("code", 200, "data", answer(exchange, request));
        } catch (IllegalArgumentException e) {
            answer = Map.of("code", 400, "message", e.getMessage());
        }
        byte[] bytes = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(HttpURLConnection.HTTP_OK, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    private synchronized Object answer(HttpExchange exchange, Map<String, String> request) {
        String uid = exchange.getRequestHeaders().getFirst("uid");
        List<Team> mine = teams.computeIfAbsent(uid, key -> new ArrayList<>());
        Team team = mine.stream().filter(t -> t.teamId.equals(request.get("teamId"))).findFirst().orElse(null);
        if (request.containsKey("teamId") && team == null) {
            throw new IllegalArgumentException("unknown team");
        }
        switch (exchange.getRequestURI().getPath()) {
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
            default:
                return team.members;
        }
    }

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

    // A member joins the team with that invite code at time (epoch ms).
    public synchronized void join(String code, String name, long time) {
        String day = Instant.ofEpochMilli(time).atZone(ZoneId.systemDefault()).toLocalDate().toString();
        teams.values().stream().flatMap(List::stream).filter(t -> t.inviteCode.equals(code)).findFirst().get().members.add(Map.of("userName", name, "joinTime", day));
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
