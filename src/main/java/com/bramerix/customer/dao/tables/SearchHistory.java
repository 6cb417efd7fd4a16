/*
 * ORMLite mapping for the search table that SearchHistoryKeeper reads and writes, with column
 * names kept as constants for its queries.
 */
package com.bramerix.customer.dao.tables;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "search")
public class SearchHistory {

    public static final String COLUMN_ID = "_id";
    /**
     * SearchHistoryKeeper.save refuses any row whose url already appears in this column.
     */
    public static final String COLUMN_URL = "image_url";
    public static final String COLUMN_DATE = "search_date";
    public static final String COLUMN_PATH = "image_path";
    public static final String COLUMN_TIMES = "search_times";

    @DatabaseField(columnName = COLUMN_ID, generatedId = true)
    public long id;

    @DatabaseField(columnName = COLUMN_DATE)
    public long date;

    @DatabaseField(columnName = COLUMN_URL)
    public String url;

    @DatabaseField(columnName = COLUMN_PATH)
    public String path;

    @DatabaseField(columnName = COLUMN_TIMES)
    public long times;
}
