package stubserver;

/** The backend stand-in's endpoints for the templates tab (view all, sticker categories). */
final class TemplateEndpoints {

    static void register(BackendServer backend) {
    }
}
