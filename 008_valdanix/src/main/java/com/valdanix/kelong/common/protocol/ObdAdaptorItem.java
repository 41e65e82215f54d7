package com.valdanix.kelong.common.protocol;

/**
 * OBD适配项: an item id and its data as hex text
 */
public class ObdAdaptorItem {

    private int itemId;

    private String dataHexStr;

    public ObdAdaptorItem(int itemId, String dataHexStr) {
        this.itemId = itemId;
        this.dataHexStr = dataHexStr;
    }

    public int getItemId() {
        return itemId;
    }

    public String getDataHexStr() {
        return dataHexStr;
    }

}
