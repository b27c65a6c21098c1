package com.elremex.colorfulhealth.customview;

public interface ActionCallback {
    public boolean onPositionSelected(int selectedPostion);
}
