package stubserver;

import com.google.gson.JsonObject;

import java.util.Locale;

/**
 * The backend stand-in's endpoints for profiles, on the users in backend.users: the profile
 * (usrp), its update (updateuserprofile, picture keys from the upload target), the password the
 * user set (resetpassword) and becoming a contributor (createcontributorfromuser).
 */
final class ProfileEndpoints {

    static void register(BackendServer backend) {
        backend.endpoints.put("usrp", req -> profile(backend, req));
        backend.endpoints.put("updateuserprofile", req -> update(backend, req));
        backend.endpoints.put("resetpassword", req -> resetPassword(backend, req));
        backend.endpoints.put("createcontributorfromuser", req -> createContributor(backend, req));
    }

    /** The national number the app shows and prefixes with +91 itself: the last ten digits. */
    private static String national(String mobile) {
        if (mobile == null) return null;
        String digits = mobile.replaceAll("[^0-9]", "");
        return digits.length() > 10 ? digits.substring(digits.length() - 10) : digits;
    }

    private static JsonObject userBy(BackendServer backend, String key, String value, boolean mobile) {
        if (value == null || value.isEmpty()) return null;
        synchronized (backend.users) {
            for (JsonObject user : backend.users.values()) {
                String field = BackendServer.str(user, key);
                if (mobile ? value.equals(field) || national(value).equals(national(field)) : value.equalsIgnoreCase(field)) {
                    return user;
                }
            }
        }
        return null;
    }

    private static JsonObject profile(BackendServer backend, JsonObject req) {
        JsonObject user = backend.users.get(BackendServer.str(req, "cognito_sub"));
        if (user == null) return BackendServer.status(404);
        JsonObject data = new JsonObject();
        String first = BackendServer.str(user, "first_name");
        String last = BackendServer.str(user, "last_name");
        data.addProperty("first_name", first);
        data.addProperty("last_name", last);
        data.addProperty("name", ((first == null ? "" : first) + " " + (last == null ? "" : last)).trim());
        data.addProperty("email", BackendServer.str(user, "email"));
        data.addProperty("mobile", national(BackendServer.str(user, "mobile")));
        for (String key : new String[]{"gender", "address", "website", "join_date", "zip_code"}) {
            data.add(key, user.get(key));
        }
        String picture = BackendServer.str(user, "profile_image");
        String cover = BackendServer.str(user, "cover_image");
        data.addProperty("profile_image", picture == null ? null : backend.image(picture));
        data.addProperty("cover_image", cover == null ? null : backend.image(cover));
        data.addProperty("is_contributor", user.has("contributor_username"));
        data.add("contributor_username", user.get("contributor_username"));
        JsonObject out = BackendServer.status(200);
        out.add("data", data);
        return out;
    }

    /**
     * The user is found by email (the request carries no sub); picture keys must name files the
     * upload target holds.
     */
    private static JsonObject update(BackendServer backend, JsonObject req) {
        JsonObject out = new JsonObject();
        JsonObject user = userBy(backend, "email", BackendServer.str(req, "email"), false);
        if (user == null) user = userBy(backend, "mobile", BackendServer.str(req, "mobile"), true);
        String first = BackendServer.str(req, "first_name");
        String last = BackendServer.str(req, "last_name");
        String picture = BackendServer.str(req, "profile_image");
        String cover = BackendServer.str(req, "cover_image");
        if (user == null) {
            out.addProperty("code", 404);
            return out;
        }
        if (first == null || first.trim().isEmpty() || last == null || last.trim().isEmpty()
                || (picture != null && !backend.uploads.containsKey(picture))
                || (cover != null && !backend.uploads.containsKey(cover))) {
            out.addProperty("code", 400);
            return out;
        }
        user.addProperty("first_name", first.trim());
        user.addProperty("last_name", last.trim());
        String gender = BackendServer.str(req, "gender");
        if (gender != null && !gender.isEmpty()) user.addProperty("gender", gender);
        if (picture != null) user.addProperty("profile_image", picture);
        if (cover != null) user.addProperty("cover_image", cover);
        out.addProperty("code", 200);
        return out;
    }

    private static JsonObject resetPassword(BackendServer backend, JsonObject req) {
        JsonObject user = userBy(backend, "mobile", BackendServer.str(req, "mobile"), true);
        String password = BackendServer.str(req, "password");
        if (user == null || password == null || password.length() < 8) {
            JsonObject out = BackendServer.status(user == null ? 404 : 400);
            out.addProperty("message", user == null ? "User not found" : "Password too short");
            return out;
        }
        user.addProperty("password", password);
        JsonObject out = BackendServer.status(200);
        out.addProperty("message", "Password updated");
        return out;
    }

    /** Makes the user a contributor under a user name made from the names, unique among users. */
    private static JsonObject createContributor(BackendServer backend, JsonObject req) {
        JsonObject user = backend.users.get(BackendServer.str(req, "cognito_sub"));
        String first = BackendServer.str(req, "first_name");
        String last = BackendServer.str(req, "last_name");
        String gender = BackendServer.str(req, "gender");
        if (user == null || first == null || first.trim().isEmpty() || last == null || last.trim().isEmpty()
                || gender == null || gender.trim().isEmpty()) {
            JsonObject out = BackendServer.status(user == null ? 404 : 400);
            out.addProperty("message", user == null ? "User not found" : "Missing fields");
            return out;
        }
        synchronized (backend.users) {
            if (!user.has("contributor_username")) {
                String base = (first + last).toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]", "");
                if (base.isEmpty()) base = "contributor";
                String name = base;
                for (int n = 2; userBy(backend, "contributor_username", name, false) != null; n++) name = base + n;
                user.addProperty("contributor_username", name);
            }
            user.addProperty("first_name", first.trim());
            user.addProperty("last_name", last.trim());
            user.addProperty("gender", gender);
        }
        JsonObject data = new JsonObject();
        data.add("contributor_username", user.get("contributor_username"));
        data.addProperty("is_contributor", true);
        JsonObject out = BackendServer.status(200);
        out.addProperty("message", "Contributor created");
        out.add("data", data);
        return out;
    }
}
