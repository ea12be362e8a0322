// Stand-in for the OpenIM Android SDK (io.openim.android.sdk): file content.
package io.openim.android.sdk.models;

public class FileElem {
    private String filePath;
    private String sourceUrl;
    private String fileName;
    private long fileSize;

    public String getFilePath() { return filePath; }
    public void setFilePath(String filePath) { this.filePath = filePath; }
    public String getSourceUrl() { return sourceUrl; }
    public void setSourceUrl(String sourceUrl) { this.sourceUrl = sourceUrl; }
    public String getFileName() { return fileName; }
    public void setFileName(String fileName) { this.fileName = fileName; }
    public long getFileSize() { return fileSize; }
    public void setFileSize(long fileSize) { this.fileSize = fileSize; }
}
