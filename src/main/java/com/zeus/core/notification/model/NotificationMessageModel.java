/*
 * Holds one notification message record with getters and setters, and turns it into ContentValues
 * keyed by column name for a database write. The row id is kept apart from the written values, and
 * toContentValues fills in a missing timestamp with the current time, storing it back in the
 * object.
 */
package com.zeus.core.notification.model;

import android.content.ContentValues;

public class NotificationMessageModel {
    /**
     * Left out of toContentValues, so it is not written with the other columns; toString prints it
     * as id.
     */
    private int rowId;
    private int messageType;
    private int messageId;
    private int messageShowCount;
    private long messageShowTime;
    private long timestamp;


    public int getRowId() {
        return rowId;
    }

    public void setRowId(int rowId) {
        this.rowId = rowId;
    }

    public void setMessageShowTime(long messageShowTime) {
        this.messageShowTime = messageShowTime;
    }

    public int getMessageShowCount() {
        return messageShowCount;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getMessageShowTime() {
        return messageShowTime;
    }

    public void setMessageShowCount(int messageShowCount) {
        this.messageShowCount = messageShowCount;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }


    public ContentValues toContentValues() {
        ContentValues cv = new ContentValues();
        cv.put("messageId", messageId);
        cv.put("messageType", messageType);
        cv.put("messageShowTime", messageShowTime);
        cv.put("messageShowCount", messageShowCount);
        // A timestamp of 0 counts as unset and is replaced by the current time, which is kept in
        // the field, so a second call reuses that value.
        if (timestamp == 0) {
            timestamp = System.currentTimeMillis();
        }
        cv.put("timestamp", timestamp);
        return cv;

    }

    @Override
    public String toString() {
        return "NotificationMessageModel{" +
                "id=" + rowId +
                ", messageId='" + messageId + '\'' +
                ", messageType='" + messageType + '\'' +
                ", messageShowTime='" + messageShowTime + '\'' +
                ", messageShowCount='" + messageShowCount + '\'' +
                ", timestamp=" + timestamp +
                '}';
    }
}
