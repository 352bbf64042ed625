/*
 * Holds InboundVerdict's five outcomes: three ACCEPT kinds, two DROP kinds.
 */
package com.calrivik.findfamily.domain;

public final class PairAuth {
    public enum InboundVerdict {
        ACCEPT_PIN, ACCEPT_MATCH, ACCEPT_LEGACY, DROP_MISMATCH, DROP_MISSING;
    }
}
