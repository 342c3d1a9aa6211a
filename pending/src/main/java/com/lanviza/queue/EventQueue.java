/*
 * Buffers events in memory and uses one background thread to move them out, either to a transport
 * or to disk. add() stamps events with session-relative time, and the EventUploader loop takes
 * batches from the same Vector. Each pass either spills a batch to disk (offline or without
 * connectivity) or sends the oldest persisted file and then an in-memory batch. The `sending` flag
 * keeps the loop idle while a request is outstanding, and the callbacks clear it and double or
 * reset the delay the loop sleeps between passes. setOptions must come before setSession, and
 * setPersistentLocation and setSession must come before start.
 */
package com.lanviza.queue;

import android.util.Log;

import com.lanviza.LogTags;
import com.lanviza.config.Options;
import com.lanviza.engine.Session;
import com.lanviza.events.Event;
import com.lanviza.events.QueueFullMetaEvent;
import com.lanviza.library.http.c_2;
import com.lanviza.network.client.ConnectivityChecker;
import com.lanviza.network.client.EventTransport;
import com.lanviza.utils.PathUtils;
import com.lanviza.util.EventClock;
import com.lanviza.util.FileUtils2;
import com.lanviza.utils.files.FileNameFilter;
import com.lanviza.executor.Muteable;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Buffers events in memory, up to MAX_PENDING_EVENTS. A background uploader sends them in batches,
 * or writes them to files named <persistentLocation>/lanviza-events.<token>.<counter> when
 * offline or when a send fails. Those files are uploaded before later in-memory batches.
 */
public class EventQueue implements Muteable {

    /**
     * add() silently drops events once this many are held, and sendBatch appends a queue-full meta
     * event when pending plus batch reaches it.
     */
    private static final int MAX_PENDING_EVENTS = 4096;
    private static final String EVENTS_KEY = "events";
    private static final String COLLECTOR_KEY = "collector";
    /**
     * The loop sleeps retryDelayMs between every pass; each failure doubles it up to the cap
     * (1000, 2000, 4000, 8000, then 15000 rather than 16000), and any success resets it to 1000.
     */
    private static final int INITIAL_RETRY_DELAY_MS = 1000;
    private static final int MAX_RETRY_DELAY_MS = 15000;
    /**
     * The uploader receives this same Vector as its pendingQueue, so add() and takeBatch work on
     * one list; quit() replaces it with a fresh Vector.
     */
    protected Vector<Event> pendingEvents = new Vector<>();
    private EventUploader uploader;
    /**
     * Guards pendingEvents, persistedFiles and fileCounter across the caller threads and the
     * uploader thread.
     */
    private final Object lock = new Object();
    /**
     * Paths of event files waiting for upload, oldest first; processNext takes the head, and a
     * failed upload puts the path back at the head.
     */
    private List<String> persistedFiles = new Vector<>();
    private int fileCounter = 0;
    private EventClock clock = new EventClock();
    /**
     * Set just before a transport send and cleared by the callbacks' a() overrides, or by an
     * exception in the send path; while true, the loop does neither sending nor spilling.
     */
    private boolean sending = false;
    private int retryDelayMs = INITIAL_RETRY_DELAY_MS;
    private String persistentLocation;
    /**
     * Used only to log once when the first in-memory batch goes out after a persisted file.
     */
    private boolean persistedEventsPending = false;
    /**
     * Once set, every loop pass spills to disk instead of sending.
     */
    private boolean offlineMode = false;
    private Options options;


    public static String extractCollector(String jsonString) {
        return readCollector(jsonString);
    }

    /**
     * Returns null when the text is not a JSON object or has no "collector" string, because
     * getString throws JSONException for a missing key.
     */
    private static String readCollector(String jsonString) {

        String collector = null;

        try {
            JSONObject object = new JSONObject(jsonString);
            collector = object.getString(COLLECTOR_KEY);

        } catch (JSONException ignored) {}

        return collector;
    }

