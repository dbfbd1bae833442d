/*
 * A plain holder for one recording's full path, display name, size in bytes and optional duration.
 * It defines no equals or hashCode, so two instances are equal only when they are the same object.
 * FileListAdapter relies on this to keep its check marks per object.
 */
package com.module.radio.data;

/****************************************************************
 * 녹음 파일 하나의 정보
 ****************************************************************/
public class FileData {
    private String filepath;
    private String name;
    private long size;

    // MediaMetadataRetriever가 주는 재생 시간 (밀리초 문자열, 없으면 null)
    private String duration;

    public String getfilepath() {
        return filepath;
    }

    public void setfilepath(String filepath) {
        this.filepath = filepath;
    }

    public String getname() {
        return name;
    }

    public void setname(String name) {
        this.name = name;
    }

    public long getsize() {
        return size;
    }

    public void setsize(long size) {
        this.size = size;
    }

    public String getduration() {
        return duration;
    }

    public void setduration(String duration) {
        this.duration = duration;
    }
}
