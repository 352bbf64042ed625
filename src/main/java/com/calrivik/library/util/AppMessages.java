package com.calrivik.library.util;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.ReadonlySharedFlow;
import kotlinx.coroutines.flow.SharedFlowImpl;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * Transient messages to the UI. The small buffer drops the oldest message when
 * full, so a burst never queues up as a long backlog of stale messages.
 */
public final class AppMessages {
    /**
     * Replay is 0, so a new collector gets no earlier messages. Up to 16 extra messages are
     * buffered for slow collectors.
     */
    public static final SharedFlowImpl _messages = StateFlowKt.MutableSharedFlow(0, 16, BufferOverflow.DROP_OLDEST);
    public static final AppMessages INSTANCE = new AppMessages();
    public static long lastAtMs;
    public static String lastText;
    /**
     * Read-only view, so collectors cannot emit.
     */
    public static final ReadonlySharedFlow messages = new ReadonlySharedFlow(_messages);
}
