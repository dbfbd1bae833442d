package com.module.recorder.config;

import android.os.Environment;

/****************************************************************
 * 녹음 파일 경로
 ****************************************************************/
public class RecordingPaths {
    // 녹음 파일이 저장되는 외부 저장소의 폴더 (res/xml/file_paths.xml의 external-path)
    public static final String DIRECTORY = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Recorder";
}
