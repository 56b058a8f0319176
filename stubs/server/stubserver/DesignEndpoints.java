package stubserver;

/** The backend stand-in's endpoints for My designs. */
final class DesignEndpoints {

    static void register(BackendServer backend) {
    }
}
