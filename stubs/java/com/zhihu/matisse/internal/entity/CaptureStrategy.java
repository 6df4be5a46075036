// Stand-in for Matisse (com.zhihu.matisse), written from the app's calls: the app's capture setting, which this picker does not use.
package com.zhihu.matisse.internal.entity;

public class CaptureStrategy {
    public CaptureStrategy(boolean isPublic, String authority) {
    }
}
