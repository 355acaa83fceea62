package com.seltato.jysx.entitys;

/**
 * An Alipay order: the signed order string the server returns, handed to the Alipay SDK.
 */
public class AliPayOrder {
    private String body;

    public AliPayOrder(String body) {
        this.body = body;
    }

    public String getBody() {
        return body;
    }
}
