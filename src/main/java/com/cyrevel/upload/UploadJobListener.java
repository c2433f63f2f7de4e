/*
 * Receives UpLoadFileJob events; onLoading gets the total second and the uploaded amount third.
 */
package com.cyrevel.upload;

public interface UploadJobListener {

	void onStart(UpLoadFileJob job);

	void onLoading(UpLoadFileJob job, long uploadFileSize, long totalSize);

	void onSuccess(UpLoadFileJob job, String result, String relativePath);

	void onFailure(UpLoadFileJob job, String msg);
	
}
