/*
 * A plain holder for one radio station. Its four fields are exactly what AppPreferences writes to
 * and reads from the saved JSON, under the keys id, name, url and favicon. With no equals or
 * hashCode, two stations with the same id are still different objects.
 */
package com.module.radio.data;

/****************************************************************
 * 라디오 방송국 하나의 정보
 ****************************************************************/
public class PlayerUIData {
    private String id;
    private String name;
    private String url;
    private String favicon;

    public String getid() {
        return id;
    }

    public void setid(String id) {
        this.id = id;
    }

    public String getname() {
        return name;
    }

    public void setname(String name) {
        this.name = name;
    }

    public String geturl() {
        return url;
    }

    public void seturl(String url) {
        this.url = url;
    }

    public String getfavicon() {
        return favicon;
    }

    public void setfavicon(String favicon) {
        this.favicon = favicon;
    }
}
