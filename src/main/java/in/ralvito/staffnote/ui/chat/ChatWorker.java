/*
 * Bundles several unrelated background jobs into one class: each interface method casts owner and
 * argument to the types its job needs, and in execute, c and onResult the kind field chooses
 * between jobs. The jobs resolve a company code or a legal page over the API, run a callable on an
 * executor for a future completer, load a page of stored events with their metadata, delete events
 * or record dropped ones, route an image result to a fragment, and import a picked content URI
 * into a local chat media file after a block check. No state is shared between calls beyond the
 * three final fields set at construction.
 */
package in.ralvito.staffnote.ui.chat;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import mime.MimeTypes;
import builders.ContextBuilder;
import checks.Checks;
import drops.RetryStatus;
import events.EventDatabase;
import events.EventRetention;
import events.MetadataEntry;
import events.StoreConfig;
import events.StoredEvent;
import in.ralvito.staffnote.core.network.ApiCalls;
import in.ralvito.staffnote.core.network.ApiConfig;
import in.ralvito.staffnote.core.network.ApiException;
import in.ralvito.staffnote.data.remote.dto.CompanyDto;
import in.ralvito.staffnote.data.remote.dto.EmployeeSummaryDto;
import in.ralvito.staffnote.data.remote.dto.LegalDto;
import in.ralvito.staffnote.data.remote.request.ResolveCompanyRequest;
import in.ralvito.staffnote.ui.console.ConsoleViewModel;
import app.db.query.MediaUtils;
import outcome.Done;
import pending.PendingFuture;
import priority.DeliveryPriority;
import app.auth.AuthAction;
import app.auth.AuthManager;
import app.auth.ChatDatabaseSyncBase;
import app.common.ApiResult;
import app.common.ResultCallback;
import rows.RowBinding;
import app.session.SessionStore;
import tasks.CompleterTask;
import tasks.FlagTask;
import tasks.ImmediateExecutor;
import transport.DeliveryContext;
import upload.UploadRunner;
import work.BackgroundCall;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Multi-purpose job object: {@link #kind} selects which operation the
 * implemented callback performs with the captured {@link #owner} and
 * {@link #argument}.
 */
public final class ChatWorker implements ResultCallback, AttachmentTask, BitmapCallback, v4.b_2, EventRetention, AuthAction, androidx.concurrent.futures.l_2 {
    /**
     * Receiver of the job; its runtime type must match the cast made by the method being called
     * for the current kind, or a ClassCastException is thrown.
     */
    public final Object owner;
    /**
     * Input to the job, cast per method and kind in the same way as owner.
     */
    public final Object argument;
    /**
     * Read only by execute, c and onResult. In execute, 8 resolves a company and any other value
     * loads a legal page; in c, 5 deletes events and any other value records drops; in onResult, 0
     * and 1 open an image and any other value posts to the console view model.
     */
    public final int kind;

    /**
     * Stores the three values unchanged; the caller must choose kind to match the interface method
     * it will invoke.
     */
    public ChatWorker(int kind, Object owner, Object argument) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }

    /**
     * Runs one blocking API call and returns the resulting DTO; an ApiException from unwrapping
     * propagates to the caller.
     */
    @Override
    public Object execute() throws ApiException {
        switch (kind) {
            case 8: {
                AuthManager repository = (AuthManager) owner;
                String companyCode = (String) argument;
                // Unlike the legal branch below, this result has no fallback object and its code
                // field is read directly.
                CompanyDto dto = (CompanyDto) ApiCalls.unwrapNonNull(repository.api.resolveCompany(new ResolveCompanyRequest(companyCode)));
                String code = dto.code;
                // Only a non-null code is written, so a null code leaves any earlier
                // last_company_code in place.
                if (code != null) {
                    ((SessionStore) repository.prefs).putOrRemove("last_company_code", code);
                }
                return dto;
            }
            default: {
                ChatDatabaseSyncBase repository = (ChatDatabaseSyncBase) owner;
                String requested = (String) argument;
                // Anything other than terms, compared case-insensitively, falls back to privacy;
                // for example "TERMS" gives terms, while "faq" or null gives privacy.
                String page = "terms";
                if (!"terms".equalsIgnoreCase(requested)) {
                    page = "privacy";
                }
                LegalDto dto = (LegalDto) ApiCalls.unwrap(repository.api.getLegal(page));
                // A missing body still yields a DTO, so the caller always receives a page and a
                // url.
                if (dto == null) {
                    dto = new LegalDto();
                }
                // page is overwritten with the normalised name so it matches the page that was
                // requested.
                dto.page = page;
                String url = dto.url;
                if (url == null || url.isEmpty()) {
                    // A null or empty url is replaced by the active base URL with the page name
                    // appended directly, with no separator inserted between them.
                    dto.url = ApiConfig.baseUrls[ApiConfig.activeIndex] + page;
                }
                return dto;
            }
        }
    }

    /**
     * Runs the callable on the captured executor and lets the CompleterTask complete the
     * completer. The same AtomicBoolean is given to the cancellation listener and to the task, so
     * the two share that flag.
     */
    @Override
    public Object a(androidx.concurrent.futures.k_2 completer) {
        Executor executor = (Executor) owner;
        BackgroundCall callable = (BackgroundCall) argument;
        AtomicBoolean cancelled = new AtomicBoolean(false);
        FlagTask cancelTask = new FlagTask(cancelled, 1);
        androidx.concurrent.futures.q_2 cancelFuture = completer.c;
        // When the completer has no cancellation future, no listener is added and the task runs
        // without that link.
        if (cancelFuture != null) {
            cancelFuture.addListener(cancelTask, ImmediateExecutor.INSTANCE);
        }
        executor.execute(new CompleterTask(cancelled, completer, callable, 1));
        return Done.INSTANCE;
    }

    /**
     * Fills one page: events matching the context's priority come first, then the page is topped
     * up from the other priorities, and finally metadata rows are attached to each event.
     */
    @Override
    public Object apply(Object input) {
        EventDatabase store = (EventDatabase) owner;
        DeliveryContext context = (DeliveryContext) argument;
        SQLiteDatabase database = (SQLiteDatabase) input;
        StoreConfig config = store.config;
        ArrayList<StoredEvent> loaded = store.loadEvents(database, context, config.maxPageSize);
        // Fill the rest of the page with events of the other priorities.
        for (DeliveryPriority priority : DeliveryPriority.values()) {
            if (priority != context.priority) {
                // remaining shrinks as the page fills. For example, with maxPageSize 100 and 70
                // events loaded for the main priority, the next priority can add at most 30, and
                // the loop stops once the page is full.
                int remaining = config.maxPageSize - loaded.size();
                if (remaining <= 0) {
                    break;
                }
                // The top-up query keeps the backend and extras of the original context and swaps
                // only the priority.
                ContextBuilder builder = DeliveryContext.builder();
                builder.setBackend(context.backend);
                if (priority == null) {
                    Checks.nullValue("Null priority");
                    return null;
                }
                builder.priority = priority;
                builder.extras = context.extras;
                loaded.addAll(store.loadEvents(database, builder.build(), remaining));
            }
        }
        // Metadata for every loaded id is fetched in a single query and grouped into a set per
        // event id.
        HashMap<Long, Set<MetadataEntry>> metadata = new HashMap<>();
        // Builds a comma-separated id list; for example, ids 4, 9 and 12 give event_id IN
        // (4,9,12).
        StringBuilder selection = new StringBuilder("event_id IN (");
        for (int i = 0; i < loaded.size(); i++) {
            selection.append(loaded.get(i).id);
            if (i < loaded.size() - 1) {
                selection.append(',');
            }
        }
        selection.append(')');
        Cursor cursor = database.query("event_metadata", new String[]{"event_id", "name", "value"}, selection.toString(),
                null, null, null, null);
        // The finally block closes the cursor even if reading a row throws.
        try {
            while (cursor.moveToNext()) {
                long eventId = cursor.getLong(0);
                Set<MetadataEntry> entries = metadata.get(eventId);
                if (entries == null) {
                    entries = new HashSet<>();
                    metadata.put(eventId, entries);
                }
                entries.add(new MetadataEntry(cursor.getString(1), cursor.getString(2)));
            }
        } finally {
            cursor.close();
        }
        // Events are replaced in place through the list iterator, so page order is kept; events
        // with no metadata rows stay as loaded.
        ListIterator<StoredEvent> iterator = loaded.listIterator();
        while (iterator.hasNext()) {
            StoredEvent stored = iterator.next();
            long eventId = stored.id;
            if (!metadata.containsKey(eventId)) {
                continue;
            }
            // Each name/value pair is added through the event's builder, and a new StoredEvent
            // with the same id and context replaces the old entry.
            RowBinding eventBuilder = stored.event.toBuilder();
            for (MetadataEntry entry : metadata.get(eventId)) {
                eventBuilder.put(entry.name, entry.value);
            }
            iterator.set(new StoredEvent(eventId, stored.context, eventBuilder.build()));
        }
        return loaded;
    }

    /**
     * Passes the decoded bitmap, together with the captured context, to the image viewer's share
     * routine.
     */
    @Override
    public void onBitmap(Bitmap bitmap) {
        ImageViewerFragment.callShareBitmap((ImageViewerFragment) owner, (Context) argument, bitmap);
    }

    /**
     * Both branches perform a database write through the upload runner and return null.
     */
    @Override
    public Object c() {
        switch (kind) {
            case 5: {
                UploadRunner runner = (UploadRunner) owner;
                Iterable ids = (Iterable) argument;
                EventDatabase store = (EventDatabase) runner.eventDatabase;
                // An empty id collection skips the statement entirely, so no DELETE is compiled
                // for it.
                if (ids.iterator().hasNext()) {
                    String statement = "DELETE FROM events WHERE _id in ".concat(EventDatabase.joinIds(ids));
                    store.database().compileStatement(statement).execute();
                }
                return null;
            }
            default: {
                UploadRunner runner = (UploadRunner) owner;
                // Each map entry records its count of dropped events under its key with
                // INVALID_PAYLOD; for example, key k with value 3 records 3 drops for k.
                for (Map.Entry<String, Integer> entry : ((HashMap<String, Integer>) argument).entrySet()) {
                    EventDatabase counter = (EventDatabase) runner.dropCounter;
                    counter.recordDropped(entry.getValue().intValue(), RetryStatus.INVALID_PAYLOD, entry.getKey());
                }
                return null;
            }
        }
    }

    /**
     * Kinds 0 and 1 hand the result and the clicked item to ChatFragment's image openers; any
     * other kind posts the result and employee as a task through the console view model's
     * appExecutors.
     */
    @Override
    public void onResult(ApiResult result) {
        switch (kind) {
            case 0:
                ChatFragment.openImageViewer((ChatFragment) owner, (ChatItem) argument, result);
                return;
            case 1:
                // For kind 1, owner is cast to a TaskMarker, not a ChatFragment.
                ChatFragment.openImageFromList((TaskMarker) owner, (ChatItem) argument, result);
                return;
            default: {
                ConsoleViewModel viewModel = (ConsoleViewModel) owner;
                EmployeeSummaryDto employee = (EmployeeSummaryDto) argument;
                viewModel.appExecutors.post(new androidx.fragment.app.e_2(viewModel, result, employee, 6));
                return;
            }
        }
    }

    /**
     * Imports a picked URI. A blocked pick returns status 3, an image is delegated to pickImage,
     * and an oversized pick returns status 2. Otherwise the content is copied into the chat media
     * directory and status 0 is returned with the local file URI; copy failures return
     * PickedMedia.error.
     */
    @Override
    public PickedMedia run() {
        AttachmentImporter importer = (AttachmentImporter) owner;
        Uri uri = (Uri) argument;
        Context context = importer.context;
        ContentResolver resolver = context.getContentResolver();
        // An unknown MIME type defaults to application/octet-stream, which is neither image nor
        // video, so such picks take the generic file path.
        String mimeType = MediaUtils.resolveMimeType(resolver, uri, "application/octet-stream");
        String displayName = MediaUtils.queryDisplayName(resolver, uri);

        // Refuse blocked extensions, blocked MIME types and executable file headers.
        boolean blocked = false;
        if (displayName != null) {
            int lastDot = displayName.lastIndexOf('.');
            // The extension is the text after the last dot, trimmed and lower-cased; for example,
            // Report.PDF gives pdf, and a name with no dot gives an empty string.
            String extension = lastDot >= 0 ? displayName.substring(lastDot + 1).trim().toLowerCase(Locale.US) : "";
            // Compares against a fixed 54 entries, so blockedExtensions must hold at least that
            // many.
            for (int i = 0; i < 54; i++) {
                if (MimeTypes.blockedExtensions[i].equals(extension)) {
                    blocked = true;
                    break;
                }
            }
        }
        // The MIME check runs only when the extension did not already block the pick, and it
        // compares the lower-cased type against 28 entries.
        if (!blocked && mimeType != null) {
            String lowerMimeType = mimeType.toLowerCase(Locale.US);
            for (int i = 0; i < 28; i++) {
                if (MimeTypes.blockedMimeTypes[i].equals(lowerMimeType)) {
                    blocked = true;
                    break;
                }
            }
        }
        if (!blocked) {
            byte[] header = new byte[4];
            // Only the first four bytes are needed; read may return fewer than asked, so the loop
            // keeps reading until four bytes are collected or the stream ends.
            try (InputStream stream = resolver.openInputStream(uri)) {
                int length = 0;
                if (stream != null) {
                    int read;
                    while (length < 4 && (read = stream.read(header, length, 4 - length)) > 0) {
                        length += read;
                    }
                }
                // "MZ", "#!" or "\u007fELF" headers
                blocked = length >= 2 && header[0] == 77 && header[1] == 90
                        || length >= 2 && header[0] == 35 && header[1] == 33
                        || length >= 4 && header[0] == 127 && header[1] == 69 && header[2] == 76 && header[3] == 70;
            } catch (IOException | RuntimeException e) {
                blocked = false;
            }
        }
        // A blocked result carries no URI, name or message, and its kind is reported as file.
        if (blocked) {
            return new PickedMedia(3, null, "file", null, null, 0L, null);
        }

        // Raster image types go to pickImage; SVG is excluded and handled as a generic file.
        if (mimeType != null && mimeType.startsWith("image/") && !"image/svg+xml".equals(mimeType)) {
            return MediaUtils.pickImage(context, uri, "file");
        }
        // Only video/ types are labelled video; everything else, SVG included, is labelled file,
        // and that label goes to the size-limit lookup.
        String kind = mimeType != null && mimeType.startsWith("video/") ? "video" : "file";
        ContentResolver contentResolver = context.getContentResolver();
        String originalName = MediaUtils.queryDisplayName(contentResolver, uri);
        long maxSize = MediaUtils.maxUploadBytes(kind, mimeType);
        // The reported size is checked before copying, and the byte count is checked again during
        // the copy, so content larger than its reported size is still caught.
        if (MediaUtils.getFileSize(contentResolver, uri) > maxSize) {
            String message = MediaUtils.maxUploadLabel(kind, mimeType);
            return new PickedMedia(2, null, kind, null, null, 0L, message);
        }

        File directory = MediaUtils.chatMediaDir(context);
        // The stored name is the current time in milliseconds, an underscore and a sanitised name;
        // for example, my report(1).pdf becomes <millis>_my_report_1_.pdf.
        StringBuilder builder = new StringBuilder().append(System.currentTimeMillis()).append("_");
        String safeName = "";
        if (originalName != null) {
            safeName = originalName.replaceAll("[^A-Za-z0-9._-]", "_").trim();
        }
        // A name that sanitises to empty, . or .. is replaced by attachment plus an extension
        // derived from the MIME type, or .bin when none is known.
        if (safeName.isEmpty() || ".".equals(safeName) || "..".equals(safeName)) {
            String extension;
            if (mimeType == null) {
                extension = null;
            } else {
                extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
            }
            safeName = "attachment".concat(extension != null && !extension.isEmpty() ? ".".concat(extension) : ".bin");
        }
        // Only the last 96 characters of a long name are kept, so its extension survives; for
        // example, a 120-character name loses its first 24.
        String fileName = builder.append(safeName.length() > 96 ? safeName.substring(safeName.length() - 96) : safeName)
                .toString();
        File target = new File(directory, fileName);

        try (InputStream stream = contentResolver.openInputStream(uri);
             OutputStream output = new FileOutputStream(target)) {
            if (stream == null) {
                return PickedMedia.error(kind);
            }
            byte[] buffer = new byte[16384];
            long total = 0L;
            int read;
            // The running total is compared to the limit before each write, so no chunk past the
            // limit reaches the file; the partial file is closed and deleted before status 2 is
            // returned.
            while ((read = stream.read(buffer)) != -1) {
                total += read;
                if (total > maxSize) {
                    output.close();
                    target.delete();
                    String message = MediaUtils.maxUploadLabel(kind, mimeType);
                    return new PickedMedia(2, null, kind, null, null, 0L, message);
                }
                output.write(buffer, 0, read);
            }
            output.flush();
            // The returned name prefers the original display name and falls back to the generated
            // file name.
            String name = originalName == null ? target.getName() : originalName;
            return new PickedMedia(0, Uri.fromFile(target), kind, mimeType, name, total, null);
        } catch (IOException | SecurityException e) {
            target.delete();
            return PickedMedia.error(kind);
        }
    }
}
