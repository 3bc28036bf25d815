/*
 * Defines read, insert and update operations on Session records looked up by id.
 */
package com.fentatix.animeon.room;

import com.fentatix.animeon.content.Session;

public interface PlayerHistoryDao {

    Session getById(String id);

    void insert(Session customer);

    void update(Session customer);

}
