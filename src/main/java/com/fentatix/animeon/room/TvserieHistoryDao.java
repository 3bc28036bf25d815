/*
 * Defines read, insert and update operations on Cache records looked up by id.
 */
package com.fentatix.animeon.room;

import com.fentatix.animeon.content.Cache;

public interface TvserieHistoryDao {

    Cache getById(String id);

    void insert(Cache customer);

    void update(Cache customer);

}
