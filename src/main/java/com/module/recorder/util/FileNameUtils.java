/*
 * Splits a file name at its last dot. "a.b.ts" gives "a.b" and "ts", ".ts" gives "" and "ts", and
 * "name." gives "name" and "". A null name throws.
 */
package com.module.recorder.util;

/****************************************************************
 * 파일 이름 나누기: "rec1.ts"는 "rec1"과 "ts"
 ****************************************************************/
public class FileNameUtils {

    // 마지막 '.' 앞부분, '.'이 없으면 이름 전체
    public static String getBaseName(String fileName) {
        int dot = fileName.lastIndexOf('.');
        return dot < 0 ? fileName : fileName.substring(0, dot);
    }

    // 마지막 '.' 뒷부분, '.'이 없으면 빈 문자열
    public static String getExtension(String fileName) {
        int dot = fileName.lastIndexOf('.');
        return dot < 0 ? "" : fileName.substring(dot + 1);
    }
}
