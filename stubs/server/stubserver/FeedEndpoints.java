package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The backend stand-in's endpoints for the feed: contributions, contributors, projects, uploads.
 * Seed data (seed/feed.json): contributors, contributor_follows, contributions (posts with files)
 * and projects (current or closed). State under backend.state: "feed.likes" (sub|file id),
 * "feed.views" (file id → added views), "feed.follows" (follower → following), "feed.joins"
 * (username|project id) and "feed.files" (files saved through savecontribution and
 * savecampaignsubmission). A requester is known by its cognito sub; a user with a
 * contributor_username is that contributor, anyone else is "sub:" + sub.
 */
final class FeedEndpoints {

    private final BackendServer backend;

    private FeedEndpoints(BackendServer backend) {
        this.backend = backend;
        synchronized (backend.state) {
            if (!backend.state.has("feed.likes")) backend.state.add("feed.likes", new JsonArray());
            if (!backend.state.has("feed.views")) backend.state.add("feed.views", new JsonObject());
            if (!backend.state.has("feed.joins")) backend.state.add("feed.joins", new JsonArray());
            if (!backend.state.has("feed.files")) backend.state.add("feed.files", new JsonArray());
            if (!backend.state.has("feed.follows")) {
                JsonArray follows = new JsonArray();
                for (JsonElement f : backend.seedList("contributor_follows")) follows.add(f.deepCopy());
                backend.state.add("feed.follows", follows);
            }
        }
    }

    static void register(BackendServer backend) {
        FeedEndpoints feed = new FeedEndpoints(backend);
        backend.endpoints.put("contribution-feed", feed::contributionFeed);
        backend.endpoints.put("feedsearch", feed::feedSearch);
        backend.endpoints.put("like-contribution", feed::like);
        backend.endpoints.put("contribution-view-count", feed::viewCount);
        backend.endpoints.put("addcontributorfollow", feed::follow);
        backend.endpoints.put("listcont", feed::listContributors);
        backend.endpoints.put("getcontprofile", feed::contributorProfile);
        backend.endpoints.put("getcontfile", feed::contributorFiles);
        backend.endpoints.put("currentprojects", feed::currentProjects);
        backend.endpoints.put("tweebrgetjoincampaign", feed::joinedProjects);
        backend.endpoints.put("getclosedcampaigns", feed::closedProjects);
        backend.endpoints.put("projectdetails", feed::projectDetails);
        backend.endpoints.put("addcontributortocampaign", feed::joinProject);
        backend.endpoints.put("savecontribution", req -> feed.saveFiles(req, null));
        backend.endpoints.put("savecampaignsubmission", req -> feed.saveFiles(req, BackendServer.str(req, "campaign_id")));
        backend.endpoints.put("getallcontributorfiles", feed::allContributorFiles);
    }

    // ---- who is who

    private JsonArray state(String key) {
        return backend.state.getAsJsonArray(key);
    }

    /** The requester's identity: its contributor username, or "sub:" + sub. */
    private String identity(String sub) {
        JsonObject user = sub == null ? null : backend.users.get(sub);
        String name = user == null ? null : BackendServer.str(user, "contributor_username");
        return name != null ? name : "sub:" + sub;
    }

    private JsonObject contributorByName(String username) {
        for (JsonElement c : backend.seedList("contributors")) {
            if (c.getAsJsonObject().get("username").getAsString().equals(username)) return c.getAsJsonObject();
        }
        return null;
    }

    private JsonObject contributorById(int id) {
        for (JsonElement c : backend.seedList("contributors")) {
            if (c.getAsJsonObject().get("id").getAsInt() == id) return c.getAsJsonObject();
        }
        return null;
    }

    private boolean follows(String follower, String following) {
        synchronized (backend.state) {
            for (JsonElement f : state("feed.follows")) {
                JsonObject o = f.getAsJsonObject();
                if (follower.equals(BackendServer.str(o, "follower")) && following.equals(BackendServer.str(o, "following"))) return true;
            }
        }
        return false;
    }

    private int countFollows(String field, String name) {
        int n = 0;
        synchronized (backend.state) {
            for (JsonElement f : state("feed.follows")) {
                if (name.equals(BackendServer.str(f.getAsJsonObject(), field))) n++;
            }
        }
        return n;
    }

