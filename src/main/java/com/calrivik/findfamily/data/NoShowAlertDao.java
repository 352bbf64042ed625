package com.calrivik.findfamily.data;

/**
 * This interface has no members, so it declares no queries of its own.
 */
public interface NoShowAlertDao {
}
