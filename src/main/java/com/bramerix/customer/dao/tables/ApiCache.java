/*
 * ORMLite mapping for the api_cache table, one row per stored API response. Its column names are
 * public constants so that query builders such as ApiCacheKeeper's can use them.
 */
package com.bramerix.customer.dao.tables;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "api_cache")
public class ApiCache {

    public static final String COLUMN_ID = "_id";
    public static final String COlUMN_JOB_NAME = "job_name";
    public static final String COlUMN_API_URL = "api_url";
    public static final String COlUMN_RESPONSE = "response";
    public static final String COlUMN_DATE = "response_date";

    /**
     * The database generates this id on insert, so new objects leave it unset before create.
     */
    @DatabaseField(columnName = COLUMN_ID, generatedId = true)
    public long id;

    @DatabaseField(columnName = COlUMN_DATE)
    public long date;

    @DatabaseField(columnName = COlUMN_API_URL)
    public String apiUrl;

    @DatabaseField(columnName = COlUMN_JOB_NAME)
    public String jobName;

    @DatabaseField(columnName = COlUMN_RESPONSE)
    public String response;

}