    // extracts the token from a ".../lanviza-events.<token>.<counter>" file name
    private static String parseToken(String fileName) {
        // Returns null when the prefix is absent or no dot follows the token; for example,
        // ".../lanviza-events.abc" has no counter and yields null.
        int start = fileName.lastIndexOf("/lanviza-events.");
        if (start >= 0) {
            // 16 is the length of "/lanviza-events.". For ".../lanviza-events.abc.000003" this
            // returns "abc".
            start += 16;
            int end = fileName.indexOf('.', start);
            // indexOf from start returns a value of at least 16 when found, so this test only
            // rules out -1.
            if (end > 0) {
                return fileName.substring(start, end);
            }
        }
        Log.e(LogTags.TAG, "Could not parse token from ".concat(fileName));
        return null;
    }

    /**
     * Runs the upload loop on its own thread; the session, transport and batch size are fixed when
     * it is constructed.
     */
    public class EventUploader extends Thread {

        private final Vector<Event> pendingQueue;
        private final Session session;
        private final EventTransport transport;
        private final int batchSize;
        /**
         * These three flags are written from caller threads through requestStop, requestFlush and
         * setMuted and are read by the loop.
         */
        private boolean stopRequested = false;
        private boolean flushRequested = false;
        private boolean muted = false;

        public EventUploader(Session session, Vector<Event> pendingQueue, int batchSize) {
            super("lanviza-event-manager");
            this.session = session;
            this.transport = session.getEventSender();
            this.pendingQueue = pendingQueue;
            this.batchSize = batchSize;
        }

        @Override
        public void run() {
            Log.d(LogTags.TAG, "Starting event uploader background thread");
            // Files left by earlier runs are listed before the loop starts, then any that still
            // carry the anonymous token are renamed to the session key.
            scanPersistedFiles();
            if (session != null) {
                updateTokenInFileNames(session.getApiKey());
            }
            while (true) {
                // Only one request is in flight at a time; while a callback is pending the pass
                // only checks the exit condition and sleeps.
                if(!sending) {
                    Options options = EventQueue.this.options;
                    // With no options, no connectivity check is made and the pass tries to send.
                    if(offlineMode || (options != null && options.shouldCheckConnectivity() && !ConnectivityChecker.hasNetworkConnectivity())) {
                        spillToDisk();
                    } else {
                        processNext();
                    }
                }
                // After requestStop the thread keeps running until a pending flush has finished
                // and the queue is empty, so buffered events still leave before it exits.
                if (stopRequested && !flushRequested && pendingQueue.isEmpty()) {
                    break;
                }
                sleepFor(retryDelayMs);
            }
        }

        /**
         * A single call can start an upload of one persisted file and then also send one in-memory
         * batch.
         */
        private void processNext() {
            if(transport != null) {
                // before we send events, we must also send all the left over events that were previously persisted
                String persistedEventsFileName = null;
                synchronized (lock) {
                    if (persistedFiles.size() > 0) {
                        // take the first one
                        Log.d(LogTags.TAG, "There are " + persistedFiles.size() + " files on disk, waiting to be sent");
                        persistedEventsFileName = persistedFiles.get(0);

                        // if the file still carries the anonymous token, don't send it
                        if (persistedEventsFileName.contains("anonymous")) {
                            Log.d(LogTags.TAG, "Can't send anonymous file to the server, waiting to be renamed");
                            return;
                        }

                        // Removed before the upload starts; PersistedFileCallback re-inserts it at
                        // the head on failure.
                        persistedFiles.remove(0);
                    }
                }
                if (persistedEventsFileName != null) {
                    persistedEventsPending = true;
                    uploadPersistedFile(persistedEventsFileName);
                }
            }

            List<Event> toSend = null;
            synchronized (lock) {
                // Without a flush a partial batch waits: with batchSize 50 and 30 events, nothing
                // is taken.
                if (flushRequested || pendingQueue.size() >= batchSize) {
                    Log.d(LogTags.TAG, "There are " + pendingQueue.size() + " events in memory, sending out a batch of " + batchSize);
                    toSend = takeBatch(batchSize);
                    // The flush request is cleared only once the queue is empty, so flushing 120
                    // events with batchSize 50 takes three passes: 50, 50 and 20.
                    if (pendingQueue.isEmpty()) {
                        flushRequested = false;
                    }
                }
            }

            if (toSend != null) {
                if (persistedEventsPending) {
                    persistedEventsPending = false;
                    Log.d(LogTags.TAG, "All persistent events from disk have been sent to server");
                }
                sendBatch(toSend);
            }
        }

