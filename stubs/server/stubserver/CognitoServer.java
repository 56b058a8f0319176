/*
 * Stand-in for the AWS Cognito user-pool service that auth/AuthHelper's pool talks to, which can't
 * be had here. An HTTP server on 127.0.0.1 answering the JSON operations that the AWS SDK sends
 * (header X-Amz-Target: AWSCognitoIdentityProviderService.<Operation>) for the app's flows:
 * SignUp, ConfirmSignUp, ResendConfirmationCode, InitiateAuth (CUSTOM_AUTH: a one-time code sent
 * to the user's phone), RespondToAuthChallenge, GetUser, ForgotPassword, ConfirmForgotPassword.
 * Codes are "sent" by logging them; codeSentTo() gives the last one. Tokens are unsigned JWTs
 * carrying sub and exp. The app reaches it through the system property tweebr.cognito.endpoint.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public final class CognitoServer {

    /** An error the service answers with: its type and message, as Cognito sends them. */
    private static final class Failure extends RuntimeException {
        final String type;

        Failure(String type, String message) {
            super(message);
            this.type = type;
        }
    }

    private static final int CHALLENGE_TRIES = 3;

    private final HttpServer server;
    private final SecureRandom random = new SecureRandom();
    /** Users by user name; each holds password, confirmed, sub, attributes and pending codes. */
    public final Map<String, JsonObject> users = Collections.synchronizedMap(new LinkedHashMap<>());
    /** Open custom-auth sessions: session id → {username, code, tries}. */
    private final Map<String, JsonObject> sessions = Collections.synchronizedMap(new LinkedHashMap<>());
    /** Access tokens → user name. */
    private final Map<String, String> tokens = Collections.synchronizedMap(new LinkedHashMap<>());
    /** The last code sent to each phone number or email. */
    private final Map<String, String> sent = Collections.synchronizedMap(new LinkedHashMap<>());

    private CognitoServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    public static CognitoServer start(int port) throws IOException {
        CognitoServer cognito = new CognitoServer(port);
        cognito.server.start();
        return cognito;
    }

    public void stop() {
        server.stop(0);
    }

    public String endpoint() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The last code "sent" to a phone number or email, or null. */
    public String codeSentTo(String destination) {
        return sent.get(destination);
    }

    /**
     * What the backend asks of the pool when a sign-up meets a phone number already registered: a
     * fresh confirmation code for the unconfirmed user with that phone. Its user name, or null when
     * no such user waits for confirmation.
     */
    public String resendConfirmationFor(String phone) {
        String username = find(phone);
        if (username == null) return null;
        JsonObject user = users.get(username);
        if (user.get("confirmed").getAsBoolean()) return null;
        sendCode(user, "signup_code", phone);
        return username;
    }

    private JsonObject answer(String operation, JsonObject req) {
        switch (operation) {
            case "SignUp": return signUp(req);
            case "ConfirmSignUp": return confirmSignUp(req);
            case "ResendConfirmationCode": return resendConfirmationCode(req);
            case "InitiateAuth": return initiateAuth(req);
            case "RespondToAuthChallenge": return respondToAuthChallenge(req);
            case "GetUser": return getUser(req);
            case "ForgotPassword": return forgotPassword(req);
            case "ConfirmForgotPassword": return confirmForgotPassword(req);
            default: throw new Failure("InvalidAction", "Unknown operation " + operation);
        }
    }

    private JsonObject signUp(JsonObject req) {
        String username = BackendServer.str(req, "Username");
        if (users.containsKey(username)) throw new Failure("UsernameExistsException", "User already exists");
        JsonObject attributes = new JsonObject();
        for (JsonElement e : req.getAsJsonArray("UserAttributes")) {
            attributes.add(BackendServer.str(e.getAsJsonObject(), "Name"), e.getAsJsonObject().get("Value"));
        }
        String phone = BackendServer.str(attributes, "phone_number");
        String email = BackendServer.str(attributes, "email");
        // As the pool's pre-sign-up check does: one account per phone number and per email.
        if (phone != null && find(phone) != null) {
            throw new Failure("UserLambdaValidationException", "PreSignUp failed with error PHONE_NUMBER_EXISTS.");
        }
        if (email != null && find(email) != null) {
            throw new Failure("UserLambdaValidationException", "PreSignUp failed with error EMAIL_EXISTS.");
        }
        String password = BackendServer.str(req, "Password");
        // Only the length is checked here. Cognito enforces the pool's whole password policy, and
        // its default policy also requires digits, symbols, and upper- and lower-case letters.
        if (password == null || password.length() < 8) {
            throw new Failure("InvalidPasswordException", "Password did not conform with policy: Password not long enough");
        }
        // The pool's sub is the user name, the id that the app's verification hands to the backend.
        String sub = username;
        attributes.addProperty("sub", sub);
        JsonObject user = new JsonObject();
        user.addProperty("password", password);
        user.addProperty("confirmed", false);
        user.add("attributes", attributes);
        users.put(username, user);
        JsonObject out = new JsonObject();
        out.addProperty("UserConfirmed", false);
        out.addProperty("UserSub", sub);
        out.add("CodeDeliveryDetails", sendCode(user, "signup_code", phone));
        return out;
    }

    private JsonObject confirmSignUp(JsonObject req) {
        JsonObject user = existing(BackendServer.str(req, "Username"));
        checkCode(user, "signup_code", BackendServer.str(req, "ConfirmationCode"));
        user.addProperty("confirmed", true);
        return new JsonObject();
    }

    private JsonObject resendConfirmationCode(JsonObject req) {
        JsonObject user = existing(BackendServer.str(req, "Username"));
        if (user.get("confirmed").getAsBoolean()) throw new Failure("InvalidParameterException", "User is already confirmed.");
        JsonObject out = new JsonObject();
        out.add("CodeDeliveryDetails", sendCode(user, "signup_code", attribute(user, "phone_number")));
        return out;
    }

    private JsonObject initiateAuth(JsonObject req) {
        if (!"CUSTOM_AUTH".equals(BackendServer.str(req, "AuthFlow"))) {
            throw new Failure("InvalidParameterException", "Only CUSTOM_AUTH is enabled for this client");
        }
        String name = BackendServer.str(req.getAsJsonObject("AuthParameters"), "USERNAME");
        String username = find(name);
        if (username == null) throw new Failure("UserNotFoundException", "User does not exist.");
        JsonObject user = users.get(username);
        if (!user.get("confirmed").getAsBoolean()) throw new Failure("UserNotConfirmedException", "User is not confirmed.");
        JsonObject session = new JsonObject();
        session.addProperty("username", username);
        session.addProperty("tries", 0);
        String phone = attribute(user, "phone_number");
        session.addProperty("code", newCode(phone));
        String id = UUID.randomUUID().toString();
        // Sessions stay open here until they are answered. Cognito's custom-auth sessions expire
        // after a few minutes.
        sessions.put(id, session);
        return challenge(id, username, null);
    }

    private JsonObject respondToAuthChallenge(JsonObject req) {
        JsonObject session = sessions.remove(BackendServer.str(req, "Session"));
        if (session == null) throw new Failure("NotAuthorizedException", "Invalid session for the user.");
        String username = BackendServer.str(session, "username");
        String answer = BackendServer.str(req.getAsJsonObject("ChallengeResponses"), "ANSWER");
        if (!BackendServer.str(session, "code").equals(answer)) {
            int tries = session.get("tries").getAsInt() + 1;
            if (tries >= CHALLENGE_TRIES) throw new Failure("NotAuthorizedException", "Incorrect username or password.");
            session.addProperty("tries", tries);
            String id = UUID.randomUUID().toString();
            sessions.put(id, session);
            return challenge(id, username, "false");
        }
        String sub = attribute(users.get(username), "sub");
        long exp = System.currentTimeMillis() / 1000 + 3600;
        String access = jwt(sub, username, exp, "access");
        tokens.put(access, username);
        JsonObject result = new JsonObject();
        result.addProperty("AccessToken", access);
        result.addProperty("IdToken", jwt(sub, username, exp, "id"));
        // The refresh token is a random UUID that no operation here accepts, because InitiateAuth
        // only takes CUSTOM_AUTH. Cognito issues an encrypted refresh token that its
        // REFRESH_TOKEN_AUTH flow exchanges for new tokens.
        result.addProperty("RefreshToken", UUID.randomUUID().toString());
        result.addProperty("ExpiresIn", 3600);
        result.addProperty("TokenType", "Bearer");
        JsonObject out = new JsonObject();
        out.add("AuthenticationResult", result);
        out.add("ChallengeParameters", new JsonObject());
        return out;
    }

    private JsonObject getUser(JsonObject req) {
        // The token's exp is never checked, and entries are never removed, so an access token
        // keeps working for GetUser as long as the server runs. Cognito answers an expired access
        // token with NotAuthorizedException.
        String username = tokens.get(BackendServer.str(req, "AccessToken"));
        if (username == null) throw new Failure("NotAuthorizedException", "Invalid Access Token");
        JsonArray attributes = new JsonArray();
        for (Map.Entry<String, JsonElement> e : users.get(username).getAsJsonObject("attributes").entrySet()) {
            JsonObject attribute = new JsonObject();
            attribute.addProperty("Name", e.getKey());
            attribute.add("Value", e.getValue());
            attributes.add(attribute);
        }
        JsonObject out = new JsonObject();
        out.addProperty("Username", username);
        out.add("UserAttributes", attributes);
        return out;
    }

    private JsonObject forgotPassword(JsonObject req) {
        String username = find(BackendServer.str(req, "Username"));
        if (username == null) throw new Failure("UserNotFoundException", "Username/client id combination not found.");
        JsonObject user = users.get(username);
        JsonObject out = new JsonObject();
        out.add("CodeDeliveryDetails", sendCode(user, "reset_code", attribute(user, "phone_number")));
        return out;
    }

    private JsonObject confirmForgotPassword(JsonObject req) {
        String username = find(BackendServer.str(req, "Username"));
        if (username == null) throw new Failure("UserNotFoundException", "Username/client id combination not found.");
        JsonObject user = users.get(username);
        checkCode(user, "reset_code", BackendServer.str(req, "ConfirmationCode"));
        // The new password is stored without a policy check. Cognito's ConfirmForgotPassword
        // rejects a password that breaks the policy with InvalidPasswordException.
        user.addProperty("password", BackendServer.str(req, "Password"));
        return new JsonObject();
    }

    // ---- helpers

    /** The user name that a user name, phone number or email stands for, or null. */
    private String find(String name) {
        if (name == null) return null;
        synchronized (users) {
            if (users.containsKey(name)) return name;
            for (Map.Entry<String, JsonObject> e : users.entrySet()) {
                if (name.equals(attribute(e.getValue(), "phone_number")) || name.equals(attribute(e.getValue(), "email"))) {
                    return e.getKey();
                }
            }
        }
        return null;
    }

    private JsonObject existing(String name) {
        String username = find(name);
        if (username == null) throw new Failure("UserNotFoundException", "Username/client id combination not found.");
        return users.get(username);
    }

    private static String attribute(JsonObject user, String name) {
        return BackendServer.str(user.getAsJsonObject("attributes"), name);
    }

    private String newCode(String destination) {
        String code = String.format("%06d", random.nextInt(1000000));
        sent.put(destination, code);
        System.out.println("[cognito stand-in] code " + code + " sent to " + destination);
        return code;
    }

    private JsonObject sendCode(JsonObject user, String kind, String phone) {
        user.addProperty(kind, newCode(phone));
        JsonObject details = new JsonObject();
        details.addProperty("AttributeName", "phone_number");
        details.addProperty("DeliveryMedium", "SMS");
        details.addProperty("Destination", phone == null ? "" : "+*******" + phone.substring(Math.max(0, phone.length() - 4)));
        return details;
    }

    private static void checkCode(JsonObject user, String kind, String code) {
        // Codes here never expire and may be guessed any number of times. Cognito's confirmation
        // and reset codes are valid only for a limited time, and repeated wrong codes are answered
        // with LimitExceededException.
        String expected = BackendServer.str(user, kind);
        if (expected == null || !expected.equals(code)) {
            throw new Failure("CodeMismatchException", "Invalid verification code provided, please try again.");
        }
        user.remove(kind);
    }

    private static JsonObject challenge(String session, String username, String status) {
        JsonObject parameters = new JsonObject();
        parameters.addProperty("USERNAME", username);
        if (status != null) parameters.addProperty("challengeStatus", status);
        JsonObject out = new JsonObject();
        out.addProperty("ChallengeName", "CUSTOM_CHALLENGE");
        out.addProperty("Session", session);
        out.add("ChallengeParameters", parameters);
        return out;
    }

    private static String jwt(String sub, String username, long exp, String use) {
        Base64.Encoder encoder = Base64.getUrlEncoder().withoutPadding();
        JsonObject payload = new JsonObject();
        payload.addProperty("sub", sub);
        payload.addProperty("username", username);
        payload.addProperty("cognito:username", username);
        payload.addProperty("token_use", use);
        payload.addProperty("exp", exp);
        payload.addProperty("iat", exp - 3600);
        payload.addProperty("jti", UUID.randomUUID().toString());
        // These tokens carry alg none and a placeholder third part. Cognito signs ID and access
        // tokens with RS256 keys published in the pool's JWKS, so these tokens would fail
        // verification against those keys.
        return encoder.encodeToString("{\"alg\":\"none\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + encoder.encodeToString(payload.toString().getBytes(StandardCharsets.UTF_8)) + "."
                + encoder.encodeToString("unsigned".getBytes(StandardCharsets.UTF_8));
    }

    private void handle(HttpExchange exchange) throws IOException {
        String target = exchange.getRequestHeaders().getFirst("X-Amz-Target");
        String operation = target == null ? "" : target.substring(target.indexOf('.') + 1);
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) raw.write(buffer, 0, n);
        }
        int code = 200;
        JsonObject out;
        try {
            JsonElement parsed = new JsonParser().parse(raw.toString("UTF-8"));
            out = answer(operation, parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject());
        } catch (Failure f) {
            code = 400;
            out = new JsonObject();
            out.addProperty("__type", f.type);
            out.addProperty("message", f.getMessage());
            exchange.getResponseHeaders().add("x-amzn-ErrorType", f.type);
        }
        byte[] body = out.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/x-amz-json-1.1");
        exchange.getResponseHeaders().add("x-amzn-RequestId", UUID.randomUUID().toString());
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(body);
        }
    }
}
