package stubserver;

/** The backend stand-in's endpoints for profiles. */
final class ProfileEndpoints {

    static void register(BackendServer backend) {
    }
}