        /**
         * Reads the whole file, takes the token from its name and the collector from its JSON, and
         * passes the file text unchanged to the transport.
         */
        private void uploadPersistedFile(String persistedEventsFileName) {
            try {
                String fileContent = FileUtils2.readText(persistedEventsFileName);
                String token = parseToken(persistedEventsFileName);
                String collector = extractCollector(fileContent);
                sending = true;
                // Files written without a collector key use the overload without a collector
                // argument.
                if(collector == null) {
                    transport.sendEvents("20230606-acbfa9c", token, fileContent, new PersistedFileCallback(persistedEventsFileName));
                } else {
                    transport.sendEvents("20230606-acbfa9c", token, collector, fileContent, new PersistedFileCallback(persistedEventsFileName));
                }
            } catch (Exception e) {
                sending = false;
                Log.e(LogTags.TAG, "Exception while reading persistent file " + persistedEventsFileName, e);
            }
        }

        /**
         * Uses the same batch rule as processNext and writes {"events": [...]} with an optional
         * collector to a new file, under the session key or the anonymous token.
         */
        private void spillToDisk() {
            try {
                List<Event> toSave = null;
                synchronized (lock) {
                    if (flushRequested || pendingQueue.size() >= batchSize) {
                        toSave = takeBatch(batchSize);
                        if (pendingQueue.isEmpty()) {
                            flushRequested = false;
                        }
                    }
                }

                if (toSave != null) {
                    JSONArray eventsJSON        = serializeEvents(toSave);
                    JSONObject uploaderJSON     = new JSONObject();
                    uploaderJSON.put(EVENTS_KEY, eventsJSON);
                    if(transport != null && transport.collector != null) {
                        uploaderJSON.put(COLLECTOR_KEY, transport.collector);
                    }
                    String data = uploaderJSON.toString();

                    String token;
                    if (session != null) {
                        token = session.getApiKey();
                    } else {
                        token = Session.ANONYMOUS_ID;
                    }
                    writeEventsToDisk(token, data);
                }
            } catch (Exception e) {
                Log.e(LogTags.TAG, "Failed to save events to disk", e);
            }
        }

        /**
         * Terminates only when each spill takes events, which needs flushRequested or a full
         * batch; didCrash sets the flush first. Events are removed even if the write is skipped.
         */
        private void drainPending() {
            while (!pendingQueue.isEmpty()) {
                spillToDisk();
            }
        }

        /**
         * Sends a batch or, without a session, writes it to disk under the anonymous token, which
         * processNext will not upload until it is renamed.
         */
        private void sendBatch(List<Event> batch) {
            try {
                if (batch.size() == 0) {
                    return;
                }

                // check if too large
                if (pendingQueue.size() + (batch.size()) >= MAX_PENDING_EVENTS) {
                    Log.i(LogTags.TAG, "Event queue is full, reporting with a meta event");
                    batch.add(new QueueFullMetaEvent(batch.get(0).getEventTime()));
                }

                JSONArray eventsJSON        = serializeEvents(batch);
                JSONObject uploaderJSON     = new JSONObject();
                uploaderJSON.put(EVENTS_KEY, eventsJSON);
                if(transport != null && transport.collector != null) {
                    uploaderJSON.put(COLLECTOR_KEY, transport.collector);
                }
                String data                 = uploaderJSON.toString();

                if (session == null) {
                    Log.v(LogTags.TAG, "Session has not been started, saving this batch to disk under token " + Session.ANONYMOUS_ID);
                    String token = Session.ANONYMOUS_ID;
                    writeEventsToDisk(token, data);
                } else {
                    sending = true;
                    // The callback keeps the serialized payload so that a failed send can be
                    // written to disk as is.
                    MemoryBatchCallback callback = new MemoryBatchCallback(data);
                    callback.session = session;
                    transport.sendEvents("20230606-acbfa9c", session.getApiKey(), data, callback);
                }

            } catch (Exception e) {
                Log.e(LogTags.TAG, "Failed to send events over the wire", e);
                sending = false;
            }
        }

