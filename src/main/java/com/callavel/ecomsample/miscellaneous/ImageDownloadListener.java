/*
 * Callback that hands its implementer an integer state through one method.
 */
package com.callavel.ecomsample.miscellaneous;

public interface ImageDownloadListener {
	public void onUpdate(int state);
}
