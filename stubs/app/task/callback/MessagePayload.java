// Stand-in for play-services-base's telemetry message (zace): one result record with its batching settings.
package app.task.callback;

import app.state.ResultRecord;

public final class MessagePayload {
    public final ResultRecord record;
    public final int methodKey;
    public final long delayMillis;
    public final int batchSize;

    public MessagePayload(ResultRecord record, int methodKey, long delayMillis, int batchSize) {
        this.record = record;
        this.methodKey = methodKey;
        this.delayMillis = delayMillis;
        this.batchSize = batchSize;
    }
}
