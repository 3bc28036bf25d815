/*
 * Declares three content history operations: read all stored Show entries, insert one, and delete
 * them all.
 */
package com.fentatix.animeon.room;

import com.fentatix.animeon.content.Show;

import java.util.List;

public interface ContentHistoryDao {

    List<Show> getAll();

    void insert(Show show);

    void deleteAll();

}
