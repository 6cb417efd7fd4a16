/*
 * Describes one file in an upload form: the form field name, the File, its MIME type and a type
 * flag, either DEFAULT or IMAGE. equals and hashCode use only the file. For example, two entries
 * for the same File with different field names count as equal, and a HashSet keeps only one of
 * them.
 */
package com.bramerix.customer.pojo;

import java.io.File;

/**
 * 上传文件表单Bean
 */
public class UploadFile {

	public static final String MIME_JPEG = "image/jpeg";

	public static final int DEFAULT = 0;
	public static final int IMAGE = 1;

	/**
	 * Starts as DEFAULT until setType changes it.
	 */
	private int type = DEFAULT;
	private String field;
	private File file;
	private String mimeType;

	public UploadFile() {
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof UploadFile)) {
			return false;
		}
		UploadFile u = (UploadFile) o;
		// Two entries with null files are equal; a null file never equals a non-null one.
		return file == null ? u.file == null : file.equals(u.file);
	}

	@Override
	public int hashCode() {
		return file == null ? 0 : file.hashCode();
	}

	public String getField() {
		return field;
	}

	public File getFile() {
		return file;
	}

	public String getMimeType() {
		return mimeType;
	}

	public int getType() {
		return type;
	}

	public void setField(String field) {
		this.field = field;
	}

	public void setFile(File file) {
		this.file = file;
	}

	public void setMimeType(String mimeType) {
		this.mimeType = mimeType;
	}

	public void setType(int type) {
		this.type = type;
	}
}
