package com.bramerix.customer.jobs.cnf;

/**
 * Job priority constants passed to Params by the jobs.
 */
public class Priority {

    /**
     * Constant indicating the highest priority Use this with caution. UI
     * interactions can use this.
     */
    public static final int HIGH = 1000;
}
