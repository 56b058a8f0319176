package stubserver;

/** The backend stand-in's endpoints for What's New, bookmarks, reports. */
final class WhatsNewEndpoints {

    static void register(BackendServer backend) {
    }
}
