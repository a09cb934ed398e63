package com.prinevo.customer.enums;

/**
 * 发票抬头类型枚举 — the invoice head (title) types of an invoice request, sent as title_type.
 * Only PERSONAL needs no company tax info.
 */
public enum InvoiceHeadTitleType {
    PERSONAL(0),    // 个人
    COMPANY(10),    // 企业
    GOVERN_UNIT(20),    // 政府机关
    OTHER(30);  // 其他

    private int type;

    InvoiceHeadTitleType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
