package stubserver;

/** The backend stand-in's endpoints for the editor's pickers and saves. */
final class EditorEndpoints {

    static void register(BackendServer backend) {
    }
}
