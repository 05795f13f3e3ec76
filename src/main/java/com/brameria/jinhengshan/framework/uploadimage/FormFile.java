/*
 * One file part for UpLoadImageHelper: the form field name, the file name sent in the part header,
 * and a stream the upload reads to the end and closes.
 */
package com.brameria.jinhengshan.framework.uploadimage;

import java.io.InputStream;

/**
 * 上传的文件：表单字段名、文件内容和文件名
 */
public class FormFile {

	private String fieldName;
	private InputStream inStream;
	private String fileName;

	public FormFile(String fieldName, InputStream inStream, String fileName) {
		this.fieldName = fieldName;
		this.inStream = inStream;
		this.fileName = fileName;
	}

	public String getFieldName() {
		return fieldName;
	}

	public InputStream getInStream() {
		return inStream;
	}

	public String getFileName() {
		return fileName;
	}
}