    /** Approved (status 2, 3 or 4) files of a contributor, newest first: seed files and saved ones. */
    private List<JsonObject> filesOf(String username, boolean approvedOnly) {
        List<JsonObject> out = new ArrayList<>();
        synchronized (backend.state) {
            JsonArray saved = state("feed.files");
            for (int i = saved.size() - 1; i >= 0; i--) {
                JsonObject f = saved.get(i).getAsJsonObject();
                if (username.equals(BackendServer.str(f, "contributor")) && (!approvedOnly || f.get("status").getAsInt() >= 2)) out.add(f);
            }
        }
        for (JsonElement p : backend.seedList("contributions")) {
            JsonObject post = p.getAsJsonObject();
            if (!username.equals(BackendServer.str(post, "contributor"))) continue;
            for (JsonElement f : post.getAsJsonArray("files")) {
                if (!approvedOnly || f.getAsJsonObject().get("status").getAsInt() >= 2) out.add(f.getAsJsonObject());
            }
        }
        return out;
    }

    private JsonObject contributorOut(JsonObject c) {
        String name = c.get("username").getAsString();
        JsonObject out = new JsonObject();
        out.add("id", c.get("id"));
        out.addProperty("username", name);
        out.add("first_name", c.get("first_name"));
        out.add("last_name", c.get("last_name"));
        out.addProperty("profile_image", backend.image(BackendServer.str(c, "profile_image")));
        out.addProperty("cover_image", backend.image(BackendServer.str(c, "cover_image")));
        out.add("city", c.get("city"));
        out.add("state", c.get("state"));
        out.add("country", c.get("country"));
        out.add("bio", c.get("bio"));
        out.addProperty("total_followers", countFollows("following", name));
        out.addProperty("total_following", countFollows("follower", name));
        out.addProperty("total_shared", filesOf(name, true).size());
        return out;
    }

    // ---- the feed

    private int likesOf(JsonObject file) {
        int n = file.get("likes").getAsInt();
        String suffix = "|" + file.get("id").getAsInt();
        synchronized (backend.state) {
            for (JsonElement l : state("feed.likes")) if (l.getAsString().endsWith(suffix)) n++;
        }
        return n;
    }

    private int viewsOf(JsonObject file) {
        synchronized (backend.state) {
            JsonElement added = backend.state.getAsJsonObject("feed.views").get(file.get("id").getAsString());
            return file.get("views").getAsInt() + (added == null ? 0 : added.getAsInt());
        }
    }

    private boolean liked(String sub, int fileId) {
        synchronized (backend.state) {
            for (JsonElement l : state("feed.likes")) if (l.getAsString().equals(sub + "|" + fileId)) return true;
        }
        return false;
    }

    /** One post as the app reads it, with only the files that pass the filter (null: all). */
    private JsonObject postOut(JsonObject post, String sub, java.util.function.Predicate<JsonObject> keep) {
        JsonObject c = contributorByName(post.get("contributor").getAsString());
        JsonArray files = new JsonArray();
        for (JsonElement f : post.getAsJsonArray("files")) {
            JsonObject file = f.getAsJsonObject();
            if (keep != null && !keep.test(file)) continue;
            JsonObject out = new JsonObject();
            out.add("id", file.get("id"));
            out.add("name", file.get("name"));
            out.add("key", file.get("key"));
            out.add("tags", file.get("tags"));
            out.add("description", file.get("description"));
            out.addProperty("views", viewsOf(file));
            out.addProperty("likes", likesOf(file));
            out.addProperty("liked", liked(sub, file.get("id").getAsInt()) ? 1 : 0);
            files.add(out);
        }
        if (files.size() == 0) return null;
        JsonObject contributor = new JsonObject();
        contributor.add("id", c.get("id"));
        contributor.add("first_name", c.get("first_name"));
        contributor.add("last_name", c.get("last_name"));
        contributor.addProperty("profile_image", backend.image(BackendServer.str(c, "profile_image")));
        contributor.add("username", c.get("username"));
        JsonObject time = new JsonObject();
        time.add("ago", post.get("ago"));
        time.add("time_unit", post.get("time_unit"));
        JsonObject out = new JsonObject();
        out.add("id", post.get("id"));
        out.addProperty("is_following", follows(identity(sub), c.get("username").getAsString()));
        out.add("contributor", contributor);
        out.add("time", time);
        out.add("files", files);
        return out;
    }

