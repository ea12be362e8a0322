/*
 * Declares an empty abstract base type for upload tasks, with no members.
 */
package com.renvivo.vshare.common.upload;

public abstract class UploadTask {
}
