package app.support;

import q8.l_2;

public final class StatusUpdate implements l_2 {

    // 0 marks a sent message as delivered, any other value marks it as read.
    public final int variant;
    public final long timestamp;
    public final long messageId;

    public StatusUpdate(int variant, long timestamp, long messageId) {
        this.variant = variant;
        this.timestamp = timestamp;
        this.messageId = messageId;
    }

    @Override
    public final Object invoke(Object input) {
        switch (this.variant) {
            case 0: {
                i2.a_2 connection = (i2.a_2) input;
                final long timestamp = this.timestamp;
                final long messageId = this.messageId;
                // Only a row still 'sent' moves to delivered, so a repeat call or a row already
                // read keeps its status and deliveredAt.
                i2.c_2 statement = connection.P("UPDATE messages SET status = 'delivered', deliveredAt = ? WHERE id = ? AND status = 'sent'");
                try {
                    statement.e(1, timestamp);
                    statement.e(2, messageId);
                    statement.E();
                } finally {
                    statement.close();
                }
                return null;
            }
            default: {
                i2.a_2 connection = (i2.a_2) input;
                final long timestamp = this.timestamp;
                final long messageId = this.messageId;
                // COALESCE keeps an earlier deliveredAt. A message read without a delivery gets
                // both times equal, e.g. timestamp 500 sets readAt and deliveredAt to 500. Rows
                // already read are left untouched.
                i2.c_2 statement = connection.P("UPDATE messages SET status = 'read', readAt = ?, deliveredAt = COALESCE(deliveredAt, ?) WHERE id = ? AND status <> 'read'");
                try {
                    statement.e(1, timestamp);
                    statement.e(2, timestamp);
                    statement.e(3, messageId);
                    statement.E();
                } finally {
                    statement.close();
                }
                return null;
            }
        }
    }
}
