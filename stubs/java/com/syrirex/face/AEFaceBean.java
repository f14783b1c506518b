package com.syrirex.face;

import java.util.List;

/** Stand-in for the vendor face SDK's result: the checked images as base64, null when rejected. */
public class AEFaceBean {

    public List<String> images;

    public String getStrImage(int index) {
        return images.get(index);
    }
}
