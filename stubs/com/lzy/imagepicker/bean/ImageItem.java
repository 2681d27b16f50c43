package com.lzy.imagepicker.bean;

import java.io.Serializable;

/**
 * Stand-in for ImagePicker's ImageItem (com.lzy.imagepicker, not served): one picked image, by
 * its file path.
 */
public class ImageItem implements Serializable {
    public String name;
    public String path;
    public long size;
    public String mimeType;
    public long addTime;
}
