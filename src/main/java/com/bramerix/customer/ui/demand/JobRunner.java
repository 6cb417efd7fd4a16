/*
 * Declares an empty package-private class with no members.
 */
package com.bramerix.customer.ui.demand;

class JobRunner {
}
