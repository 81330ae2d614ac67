/*
 * Runs one message sync step for a ChatSyncManager. Kind 0 runs a sync. Other kinds page back
 * through older messages, using the floor id as a cursor and a stored ceil_id, and return whether
 * more pages may remain. The floor lock makes sure a page's range update is applied only if no
 * other sync moved the floor while the request was in flight.
 */
package app.auth;

import android.content.SharedPreferences;

import in.ralvito.staffnote.core.network.ApiCalls;
import in.ralvito.staffnote.core.network.ApiException;
import in.ralvito.staffnote.core.network.PaginatedData;
import in.ralvito.staffnote.data.remote.dto.MessageDto;

import java.util.Iterator;
import java.util.List;

public final class MessageSyncAction implements AuthAction {
    public final int kind;
    public final ChatSyncManager repo;

    public MessageSyncAction(ChatSyncManager repo, int kind) {
        this.repo = repo;
        this.kind = kind;
    }

    @Override
    public final Object execute() throws ApiException {
        switch (kind) {
            case 0:
                repo.sync();
                return null;
            default:
                ChatSyncManager repo = this.repo;
                // Non-employees do no paging and always get false.
                if (!repo.sessionManager.isEmployee()) return Boolean.FALSE;
                long cursor = repo.getFloorId();
                SharedPreferences syncPrefs = repo.getSyncPrefs();
                // No stored ceiling means nothing has been synced yet, so a sync runs first and
                // its flag is returned instead of paging.
                if (syncPrefs.getLong("ceil_id", 0L) <= 0) {
                    repo.sync();
                    return repo.fullSync;
                }
                // A floor of 0 or less means the oldest page has already been reached.
                if (cursor <= 0) {
                    repo.setFullSync(false);
                    return Boolean.FALSE;
                }
                PaginatedData<MessageDto> paginatedData = (PaginatedData<MessageDto>) ApiCalls.unwrapNonNull(
                        repo.api.getMessages(null, 30, null, cursor));
                List<MessageDto> dtos = paginatedData.itemsOrEmpty();
                repo.persistMessages(dtos);
                // minId starts at the cursor, so an empty page or ids of 0 or less leave it
                // unchanged; for example, cursor 500 with ids 470 to 499 gives 470.
                long minId = cursor;
                Iterator<MessageDto> it = dtos.iterator();
                while (it.hasNext()) {
                    MessageDto dto = it.next();
                    if (dto != null) {
                        long id = dto.id;
                        if (id > 0) minId = Math.min(minId, id);
                    }
                }
                // A full page of 30 means older messages may remain, so the floor becomes the
                // smallest id; a shorter page sets the floor to 0, which ends paging on the next
                // call.
                boolean fullPage = dtos.size() >= 30;
                long newFloor = fullPage ? minId : 0L;
                Object lock;
                lock = repo.floorLock;
                synchronized (lock) {
                    // If another sync changed the floor during the request, this page's range is
                    // not saved and the current flag is returned.
                    if (repo.getFloorId() != cursor) return repo.fullSync;
                    // The ceiling never moves down: it becomes the larger of the stored value and
                    // minId, and minId is used when none is stored.
                    long currentCeil = repo.getSyncPrefs().getLong("ceil_id", minId);
                    repo.saveSyncRange(newFloor, Math.max(currentCeil, minId));
                }
                repo.setFullSync(dtos.size() >= 30);
                return repo.fullSync;
        }
    }
}
