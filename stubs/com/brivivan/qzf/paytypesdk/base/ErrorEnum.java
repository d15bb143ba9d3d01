// Stand-in for the Sand cashier SDK (com.brivivan.qzf.paytypesdk), not served: the errors it reports.
package com.brivivan.qzf.paytypesdk.base;

public enum ErrorEnum {
    ERR_DATA("0001", "数据异常"),
    ERR_INSTALL_ZFB("0002", "请先安装支付宝"),
    ERR_USER_BACK("0003", "用户取消支付"),
    ERR_FUNC_CODE_NOT_SUPPORT("0004", "不支持的支付方式");

    private final String code;
    private final String msg;

    ErrorEnum(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
