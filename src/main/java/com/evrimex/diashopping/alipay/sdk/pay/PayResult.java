/*
 * Parses the raw payment result string, shaped as resultStatus={...};memo={...};result={...}, into
 * three fields that the getters return. The constructor splits the string into parts and passes
 * each one to valueOf to strip its prefix and closing brace. Any field that is not found stays
 * null, and all three stay null when the input is null.
 */
package com.evrimex.diashopping.alipay.sdk.pay;

/**
 * 解析支付宝返回的结果：resultStatus={...};memo={...};result={...}
 */
public class PayResult {
    private String resultStatus;
    private String memo;
    private String resultInfo;

    public PayResult(String rawResult) {
        if (rawResult == null) {
            return;
        }
        // 只在下一个字段名前的";"处拆分，result里可能含有";"
        for (String part : rawResult.split(";(?=(resultStatus|memo|result)=\\{)")) {
            // Parts are matched by prefix, so a part with no known prefix is ignored, and a field
            // that appears twice keeps the later value. For example,
            // "resultStatus={9000};memo={};result={a;b}" splits into three parts and gives 9000,
            // an empty memo, and "a;b".
            if (part.startsWith("resultStatus={")) {
                resultStatus = valueOf(part, "resultStatus={");
            } else if (part.startsWith("memo={")) {
                memo = valueOf(part, "memo={");
            } else if (part.startsWith("result={")) {
                resultInfo = valueOf(part, "result={");
            }
        }
    }

    /**
     * Returns the text between the prefix and the last "}". When no "}" follows the prefix, it
     * returns the rest of the part, so "memo={abc" gives "abc".
     */
    private static String valueOf(String part, String prefix) {
        int end = part.lastIndexOf("}");
        return end < prefix.length() ? part.substring(prefix.length()) : part.substring(prefix.length(), end);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }

    public String getResultInfo() {
        return resultInfo;
    }
}
