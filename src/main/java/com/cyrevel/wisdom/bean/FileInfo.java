/*
 * Public-field record for one file or folder: size, name, path, modification time, a count and
 * flags for directory, selection, read, write and hidden.
 */
package com.cyrevel.wisdom.bean;

public class FileInfo {
	public long dbId;
	public long fileSize;
	public String fileName = "";
	public String filePath = "";
	public long ModifiedDate;
	public int Count;
	public boolean IsDir;
	public boolean Selected;
	public boolean canRead;
	public boolean canWrite;
	public boolean isHidden;

}
