package stubserver;

/** The backend stand-in's endpoints for the feed: contributions, contributors, projects, uploads. */
final class FeedEndpoints {

    static void register(BackendServer backend) {
    }
}
