package com.calrivik.findfamily.data;

/** Data access for LocationValue rows. */
public interface LocationValueDao {
}