    private JsonObject posts(JsonObject req, java.util.function.Predicate<JsonObject> keep) {
        String sub = BackendServer.str(req, "cognito_sub");
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement p : backend.seedList("contributions")) {
            JsonObject post = postOut(p.getAsJsonObject(), sub, keep);
            if (post != null) all.add(post);
        }
        return BackendServer.pageOut(all, req);
    }

    private JsonObject contributionFeed(JsonObject req) {
        return posts(req, null);
    }

    /** search_type "term": name, description, tags or author contain the term; "tags": a tag equals it. */
    private JsonObject feedSearch(JsonObject req) {
        String term = BackendServer.str(req, "term") == null ? "" : BackendServer.str(req, "term").toLowerCase();
        boolean tags = "tags".equals(BackendServer.str(req, "search_type"));
        return posts(req, file -> {
            for (JsonElement t : file.getAsJsonArray("tags")) {
                String tag = t.getAsString().toLowerCase();
                if (tags ? tag.equals(term) : tag.contains(term)) return true;
            }
            if (tags) return false;
            return (BackendServer.str(file, "name") + " " + BackendServer.str(file, "description")).toLowerCase().contains(term);
        });
    }

    private JsonObject fileById(int id) {
        for (JsonElement p : backend.seedList("contributions")) {
            for (JsonElement f : p.getAsJsonObject().getAsJsonArray("files")) {
                if (f.getAsJsonObject().get("id").getAsInt() == id) return f.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject likeData(JsonObject file) {
        JsonObject out = BackendServer.status(200);
        JsonObject data = new JsonObject();
        data.addProperty("views", viewsOf(file));
        data.addProperty("likes", likesOf(file));
        out.add("data", data);
        return out;
    }

    private JsonObject like(JsonObject req) {
        String sub = BackendServer.str(req, "cognito_sub");
        JsonObject file = fileById(BackendServer.toInt(req.get("file_id"), -1));
        if (file == null || sub == null) return BackendServer.status(404);
        String entry = sub + "|" + file.get("id").getAsInt();
        synchronized (backend.state) {
            JsonArray likes = state("feed.likes");
            for (int i = likes.size() - 1; i >= 0; i--) if (likes.get(i).getAsString().equals(entry)) likes.remove(i);
            if ("like".equals(BackendServer.str(req, "activity"))) likes.add(entry);
        }
        return likeData(file);
    }

    private JsonObject viewCount(JsonObject req) {
        JsonObject file = fileById(BackendServer.toInt(req.get("file_id"), -1));
        if (file == null) return BackendServer.status(404);
        synchronized (backend.state) {
            JsonObject views = backend.state.getAsJsonObject("feed.views");
            String id = file.get("id").getAsString();
            views.addProperty(id, (views.has(id) ? views.get(id).getAsInt() : 0) + 1);
        }
        return likeData(file);
    }

    // ---- contributors

    private JsonObject follow(JsonObject req) {
        String me = identity(BackendServer.str(req, "cognito_sub"));
        String other = BackendServer.str(req, "contributor_username");
        if (other == null || contributorByName(other) == null || me.equals(other)) return BackendServer.status(404);
        boolean follow = "follow".equals(BackendServer.str(req, "activity"));
        synchronized (backend.state) {
            JsonArray follows = state("feed.follows");
            for (int i = follows.size() - 1; i >= 0; i--) {
                JsonObject f = follows.get(i).getAsJsonObject();
                if (me.equals(BackendServer.str(f, "follower")) && other.equals(BackendServer.str(f, "following"))) follows.remove(i);
            }
            if (follow) {
                JsonObject f = new JsonObject();
                f.addProperty("follower", me);
                f.addProperty("following", other);
                follows.add(f);
            }
        }
        JsonObject out = BackendServer.status(200);
        out.addProperty("message", follow ? "followed" : "unfollowed");
        return out;
    }

    /** type "all": every contributor; "followers": those following the requester; "following": those it follows. */
    private JsonObject listContributors(JsonObject req) {
        String me = identity(BackendServer.str(req, "cognito_sub"));
        String type = BackendServer.str(req, "type");
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : backend.seedList("contributors")) {
            JsonObject c = e.getAsJsonObject();
            String name = c.get("username").getAsString();
            if ("followers".equals(type) && !follows(name, me)) continue;
            if ("following".equals(type) && !follows(me, name)) continue;
            all.add(contributorOut(c));
        }
        return BackendServer.pageOut(all, req);
    }

    private JsonObject contributorProfile(JsonObject req) {
        JsonObject c = contributorById(BackendServer.toInt(req.get("contributor_id"), -1));
        if (c == null) return BackendServer.status(404);
        JsonObject data = contributorOut(c);
        data.addProperty("is_following", follows(identity(BackendServer.str(req, "cognito_sub")), c.get("username").getAsString()));
        JsonObject out = BackendServer.status(200);
        out.add("data", data);
        return out;
    }

    private JsonObject contributorFiles(JsonObject req) {
        JsonObject c = contributorById(BackendServer.toInt(req.get("contributor_id"), -1));
        JsonArray data = new JsonArray();
        if (c != null) {
            List<JsonObject> files = filesOf(c.get("username").getAsString(), true);
            for (JsonObject file : BackendServer.pageOf(files, req, 10)) {
                JsonObject f = new JsonObject();
                f.add("key", file.get("key"));
                data.add(f);
            }
        }
        JsonObject out = BackendServer.status(c == null ? 404 : 200);
        out.add("data", data);
        return out;
    }

    // ---- projects

    private boolean joined(String username, int projectId) {
        synchronized (backend.state) {
            for (JsonElement j : state("feed.joins")) if (j.getAsString().equals(username + "|" + projectId)) return true;
        }
        return false;
    }

    private int submissions(int projectId) {
        int n = 0;
        synchronized (backend.state) {
            for (JsonElement f : state("feed.files")) {
                if (String.valueOf(projectId).equals(BackendServer.str(f.getAsJsonObject(), "project"))) n++;
            }
        }
        return n;
    }

    private JsonObject projectOut(JsonObject p) {
        JsonObject out = new JsonObject();
        for (String key : new String[]{"id", "title", "description", "company_name", "company_link", "reward_amount",
                "remaining_days", "start_time", "end_time", "project_type", "slug", "submissions_type"}) {
            out.add(key, p.get(key));
        }
        out.addProperty("company_logo", backend.image(BackendServer.str(p, "company_logo")));
        out.addProperty("thumbnail", backend.image(BackendServer.str(p, "thumbnail")));
        out.addProperty("cover", backend.image(BackendServer.str(p, "cover")));
        out.addProperty("sub_count", submissions(p.get("id").getAsInt()));
        return out;
    }

    private List<JsonObject> projects(String state, int langId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : backend.seedList("projects")) {
            JsonObject p = e.getAsJsonObject();
            if (state.equals(BackendServer.str(p, "state")) && (langId < 0 || p.get("lang_id").getAsInt() == langId)) out.add(p);
        }
        return out;
    }


    private JsonObject currentProjects(JsonObject req) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : projects("current", BackendServer.toInt(req.get("lang_id"), 1))) out.add(projectOut(p));
        return BackendServer.pageOut(out, req);
    }

    private JsonObject joinedProjects(JsonObject req) {
        String me = identity(BackendServer.str(req, "cognito_sub"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : projects("current", BackendServer.toInt(req.get("lang_id"), 1))) {
            if (joined(me, p.get("id").getAsInt())) out.add(projectOut(p));
        }
        return BackendServer.pageOut(out, req);
    }

    private JsonObject closedProjects(JsonObject req) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : projects("closed", -1)) {
            JsonObject item = projectOut(p);
            item.add("closed_ago", p.get("closed_ago"));
            JsonArray winners = new JsonArray();
            for (JsonElement w : p.getAsJsonArray("winners")) {
                JsonObject winner = w.getAsJsonObject().deepCopy();
                winner.addProperty("profile_image", backend.image(BackendServer.str(winner, "profile_image")));
                winners.add(winner);
            }
            item.add("winners", winners);
            out.add(item);
        }
        return BackendServer.pageOut(out, req);
    }

    private JsonObject projectById(int id) {
        for (JsonElement e : backend.seedList("projects")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        }
        return null;
    }

    private JsonObject projectDetails(JsonObject req) {
        JsonObject p = projectById(BackendServer.toInt(req.get("project_id"), -1));
        if (p == null) return BackendServer.status(404);
        JsonObject data = projectOut(p);
        data.addProperty("is_joined", joined(identity(BackendServer.str(req, "cognito_sub")), p.get("id").getAsInt()));
        JsonArray samples = new JsonArray();
        for (JsonElement s : p.getAsJsonArray("sample_photos")) {
            JsonObject sample = new JsonObject();
            sample.add("id", s.getAsJsonObject().get("id"));
            sample.addProperty("image_key", backend.image(BackendServer.str(s.getAsJsonObject(), "image_key")));
            sample.addProperty("big_url", backend.image(BackendServer.str(s.getAsJsonObject(), "big_url")));
            samples.add(sample);
        }
        data.add("sample_photos", samples);
        JsonObject out = BackendServer.status(200);
        out.add("data", data);
        return out;
    }

    /** Joins a contributor (by username) to a current project. */
    private JsonObject joinProject(JsonObject req) {
        String name = BackendServer.str(req, "contributor_username");
        JsonObject p = projectById(BackendServer.toInt(req.get("campaign_id"), -1));
        if (name == null || name.isEmpty() || p == null || !"current".equals(BackendServer.str(p, "state"))) return BackendServer.status(400);
        synchronized (backend.state) {
            if (!joined(name, p.get("id").getAsInt())) state("feed.joins").add(name + "|" + p.get("id").getAsInt());
        }
        return BackendServer.status(200);
    }

    // ---- uploads

    /**
     * Keeps the files of a contribution (or of a project submission) as pending files of the
     * contributor. Every key must have reached the upload target; a project needs a join first.
     */
    private JsonObject saveFiles(JsonObject req, String campaignId) {
        String name = BackendServer.str(req, "contributor_username");
        JsonArray data = req.has("data") && req.get("data").isJsonArray() ? req.getAsJsonArray("data") : new JsonArray();
        if (name == null || data.size() == 0) return BackendServer.status(400);
        if (campaignId != null && !joined(name, BackendServer.toInt(new com.google.gson.JsonPrimitive(campaignId), -1))) return BackendServer.status(403);
        for (JsonElement e : data) {
            if (!backend.uploads.containsKey(BackendServer.str(e.getAsJsonObject(), "key"))) return BackendServer.status(400);
        }
        synchronized (backend.state) {
            JsonArray files = state("feed.files");
            for (JsonElement e : data) {
                JsonObject in = e.getAsJsonObject();
                JsonObject f = new JsonObject();
                f.addProperty("id", 20000 + files.size());
                f.addProperty("contributor", name);
                f.add("name", in.get("name"));
                f.add("description", in.get("description"));
                f.add("tags", in.get("tags"));
                f.add("key", in.get("key"));
                f.addProperty("group_id", BackendServer.str(req, "group_id"));
                f.addProperty("project", campaignId);
                f.addProperty("status", 1);
                f.addProperty("views", 0);
                f.addProperty("created_at", java.time.LocalDate.now().toString());
                files.add(f);
            }
        }
        JsonObject out = BackendServer.status(200);
        out.addProperty("message", "saved");
        return out;
    }

    /** Every file of the contributor, newest first, with its review status, as the Upload tab lists them. */
    private JsonObject allContributorFiles(JsonObject req) {
        String name = BackendServer.str(req, "contributor_username");
        List<JsonObject> out = new ArrayList<>();
        if (name != null) {
            for (JsonObject f : filesOf(name, false)) {
                JsonObject item = new JsonObject();
                item.add("id", f.get("id"));
                item.add("project", f.get("project"));
                item.add("name", f.get("name"));
                item.add("description", f.get("description"));
                JsonElement tags = f.get("tags");
                if (tags != null && tags.isJsonArray()) {
                    StringBuilder joined = new StringBuilder();
                    for (JsonElement t : tags.getAsJsonArray()) joined.append(joined.length() == 0 ? "" : ",").append(t.getAsString());
                    item.addProperty("tags", joined.toString());
                } else {
                    item.add("tags", tags);
                }
                item.add("key", f.get("key"));
                item.addProperty("views", viewsOf(f));
                item.addProperty("is_campaign_submit", f.has("project") && !f.get("project").isJsonNull() ? 1 : 0);
                item.add("created_at", f.get("created_at"));
                item.add("status", f.get("status"));
                out.add(item);
            }
        }
        return BackendServer.pageOut(out, req);
    }
}
