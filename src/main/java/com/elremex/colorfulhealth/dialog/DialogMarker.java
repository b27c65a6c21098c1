package com.elremex.colorfulhealth.dialog;

// 标记接口，不含方法
public interface DialogMarker
{
}
