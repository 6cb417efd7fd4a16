/*
 * Accepts only regular files whose names do not start with a dot, so folders and hidden files are
 * skipped.
 */
package com.bramerix.customer.utils;

import java.io.File;
import java.io.FileFilter;

final class NonHiddenFileFilter implements FileFilter {
    @Override
    public boolean accept(File file) {
        String name = file.getName();

        return file.isFile() && !name.startsWith(".");
    }
}