        /**
         * Removes up to batchSize events from the front and keeps their order; both callers hold
         * lock. It returns an empty list when nothing is pending.
         */
        private List<Event> takeBatch(int batchSize) {
            Vector<Event> batch = new Vector<Event>(batchSize);
            while (batchSize > 0 && pendingQueue.size() > 0) {
                Event event = pendingQueue.remove(0);
                batch.add(event);
                --batchSize;
            }
            return batch;
        }

        public void requestStop() {
            stopRequested = true;
        }

        public void requestFlush() {
            // Set before taking the lock, which is held only to read the size for the log.
            flushRequested = true;
            synchronized (lock) {
                Log.d(LogTags.TAG, "Forcing a flush of all " + pendingQueue.size() + " events that are in memory");
            }
        }

        private void sleepFor(long milliseconds) {
            try {
                Thread.sleep(milliseconds);
            } catch (InterruptedException e) {
                // an interrupted wait simply ends early
            }
        }

        /**
         * Keeps the last dot-separated part and the list position, so order is preserved. For
         * example, ".../lanviza-events.anonymous.000002" becomes
         * ".../lanviza-events.<token>.000002".
         */
        public void updateTokenInFileNames(String token) {
            // Only paths containing "anonymous" change; the others keep their name and position.
            Log.v(LogTags.TAG, "Update saved file names with new token (" + PathUtils.normalize(token) + ")");

            synchronized (lock) {
                for (int i = 0; i < persistedFiles.size(); i++) {
                    String fileName = PathUtils.normalize(persistedFiles.get(i));

                    if (fileName.contains("anonymous")) {
                        // update filename by replacing the anonymous token
                        File file = new File(fileName);
                        // The last dot-separated part is the zero-padded counter, so the renamed
                        // file keeps its number.
                        String extension = fileName.split("\\.")[fileName.split("\\.").length - 1];
                        String newFileName = PathUtils.normalize(file.getParent() + "/lanviza-events." + token + "." + extension);

                        Log.v(LogTags.TAG, "Found matching event file, renaming to " + PathUtils.normalize(newFileName));

                        // update the file name
                        file.renameTo(new File(newFileName));

                        // replace the fileName in the persisted files list
                        persistedFiles.remove(i);
                        persistedFiles.add(i, newFileName);
                    }
                }
            }
        }
    }

    /**
     * Keeps list order, so the events in the JSON array appear in the order they were queued.
     */
    private static JSONArray serializeEvents(List<Event> queue) {
        JSONArray array = new JSONArray();
        for (Event event : queue) {
            array.put(event.toJSONObject());
        }

        return array;
    }

    /**
     * Holds the serialized batch so that a failed send can persist exactly what was sent.
     */
    public class MemoryBatchCallback extends c_2 {

        private String payload;
        private Session session;

        public MemoryBatchCallback(String payload) {
            this.payload = payload;
        }

        @Override
        public void a() {
            super.a();
            // Clearing this flag lets the uploader loop start its next send or spill.
            sending = false;
        }

        @Override
        public void b(String data) {
            super.b(data);
            Log.d(LogTags.TAG, "Successfully sent events from memory over the wire");
            retryDelayMs = INITIAL_RETRY_DELAY_MS;
        }

