package com.calrivik.library.util;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

/**
 * Transient messages to the UI. The small buffer drops the oldest message when
 * full, so a burst never queues up as a long backlog of stale messages.
 */
public final class AppMessages {
    /**
     * Replay is 0, so a new collector gets no earlier messages. Up to 16 extra messages are
     * buffered for slow collectors.
     */
    public static final MutableSharedFlow<Message> _messages = SharedFlowKt.MutableSharedFlow(0, 16, BufferOverflow.DROP_OLDEST);
    public static final AppMessages INSTANCE = new AppMessages();
    public static long lastAtMs;
    public static String lastText;
    /**
     * Read-only view, so collectors cannot emit.
     */
    public static final SharedFlow<Message> messages = FlowKt.asSharedFlow(_messages);

    /** How long a message stays on screen. */
    public enum Duration { Short, Long }

    /** One message: its text and how long it shows. */
    public static final class Message {
        public final String text;
        public final Duration duration;

        public Message(String text, Duration duration) {
            this.text = text;
            this.duration = duration;
        }
    }
}
