// Stand-in for the app's API server (not the real one), written from the app's callers.
// A business error: answered as the envelope with this returnCode and returnMsg (HTTP 200),
// or as HTTP 404 when the code is "404".
package hmstub;

final class ApiError extends RuntimeException {
    private static final long serialVersionUID = 1L;
    final String code;

    ApiError(String code, String message) {
        super(message);
        this.code = code;
    }
}
