// Stand-in for the Tencent IM SDK (imsdk v2): the custom element of a message (application-defined bytes).
package com.tencent.imsdk.v2;

public class V2TIMCustomElem {
    private byte[] data;

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
