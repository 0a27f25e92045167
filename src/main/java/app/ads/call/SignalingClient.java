/*
 * Carries the offer, the answer and the ICE candidates between two phones without a server.
 * connect starts a thread that opens the TCP link, reports onConnectedToRoom, then reads lines and
 * hands each decoded message to events until bye or end of stream. Sends are queued on executor
 * and written through out, which exists only once the link is up. disconnect sets closed, queues a
 * bye and the socket closes, then shuts the executor. closed keeps the reader thread from
 * reporting the resulting failure as an error.
 */
package app.ads.call;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.IceCandidate;
import org.webrtc.SessionDescription;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Direct signaling between two phones over one TCP connection, one JSON object a line.
 * "0.0.0.0[:port]" waits for the other phone (and makes the offer); "host[:port]" dials it.
 * Connecting and reading run on the client's own thread; sends run on a single-thread executor.
 */
public class SignalingClient {
    public static final int DEFAULT_PORT = 8888;
    private static final String TAG = "SignalingClient";

    public interface SignalingEvents {
        void onConnectedToRoom(SignalingParameters params);
        void onRemoteDescription(SessionDescription sdp);
        void onRemoteIceCandidate(IceCandidate candidate);
        void onRemoteIceCandidatesRemoved(IceCandidate[] candidates);
        void onChannelClose();
        void onChannelError(String description);
    }

    public final SignalingEvents events;
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Kept so that disconnect can close it and so break a blocked accept.
     */
    public volatile ServerSocket serverSocket;
    public volatile Socket socket;
    /**
     * Autoflush is on, so each println leaves at once as one line; null until the link is up.
     */
    public volatile PrintWriter out;
    /** Set by disconnect: a closed socket then is no error. */
    public volatile boolean closed;

    public SignalingClient(SignalingEvents events) {
        this.events = events;
    }

    public void connect(final String address) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                SignalingClient.this.run(address);
            }
        }, TAG).start();
    }

    private void run(String address) {
        try {
            int colon = address.lastIndexOf(':');
            String host = colon < 0 ? address : address.substring(0, colon);
            int port = colon < 0 ? DEFAULT_PORT : Integer.parseInt(address.substring(colon + 1));
            boolean initiator = host.equals("0.0.0.0");
            Socket s;
            if (initiator) {
                serverSocket = new ServerSocket(port);
                // Only one peer is accepted; the listening socket is closed right after.
                s = serverSocket.accept();
                serverSocket.close();
            } else {
                s = new Socket(host, port);
            }
            socket = s;
            out = new PrintWriter(new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8), true);
            // Raised before reading starts, with an empty ICE server list, so the owner can set up
            // the call and the initiator can send its offer.
            events.onConnectedToRoom(new SignalingParameters(new ArrayList<>(), initiator));
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
            String line;
            // A malformed line, or one without a type, throws JSONException and ends the loop
            // through the catch.
            while ((line = in.readLine()) != null && onMessage(new JSONObject(line))) {
                // each message was handed on; stop at bye or end of stream
            }
            s.close();
            // After disconnect, the socket closing is expected, so no close event is raised.
            if (!closed) {
                events.onChannelClose();
            }
        } catch (Exception e) {
            if (!closed) {
                Log.e(TAG, "Signaling failed", e);
                events.onChannelError("Signaling connection to " + address + " failed: " + e.getMessage());
            }
        }
    }

    /** Hands one message to the events; false on bye. */
    private boolean onMessage(JSONObject json) throws JSONException {
        String type = json.getString("type");
        if (type.equals("offer") || type.equals("answer")) {
            // fromCanonicalForm turns "offer" or "answer" into the matching description type.
            events.onRemoteDescription(new SessionDescription(
                    SessionDescription.Type.fromCanonicalForm(type), json.getString("sdp")));
        } else if (type.equals("candidate")) {
            events.onRemoteIceCandidate(toCandidate(json));
        } else if (type.equals("remove-candidates")) {
            JSONArray list = json.getJSONArray("candidates");
            IceCandidate[] candidates = new IceCandidate[list.length()];
            for (int i = 0; i < candidates.length; i++) {
                candidates[i] = toCandidate(list.getJSONObject(i));
            }
            events.onRemoteIceCandidatesRemoved(candidates);
        } else if (type.equals("bye")) {
            return false;
        } else {
            Log.e(TAG, "Unexpected message: " + json);
        }
        return true;
    }

    /**
     * Runs only once, since a second call returns at the closed check. The bye is written before
     * the sockets close, and shutdown comes after the task is queued, so the task still runs.
     */
    public void disconnect() {
        if (closed) {
            return;
        }
        closed = true;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (out != null) {
                    out.println(json("type", "bye"));
                }
                close(serverSocket);
                close(socket);
            }
        });
        executor.shutdown();
    }

    public void sendOfferSdp(SessionDescription sdp) {
        send(json("type", "offer", "sdp", sdp.description));
    }

    public void sendAnswerSdp(SessionDescription sdp) {
        send(json("type", "answer", "sdp", sdp.description));
    }

    public void sendLocalIceCandidate(IceCandidate candidate) {
        send(toJson(candidate));
    }

    public void sendLocalIceCandidateRemovals(IceCandidate[] candidates) {
        JSONArray list = new JSONArray();
        for (IceCandidate candidate : candidates) {
            list.put(toJson(candidate));
        }
        send(json("type", "remove-candidates", "candidates", list));
    }

    private void send(final JSONObject message) {
        // After disconnect, messages are dropped without a log; before the link is up, they are
        // logged and lost.
        if (closed) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (out == null) {
                    Log.e(TAG, "Sending on a closed connection: " + message);
                } else {
                    out.println(message);
                }
            }
        });
    }

    /**
     * The keys label, id and candidate match what toCandidate reads, so both phones parse each
     * other's candidates.
     */
    private static JSONObject toJson(IceCandidate candidate) {
        return json("type", "candidate", "label", candidate.sdpMLineIndex, "id", candidate.sdpMid,
                "candidate", candidate.sdp);
    }

    private static IceCandidate toCandidate(JSONObject json) throws JSONException {
        return new IceCandidate(json.getString("id"), json.getInt("label"), json.getString("candidate"));
    }

    /**
     * Takes keys at even positions and values at odd ones, so the count must be even: json("type",
     * "bye") gives {"type":"bye"}.
     */
    private static JSONObject json(Object... pairs) {
        JSONObject json = new JSONObject();
        try {
            for (int i = 0; i < pairs.length; i += 2) {
                json.put((String) pairs[i], pairs[i + 1]);
            }
        } catch (JSONException e) {
            // Rethrown unchecked so that callers need no try block.
            throw new IllegalArgumentException(e);
        }
        return json;
    }

    /**
     * Failures are only logged, so disconnect still closes the second socket when closing the
     * first fails.
     */
    private static void close(Closeable c) {
        try {
            if (c != null) {
                c.close();
            }
        } catch (Exception e) {
            Log.w(TAG, "Close failed", e);
        }
    }
}
