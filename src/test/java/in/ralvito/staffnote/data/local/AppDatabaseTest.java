/*
 * Runs AppDatabase's message and outbox DAOs, and its table-watching LiveData, against a fresh
 * in-memory Room database for each test. Writes go through write() and some reads through read(),
 * both handing a Kotlin Function1 to DBUtil.performBlocking. Plain DAO calls such as findById run
 * directly on the test thread. open() and close() bracket every test, so no rows carry over from
 * one test to the next.
 */
package in.ralvito.staffnote.data.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.a1_2;
import androidx.lifecycle.b1_2;
import androidx.room.Room;
import androidx.room.util.DBUtil;

import app.db.query.QueryAction;
import app.db.query.QueryFunction;
import app.support.MessageDao;
import app.support.MessageQueries;
import app.support.OutboxDao;
import app.support.StatusUpdate;

import in.ralvito.staffnote.data.local.entity.MessageEntity;
import in.ralvito.staffnote.data.local.entity.OutboxEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.jvm.functions.Function1;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The DAOs' queries and writes through the generated AppDatabase_Impl on Room's runtime. */
@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {
    /**
     * Rebuilt by open() before each test and released by close() after it.
     */
    private AppDatabase db;

    @Before
    public void open() {
        // In memory, so every test starts with empty tables. allowMainThreadQueries is needed
        // because calls like dao.findById run straight on the Robolectric test thread.
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase.class)
                .allowMainThreadQueries().build();
    }

    @After
    public void close() {
        db.close();
    }

    private Object write(Function1 query) {
        // Read-only false and in-transaction true: the block runs as one write transaction, and
        // its result comes back untyped for the caller to cast.
        return DBUtil.performBlocking(db, false, true, query);
    }

    private Object read(Function1 query) {
        // Read-only and outside a transaction; callers cast the Object to the list or entity they
        // expect.
        return DBUtil.performBlocking(db, true, false, query);
    }

    /**
     * Builds a row as the server would send it, always on thread 3 and outgoing. For example,
     * fromServer(10, null, 1000) gives id 10, body "reply 10", no clientMsgId and createdAt 1000.
     */
    private static MessageEntity fromServer(long id, String clientMsgId, long createdAt) {
        MessageEntity m = new MessageEntity();
        m.id = id;
        m.threadId = 3;
        m.direction = "out";
        m.body = "reply " + id;
        m.clientMsgId = clientMsgId;
        m.createdAt = createdAt;
        return m;
    }

    @Test
    public void messagesAreStoredReadBackAndMarkedRead() {
        MessageDao dao = db.messageDao();
        MessageEntity local = MessageEntity.local("c-1", 3, "hello", "content://a.jpg", "Asha", null, "a.jpg", 2048);
        write(new b1_2(13, dao, local));
        // Two server rows, ids 10 and 11, created at 1000 and 2000.
        write(new b1_2(14, dao, new ArrayList<>(Arrays.asList(fromServer(10, null, 1000), fromServer(11, null, 2000)))));

        MessageEntity stored = dao.findById(local.id);
        assertEquals("hello", stored.body);
        assertEquals("image/*", stored.attachmentMime);
        assertEquals(2048L, stored.attachmentSize);
        assertEquals(true, stored.localOnly);
        // With argument 0, two rows count as unread. With 11, only one does.
        assertEquals(2, dao.getUnreadMessageCount(0));
        assertEquals(1, dao.getUnreadMessageCount(11));

        // The server's copy of the sent message replaces the local placeholder.
        new a1_2(dao, "c-1", fromServer(12, "c-1", 3000), 1).invoke(null);
        assertNull(dao.findById(local.id));
        // The feed lists ids 12, 11, 10, which are also createdAt 3000, 2000, 1000, so it runs
        // newest first.
        List<MessageEntity> feed = (List<MessageEntity>) read(new QueryFunction(0, 2));
        assertEquals(Arrays.asList(12L, 11L, 10L), Arrays.asList(feed.get(0).id, feed.get(1).id, feed.get(2).id));

        // Afterwards message 11 reads status "read" with deliveredAt 5000, while the count for
        // argument 0 stays at 2.
        write(new StatusUpdate(1, 5000, 11));
        assertEquals("read", dao.findById(11).status);
        assertEquals(Long.valueOf(5000), dao.findById(11).deliveredAt);
        assertEquals(2, dao.getUnreadMessageCount(0));
        // MessageQueries(0) yields a single entity, here the newest row, 12.
        assertEquals(12L, ((MessageEntity) read(new MessageQueries(0))).id);
    }

    @Test
    public void aFailedSendIsCountedAndTheNextOutboxRowComesFirst() {
        OutboxDao outbox = db.outboxDao();
        // Two queued rows: c-1 with text only at 1000, and c-2 with a PDF file attachment at 2000.
        write(new b1_2(17, outbox, OutboxEntity.create("c-1", "first", null, 3, null, null, null, 1000)));
        write(new b1_2(17, outbox, OutboxEntity.create("c-2", "second", "content://b.pdf", 3, "file", "application/pdf", "b.pdf", 2000)));
        // With both rows untouched, the older c-1 is returned first.
        assertEquals("c-1", ((OutboxEntity) read(new MessageQueries(2))).clientMsgId);

        // After this, the first row of the MessageQueries(3) list has attempts 1 and lastError
        // "NETWORK". MessageQueries(6) turns that list into the "No connection" text.
        write(new a1_2("NETWORK", "No connection", "c-1", 2));
        List<OutboxEntity> failed = (List<OutboxEntity>) read(new MessageQueries(3));
        assertEquals(1, failed.get(0).attempts);
        assertEquals("NETWORK", failed.get(0).lastError);
        assertEquals("No connection", new MessageQueries(6).invoke(failed));

        // c-2 now comes first even though c-1 is older, so the failed row no longer leads.
        OutboxEntity next = (OutboxEntity) read(new MessageQueries(2));
        assertEquals("c-2", next.clientMsgId);
        assertEquals("b.pdf", next.originalName);
        // After this, the next row carries attachmentId 42.
        write(new b1_2(15, 42, "c-2"));
        assertEquals(Integer.valueOf(42), ((OutboxEntity) read(new MessageQueries(2))).attachmentId);

        // After this, MessageQueries(2) finds no next row and returns null.
        write(new QueryAction("c-2", 20));
        assertNull(read(new MessageQueries(2)));
        // clearAllTables empties every table, so the list query returns zero rows.
        db.clearAllTables();
        assertEquals(0, ((List<?>) read(new MessageQueries(3))).size());
    }

    @Test
    public void liveQueriesSeeLaterWrites() throws InterruptedException {
        // The LiveData recomputes QueryFunction(0, 1) whenever the invalidation tracker sees a
        // write to the "messages" table. The false flag means it does not run inside a
        // transaction.
        LiveData<Object> unread = db.getInvalidationTracker()
                .createLiveData(new String[] {"messages"}, false, new QueryFunction(0, 1));
        List<Object> seen = new ArrayList<>();
        // observeForever needs no lifecycle owner, and every value it receives is appended in
        // order.
        unread.observeForever(seen::add);
        // The table is empty, so the first value expected is 0.
        awaitValue(seen, 0);
        // One inserted message should push the observed value to 1.
        write(new b1_2(13, db.messageDao(), fromServer(20, null, 1000)));
        awaitValue(seen, 1);
    }

    /**
     * Polls up to 200 times, 10 ms apart (about 2 s), and idles the main looper each round so
     * posted LiveData values are delivered. It stops as soon as the expected value appears, then
     * asserts the latest value equals it. An empty list compares against null and fails. Values
     * must be Integers to match.
     */
    private static void awaitValue(List<Object> seen, int expected) throws InterruptedException {
        for (int i = 0; i < 200 && !seen.contains(expected); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Integer.valueOf(expected), seen.isEmpty() ? null : seen.get(seen.size() - 1));
    }
}
