package com.alnedex.hmreader.app.bean;

/**
 * 章节正文中的一段：文字 src，长度 len，类型 type（1 为文字段落）
 */
public class ChapterElement {
    public String src;
    public int len;
    public int type;
}
