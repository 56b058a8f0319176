package stubserver;

/** The backend stand-in's endpoints for template search. */
final class SearchEndpoints {

    static void register(BackendServer backend) {
    }
}
