/*
 * Stand-in for the service's backend, which can't be had here: its accounts (users, devices and
 * plans), kept in memory for BackendServer. No route grants a plan; only a test's own call does.
 */
package standin;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in's accounts, kept in memory: users (sign-up, login), the devices each user checked in
 * with (limited to the catalogue's device_limit active devices) and the plans a test granted.
 * No HTTP route adds a plan.
 */
final class Accounts {
    static final class User {
        String id, name, email, password, phone, joinDate, lastLogin;
    }

    static final class Device {
        String id, userId, deviceId, type, model, status, lastLogin;
    }

    static final class Plan {
        String title, purchaseDate, startDate, endDate;

        boolean active() {
            return !LocalDate.parse(endDate.substring(0, 10)).isBefore(LocalDate.now());
        }
    }

    final Map<String, User> users = new LinkedHashMap<>();
    final List<Device> devices = new ArrayList<>();
    final Map<String, List<Plan>> plans = new LinkedHashMap<>();
    private int nextUser = 1;
    private int nextDevice = 1;

    static String today() {
        return LocalDate.now().toString();
    }

    User byEmail(String email) {
        for (User u : users.values()) {
            if (u.email.equalsIgnoreCase(email.trim())) {
                return u;
            }
        }
        return null;
    }

    /** Stores a new user; null when the email is already taken. */
    User signUp(String name, String email, String password, String phone) {
        if (byEmail(email) != null) {
            return null;
        }
        User u = new User();
        u.id = String.valueOf(nextUser++);
        u.name = name;
        u.email = email.trim();
        u.password = password;
        u.phone = phone == null ? "" : phone;
        u.joinDate = today();
        u.lastLogin = today();
        users.put(u.id, u);
        return u;
    }

    /** The user whose email and password match, with the login date updated; null otherwise. */
    User login(String email, String password) {
        User u = byEmail(email);
        if (u == null || !u.password.equals(password)) {
            return null;
        }
        u.lastLogin = today();
        return u;
    }

    List<Device> devicesOf(String userId) {
        List<Device> out = new ArrayList<>();
        for (Device d : devices) {
            if (d.userId.equals(userId)) {
                out.add(d);
            }
        }
        return out;
    }

    int activeCount(String userId) {
        int n = 0;
        for (Device d : devicesOf(userId)) {
            if (d.status.equals("1")) {
                n++;
            }
        }
        return n;
    }

    /**
     * Checks a device in for a user: "1" known and active, "3" newly registered or re-activated,
     * "0" a new device over the limit, "4" a deactivated device over the limit.
     */
    String checkDevice(String userId, String deviceId, String type, String model, int limit) {
        Device known = null;
        for (Device d : devicesOf(userId)) {
            if (d.deviceId.equals(deviceId)) {
                known = d;
            }
        }
        if (known != null && known.status.equals("1")) {
            known.lastLogin = today();
            return "1";
        }
        if (activeCount(userId) >= limit) {
            return known == null ? "0" : "4";
        }
        if (known == null) {
            known = new Device();
            known.id = String.valueOf(nextDevice++);
            known.userId = userId;
            known.deviceId = deviceId;
            devices.add(known);
        }
        known.type = type;
        known.model = model;
        known.status = "1";
        known.lastLogin = today();
        return "3";
    }

    /** Deactivates one device row by its id; false when there is no such active row. */
    boolean deactivateOne(String id) {
        for (Device d : devices) {
            if (d.id.equals(id) && d.status.equals("1")) {
                d.status = "0";
                return true;
            }
        }
        return false;
    }

    /** Deactivates every device of the user; returns how many were active. */
    int deactivateAll(String userId) {
        int n = 0;
        for (Device d : devicesOf(userId)) {
            if (d.status.equals("1")) {
                d.status = "0";
                n++;
            }
        }
        return n;
    }

    /** Logout of one device: its row stops counting towards the limit. */
    boolean logout(String userId, String deviceId) {
        boolean found = false;
        for (Device d : devicesOf(userId)) {
            if (d.deviceId.equals(deviceId)) {
                d.status = "0";
                found = true;
            }
        }
        return found;
    }

    /** endDate is YYYY-MM-DD, possibly followed by a time, and is answered as given. */
    void grant(String userId, String title, String endDate) {
        LocalDate end = LocalDate.parse(endDate.substring(0, 10));
        // A plan that has already ended is dated as a month that ended then.
        LocalDate start = end.isBefore(LocalDate.now()) ? end.minusDays(30) : LocalDate.now();
        Plan p = new Plan();
        p.title = title;
        p.purchaseDate = start.toString();
        p.startDate = start.toString();
        p.endDate = endDate;
        plans.computeIfAbsent(userId, k -> new ArrayList<>()).add(p);
    }

    /** The user's plan that runs longest among the unexpired ones, or null (unpaid). */
    Plan activePlan(String userId) {
        Plan best = null;
        for (Plan p : plans.getOrDefault(userId, new ArrayList<>())) {
            if (p.active() && (best == null || p.endDate.compareTo(best.endDate) > 0)) {
                best = p;
            }
        }
        return best;
    }
}