        @Override
        public void b(Throwable exception, String data) {
            super.b(exception, data);
            Log.d(LogTags.TAG, "Failed to send some events over the wire, saving to disk");
            String token;
            if (session != null) {
                token = session.getApiKey();
            } else {
                token = Session.ANONYMOUS_ID;
            }
            // The failed batch is saved under the sending session's key, or under the anonymous
            // token when there is no session.
            writeEventsToDisk(token, this.payload);
            // Doubles the loop's sleep up to 15000 ms, so repeated failures slow the retries.
            retryDelayMs = Math.min(retryDelayMs * 2, MAX_RETRY_DELAY_MS);
        }
    }

    /**
     * Deletes the file after a successful upload, or puts its path back at the head of the list
     * after a failure; its private constructor limits creation to EventQueue code.
     */
    public class PersistedFileCallback extends c_2 {

        private String filePath;

        private PersistedFileCallback(String filePath) {
            this.filePath = filePath;
        }

        @Override
        public void a() {
            super.a();
            sending = false;
        }

        @Override
        public void b(String data) {
            super.b(data);
            Log.d(LogTags.TAG, "Successfully sent " + filePath + " over the wire");

            // we're done with this file, let's remove it
            new File(this.filePath).delete();

            // reset retry delay
            retryDelayMs = INITIAL_RETRY_DELAY_MS;
        }

        @Override
        public void b(Throwable exception, String data) {
            Log.d(LogTags.TAG, "Failed to send " + this.filePath + " over the wire, adding back to queue");
            super.b(exception, data);
            // we were unable to send this one, let's put it back to the the list
            synchronized (lock) {
                // Inserting at index 0 makes this file the next one tried, ahead of other files
                // and of in-memory batches.
                persistedFiles.add(0, filePath);
            }
            retryDelayMs = Math.min(retryDelayMs * 2, MAX_RETRY_DELAY_MS);
        }
    }

    synchronized public void add(Event event) {
        add(event, null);
    }

    /**
     * Locks this and then lock, in that order, as quit() and the other synchronized methods do.
     */
    synchronized public void add(Event event, Long optionalTime) {
        if (isMuted()) {
            return;
        }

        // Only events still at -1 are stamped, and only once a session exists; the clock converts
        // the given time, or the current time, relative to the session start.
        if (uploader != null && uploader.session != null && event.getEventTime() == -1) {
            long curTime = optionalTime == null ? System.currentTimeMillis() : optionalTime;
            Session session = uploader.session;
            event.setEventTime(clock.toSessionTime(curTime, session.getStartTime()));
        }

        synchronized (lock) {
            // When the cap is reached, the event is dropped without logging.
            if (pendingEvents.size() < MAX_PENDING_EVENTS) {
                pendingEvents.add(event);
            }
        }
    }

    /**
     * Both overloads queue an event of the same fixed kind, whose data holds the given type and,
     * in the second overload, one extra key.
     */
    public void addMetaEvent(int type) {
        Map<String, Object> data = new HashMap<String, Object>(1);
        data.put("type", type);
        add(new Event(16, data));
    }

    public void addMetaEvent(int type, String dataKey, Object dataValue) {
        Map<String, Object> data = new HashMap<String, Object>(2);
        data.put("type", type);
        data.put(dataKey, dataValue);
        add(new Event(16, data));
    }

    /**
     * The mute flag lives on the uploader, so without one nothing is muted, and a new uploader
     * from setSession starts unmuted.
     */
    private boolean isMuted() {
        if (uploader != null) {
            return uploader.muted;
        }
        return false;
    }

    // renames files saved under the anonymous token once the session token is known
    private void applySessionToken() {
        if (uploader.session != null) {
            uploader.updateTokenInFileNames(uploader.session.getApiKey());
        }
    }

    /**
     * Muting first stops new events; flushing and draining then write every buffered event to disk
     * on the calling thread instead of sending it.
     */
    public void didCrash() {
        setMuted(true);
        if (uploader != null) {
            uploader.requestFlush();
            uploader.drainPending();
        }
    }

    public void flush() {
        if (uploader != null) {
            uploader.requestFlush();
        }
    }

