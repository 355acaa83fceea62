package cn.zensaro.biz.event.proto;

/** Protocol messages of server events, as plain holders. */
public final class EventProtos {
    private EventProtos() {
    }

    /** An event about a user (target type 3) or a group (4) and its data. */
    public static class EventNotification {
        private final long targetId;
        private final int targetType;
        private final Object eventData;

        public EventNotification(long targetId, int targetType, Object eventData) {
            this.targetId = targetId;
            this.targetType = targetType;
            this.eventData = eventData;
        }

        public long getTargetId() {
            return targetId;
        }

        public int getTargetType() {
            return targetType;
        }

        public Object getEventData() {
            return eventData;
        }
    }
}