    /**
     * The view is read-only but tracks the live Vector, so its contents change as events are added
     * and taken.
     */
    public List<Event> getPendingEvents() {
        return Collections.unmodifiableList(pendingEvents);
    }

    @Override
    synchronized public void quit() {
        setMuted(true);
        flush();
        if (uploader != null) {
            uploader.requestStop();
            uploader = null;
            pendingEvents = new Vector<Event>();
        }
    }

    public void setMuted(boolean mute) {
        if (uploader != null) {
            uploader.muted = mute;
        }
    }

    /**
     * Reads options, so setOptions must come first. Each call builds a new thread around the
     * current pendingEvents and does not stop an earlier uploader.
     */
    public void setSession(Session session) {
        this.uploader = new EventUploader(session, pendingEvents, options.getEventsBatchSize());
        applySessionToken();
        clock.reset();
    }

    public void setPersistentLocation(String path) {
        persistentLocation = path;
    }

    /**
     * Does nothing before setSession; calling it twice on the same uploader makes Thread.start
     * throw IllegalThreadStateException.
     */
    public void start() {
        if (uploader != null) {
            uploader.start();
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();

        sb.append("EventQueue");
        sb.append(" " + super.toString());
        sb.append(" (size of pending events=");
        sb.append(pendingEvents.size());
        sb.append(")");
        sb.append("\n");

        // Size and events are read under the lock, but the first size figure is read before it, so
        // the two counts can differ.
        synchronized (lock) {
            for (Event event : pendingEvents) {
                sb.append(event.toString());
                sb.append("\n");
            }

            sb.append(" (size = " + pendingEvents.size() + ")");
        }

        return sb.toString();
    }

    /**
     * Adds every matching file in the directory, skipping duplicates; File.listFiles gives no
     * ordering guarantee, so restored files may upload in any order.
     */
    private void scanPersistedFiles() {
        if (persistentLocation == null) {
            return;
        }

        File dir = new File(persistentLocation);
        File files[] = dir.listFiles(new FileNameFilter("lanviza-events"));
        if (files == null) {
            return;
        }

        synchronized (lock) {
            for (File file : files) {
                String path = file.getAbsolutePath();
                if (!persistedFiles.contains(path)) {
                    persistedFiles.add(path);
                }
            }
        }
    }

    private void writeEventsToDisk(String token, String data) {
        // Without a location the data is lost, but the events were already taken from memory by
        // the caller.
        if (persistentLocation == null) {
            Log.v(LogTags.TAG, "Cannot save events to disk, path is not defined");
            return;
        }

        // The counter is per instance, starts at 1, skips numbers whose file already exists and
        // is zero-padded to six digits: 3 becomes "000003".
        String path;
        // Holding the lock keeps two writers from picking the same counter value.
        synchronized (lock) {
            do {
                ++fileCounter;

                StringBuilder sb = new StringBuilder();
                sb.append(persistentLocation).append("/lanviza-events.").append(token).append(".");
                sb.append(String.format("%06d", fileCounter));
                path = sb.toString();
            } while (new File(path).exists());
        }

        Log.v(LogTags.TAG, "Writing " + data.length() + " bytes to disk at " + PathUtils.normalize(path));

        try {
            // The path joins persistedFiles only after a successful write; a failed write still
            // uses up its counter value.
            FileUtils2.writeBytes(path, data.getBytes("UTF-8"));
            Log.v(LogTags.TAG, "Saved to disk " + data.getBytes().length + " bytes");
            synchronized (lock) {
                persistedFiles.add(path);
            }
        } catch (Exception e) {
            Log.e(LogTags.TAG, "Could not save persistent data for token " + PathUtils.normalize(token), e);
        }
    }

    public void setOptions(Options options) {
        this.options = options;
    }

    /**
     * Flushing right away makes the next passes spill every buffered event to disk, not only full
     * batches.
     */
    public void setOfflineMode() {
        Log.v(LogTags.TAG, "Enabling offline-mode for this session");
        offlineMode = true;
        flush();
    }
}
